/*
 * Returns a new RoadIntersectionDataTupleScheme on each call, and it is stored under als.
 */
package unnamed;

class RoadIntersectionDataTupleSchemeFactory implements alq {
 public RoadIntersectionDataTupleScheme newScheme() {
  return new RoadIntersectionDataTupleScheme();
 }

 @Override
 public alp getScheme() {
  return newScheme();
 }
}
