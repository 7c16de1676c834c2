/*
 * Hands out a new PlacesResponseStandardScheme on every getScheme call, so no scheme object is
 * shared between calls.
 */
package unnamed;

class PlacesResponseStandardSchemeFactory
  implements SchemeFactory
{
  public PlacesResponseStandardScheme newScheme()
  {
    return new PlacesResponseStandardScheme();
  }

  @Override
  public IScheme getScheme()
  {
    return newScheme();
  }
}
