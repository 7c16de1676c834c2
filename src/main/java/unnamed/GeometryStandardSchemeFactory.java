/*
 * Supplies a new GeometryStandardScheme on each request made by Geometry.read and Geometry.write.
 */
package unnamed;

class GeometryStandardSchemeFactory implements SchemeFactory
{
    @Override
    public GeometryStandardScheme getScheme()
    {
        return new GeometryStandardScheme();
    }
}
