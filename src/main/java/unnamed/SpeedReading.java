/*
 * Read-only view of a download speed and an upload speed as doubles.
 */
package unnamed;

public interface SpeedReading {
    public double getDownloadSpeed();

    public double getUploadSpeed();
}
