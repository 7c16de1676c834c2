/*
 * Immutable pair of download and upload speeds in whatever unit the producer used; ThroughputMeter
 * fills it with bytes per second.
 */
package unnamed;

public class SpeedResult implements SpeedReading {
    private final double downloadSpeed;
    private final double uploadSpeed;

    public SpeedResult(final double downloadSpeed, final double uploadSpeed) {
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
    }

    @Override
    public double getDownloadSpeed() {
        return downloadSpeed;
    }
    @Override
    public double getUploadSpeed() {
        return uploadSpeed;
    }
}
