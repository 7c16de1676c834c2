/*
 * Hands out a new FeaturesTupleScheme on every getScheme call, so no scheme object is shared
 * between calls.
 */
package unnamed;

class FeaturesTupleSchemeFactory
  implements SchemeFactory
{
  public FeaturesTupleScheme newScheme()
  {
    return new FeaturesTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
