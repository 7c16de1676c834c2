/*
 * Holds the Moon's altitude and azimuth, both in radians, and its distance, as computed by
 * LunarCalculator.calculateMoonPosition.
 */
package lunar;

public class MoonPosition {

    public double getAltitude() {
        return altitude;
    }
    public double getDistance() {
        return distance;
    }

    /**
     * Already includes the correction added in calculateMoonPosition.
     */
    private double altitude;
    private double azimuth;
    private double distance;

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
    public void setAzimuth(double azimuth) {
        this.azimuth = azimuth;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }
}
