/*
 * Creates a new PlaceStandardScheme on every getScheme call, so no scheme instance is shared
 * between callers.
 */
package unnamed;

class PlaceStandardSchemeFactory implements SchemeFactory {
  public PlaceStandardScheme createScheme() {
    return new PlaceStandardScheme();
  }

  @Override
  public Scheme getScheme() {
    return createScheme();
  }
}
