/*
 * Hands out a new OptionalPairTupleScheme on every getScheme call, with no caching.
 */
package unnamed;

class RegionStandardSchemeFactory implements SchemeFactory {
    public OptionalPairTupleScheme createScheme() {
        return new OptionalPairTupleScheme();
    }

    @Override public Scheme getScheme() {
        return createScheme();
    }
}
