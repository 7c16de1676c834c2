/*
 * Supplies a new DayOpenCloseIntervalStandardScheme on every getScheme call, which
 * DayOpenCloseInterval's read and write use when the protocol asks for the standard scheme.
 */
package unnamed;

/**
 * Factory for {@link DayOpenCloseIntervalStandardScheme}.
 */
class DayOpenCloseIntervalStandardSchemeFactory implements SchemeFactory {
    /**
     * DayOpenCloseIntervalStandardScheme instance.
     *
     * @return {@link DayOpenCloseIntervalStandardScheme}
     */
    public DayOpenCloseIntervalStandardScheme newStandardScheme() {
        return new DayOpenCloseIntervalStandardScheme();
    }

    @Override public Scheme getScheme() {
        return newStandardScheme();
    }
}
