/*
 * Supplies a new PointTupleScheme each time a scheme is requested.
 */
package unnamed;

class PointTupleSchemeFactory
    implements SchemeFactory
{

	public PointTupleScheme newTupleScheme()
	{
		return new PointTupleScheme();
	}

	@Override
	public Scheme getScheme()
	{
		return newTupleScheme();
	}
}
