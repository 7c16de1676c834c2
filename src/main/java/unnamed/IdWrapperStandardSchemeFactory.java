/*
 * Supplies a new standard scheme for IdWrapper on every getScheme call.
 */
package unnamed;

class IdWrapperStandardSchemeFactory implements SchemeFactory {

  public IdWrapperStandardScheme newScheme() {
    return new IdWrapperStandardScheme();
  }

  @Override
  public Scheme getScheme() {
    return newScheme();
  }

}
