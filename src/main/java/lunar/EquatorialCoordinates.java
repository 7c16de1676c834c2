/*
 * Mutable holder for declination and right ascension in radians, plus a distance, handed from the
 * Sun and Moon position methods to their callers.
 */
package lunar;

public class EquatorialCoordinates {
    private double declination;
    /**
     * Stays 0 for Sun positions; only getMoonEquatorial sets it.
     */
    private double distance;
    private double rightAscension;

    public double getDeclination() {
        return declination;
    }
    public double getDistance() {
        return distance;
    }
    public double getRightAscension() {
        return rightAscension;
    }



    public void setDeclination(double declination) {
        this.declination = declination;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }
    public void setRightAscension(double rightAscension) {
        this.rightAscension = rightAscension;
    }
}
