/*
 * Gives a new ShapeTupleScheme on every getScheme call.
 */
package unnamed;

class ShapeTupleSchemeFactory implements alq {

 public ShapeTupleScheme newScheme() {
  return new ShapeTupleScheme();
 }

 @Override
 public alp getScheme() {
  return newScheme();
 }
}
