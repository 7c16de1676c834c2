/*
 * Hands out a new PlacesResponseTupleScheme on every getScheme call, so no scheme object is shared
 * between calls.
 */
package unnamed;

class PlacesResponseTupleSchemeFactory
  implements SchemeFactory
{
  public PlacesResponseTupleScheme newScheme()
  {
    return new PlacesResponseTupleScheme();
  }

  @Override
  public IScheme getScheme()
  {
    return newScheme();
  }
}
