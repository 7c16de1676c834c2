/*
 * Hands out a newly created StructScheme on every getScheme call.
 */
package unnamed;

class SchemeProvider implements alq
{
	public StructScheme createScheme()
	{
		return new StructScheme();
	}

	@Override
	public alp getScheme()
	{
		return createScheme();
	}
}
