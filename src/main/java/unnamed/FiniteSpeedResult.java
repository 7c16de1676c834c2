/*
 * Decorates another reading, replacing positive or negative infinity with 0 and passing every
 * other value, including NaN, through unchanged.
 */
package unnamed;

public class FiniteSpeedResult implements SpeedReading {
    private final SpeedReading delegate;

    public FiniteSpeedResult(final SpeedReading delegate) {
        this.delegate = delegate;
    }

    @Override
    public double getDownloadSpeed() {
        double value = delegate.getDownloadSpeed();
        // String.valueOf gives "Infinity" or "-Infinity" for infinite doubles, so contains catches
        // both signs.
        return String.valueOf(value).contains("Infinity") ? 0 : value;
    }

    @Override
    public double getUploadSpeed() {
        double value = delegate.getUploadSpeed();
        return String.valueOf(value).contains("Infinity") ? 0 : value;
    }
}
