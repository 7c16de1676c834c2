/*
 * Supplies a new tuple scheme for IdWrapper on every getScheme call.
 */
package unnamed;

class IdWrapperTupleSchemeFactory implements SchemeFactory {

  public IdWrapperTupleScheme newScheme() {
    return new IdWrapperTupleScheme();
  }

  @Override
  public Scheme getScheme() {
    return newScheme();
  }

}
