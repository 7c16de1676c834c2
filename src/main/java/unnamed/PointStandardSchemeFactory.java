/*
 * Supplies a new PointStandardScheme each time a scheme is requested.
 */
package unnamed;

class PointStandardSchemeFactory
    implements SchemeFactory
{

	public PointStandardScheme newStandardScheme()
	{
		return new PointStandardScheme();
	}

	@Override
	public Scheme getScheme()
	{
		return newStandardScheme();
	}
}
