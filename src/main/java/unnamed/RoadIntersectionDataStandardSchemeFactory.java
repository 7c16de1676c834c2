/*
 * Gives a new RoadIntersectionDataStandardScheme on every call, and RoadIntersectionData stores it
 * under alr.
 */
package unnamed;

class RoadIntersectionDataStandardSchemeFactory implements alq {

 public RoadIntersectionDataStandardScheme newScheme() {
  return new RoadIntersectionDataStandardScheme();
 }

 @Override
 public alp getScheme() {
  return newScheme();
 }
}
