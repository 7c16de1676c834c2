/*
 * Returns a new FeatureTupleScheme on every call, without caching.
 */
package unnamed;

class FeatureTupleSchemeFactory implements SchemeFactory {
	
	public FeatureTupleScheme newScheme() {
		return new FeatureTupleScheme();
	}
	
	public Scheme getScheme() {
		return newScheme();
	}
	
}
