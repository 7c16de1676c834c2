/*
 * Returns a new FeatureStandardScheme on every call, without caching.
 */
package unnamed;

class FeatureStandardSchemeFactory implements SchemeFactory {
	
	public FeatureStandardScheme newScheme() {
		return new FeatureStandardScheme();
	}
	
	public Scheme getScheme() {
		return newScheme();
	}
	
}
