/*
 * Factory that builds a new TileTupleScheme on every getScheme call.
 */
package unnamed;

class DefaultSchemeProvider implements SchemeFactory {

    public TileTupleScheme createScheme() {
        return new TileTupleScheme();
    }

    @Override
    public Scheme getScheme() {
        return createScheme();
    }
}
