/*
 * Returns a new DayOpenCloseIntervalTupleScheme on every getScheme call; DayOpenCloseInterval
 * registers this factory under TupleScheme.class for protocols that report that scheme class.
 */
package unnamed;

/**
 * Factory for {@link DayOpenCloseIntervalTupleScheme}.
 */
class DayOpenCloseIntervalTupleSchemeFactory implements SchemeFactory {
    /**
     * Returns DayOpenCloseIntervalTupleScheme instance.
     *
     * @return {@link DayOpenCloseIntervalTupleScheme}
     */
    public DayOpenCloseIntervalTupleScheme newTupleScheme() {
        return new DayOpenCloseIntervalTupleScheme();
    }

    @Override public Scheme getScheme() {
        return newTupleScheme();
    }
}
