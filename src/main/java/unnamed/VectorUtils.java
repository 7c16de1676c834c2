/*
 * Tests whether any of a LocationStatus's accuracy, altitude, latitude or longitude is nonzero.
 */
package unnamed;

public class VectorUtils {
    public static boolean hasNonZeroComponent(final LocationStatus v) {
        return v.getAccuracy() != 0.0f || v.getAltitude() != 0.0
                || v.getLatitude() != 0.0 || v.getLongitude() != 0.0;
    }
}
