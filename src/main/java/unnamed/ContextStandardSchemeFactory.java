/*
 * Creates a new ContextStandardScheme on every getScheme call, so no scheme instance is shared
 * between callers.
 */
package unnamed;

class ContextStandardSchemeFactory implements SchemeFactory {
  public ContextStandardScheme createScheme() {
    return new ContextStandardScheme();
  }

  @Override
  public Scheme getScheme() {
    return createScheme();
  }
}
