/*
 * Creates a new ContextTupleScheme on every getScheme call, so no scheme instance is shared
 * between callers.
 */
package unnamed;

class ContextTupleSchemeFactory implements SchemeFactory {
  public ContextTupleScheme createScheme() {
    return new ContextTupleScheme();
  }

  @Override
  public Scheme getScheme() {
    return createScheme();
  }
}
