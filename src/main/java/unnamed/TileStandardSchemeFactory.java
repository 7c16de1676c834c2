/*
 * Hands out a new TileStandardScheme each time getScheme is called.
 */
package unnamed;

class TileStandardSchemeFactory implements SchemeFactory {
    public TileStandardScheme createScheme() {
        return new TileStandardScheme();
    }

    @Override public Scheme getScheme() {
        return createScheme();
    }
}
