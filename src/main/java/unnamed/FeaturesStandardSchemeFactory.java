/*
 * Hands out a new FeaturesStandardScheme on every getScheme call, so no scheme object is shared
 * between calls.
 */
package unnamed;

class FeaturesStandardSchemeFactory
  implements SchemeFactory
{
  public FeaturesStandardScheme newScheme()
  {
    return new FeaturesStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
