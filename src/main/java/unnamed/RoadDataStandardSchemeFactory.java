/*
 * Supplies a new standard scheme for RoadData on every getScheme call.
 */
package unnamed;

class RoadDataStandardSchemeFactory implements SchemeFactory {

  public RoadDataStandardScheme newScheme() {
    return new RoadDataStandardScheme();
  }

  @Override
  public Scheme getScheme() {
    return newScheme();
  }

}
