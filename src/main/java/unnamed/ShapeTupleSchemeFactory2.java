/*
 * Hands out a new ShapeTupleScheme2 on every getScheme call, uncached.
 */
package unnamed;

class ShapeTupleSchemeFactory2 implements SchemeFactory {
    public ShapeTupleScheme2 createScheme() {
        return new ShapeTupleScheme2();
    }

    @Override public Scheme getScheme() {
        return createScheme();
    }
}
