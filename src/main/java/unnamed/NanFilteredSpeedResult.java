/*
 * Decorates another reading, turning NaN into 0 while passing finite values and infinities
 * through; infinities need FiniteSpeedResult as well.
 */
package unnamed;

/** This Result wraps NaN values as 0 value */
public class NanFilteredSpeedResult implements SpeedReading {
    private final SpeedReading delegate;

    public NanFilteredSpeedResult(final SpeedReading delegate) {
        this.delegate = delegate;
    }

    @Override
    public double getDownloadSpeed() {
        double value = delegate.getDownloadSpeed();
        // String.valueOf of any NaN double is exactly "NaN", so this test matches where value ==
        // Double.NaN never would.
        return String.valueOf(value).equals("NaN") ? 0 : value;
    }

    @Override
    public double getUploadSpeed() {
        double value = delegate.getUploadSpeed();
        return String.valueOf(value).equals("NaN") ? 0 : value;
    }
}
