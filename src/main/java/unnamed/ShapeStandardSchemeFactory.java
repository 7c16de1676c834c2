/*
 * Hands out a new ShapeStandardScheme on every getScheme call, with no caching.
 */
package unnamed;

class ShapeStandardSchemeFactory implements SchemeFactory {
    public ShapeStandardScheme createScheme() {
        return new ShapeStandardScheme();
    }

    @Override public Scheme getScheme() {
        return createScheme();
    }
}
