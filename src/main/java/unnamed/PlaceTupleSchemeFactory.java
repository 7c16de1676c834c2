/*
 * Creates a new PlaceTupleScheme on every getScheme call, so no scheme instance is shared between
 * callers.
 */
package unnamed;

class PlaceTupleSchemeFactory implements SchemeFactory {
  public PlaceTupleScheme createScheme() {
    return new PlaceTupleScheme();
  }

  @Override
  public Scheme getScheme() {
    return createScheme();
  }
}
