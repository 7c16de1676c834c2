/*
 * Reads and writes RoadIntersectionData field by field with headers. read loops over field headers
 * until one has type code 0, and fills roads from field id 1 when its type code is 15. Everything
 * else is skipped through alj.a, so unknown or mistyped fields don't stop the read. write emits
 * roads only when it is set and then closes the struct.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

class RoadIntersectionDataStandardScheme extends alr {
 public void read(final alf iprot, final RoadIntersectionData struct) throws ajx {
  iprot.j();
  while (true) {
   final aky schemeField = iprot.l();
   if (schemeField.b == 0) {
    break;
   }
   switch(schemeField.c) {
    case 1:
     if (schemeField.b == 15) {
      final ala list = iprot.p();
      // Presizes to the count read from the stream and reads exactly that many values, replacing
      // any list set earlier.
      struct.roads = new ArrayList(list.b);
      for (int i = 0; i < list.b; ++i) {
       long value = iprot.x();
       struct.roads.add(Long.valueOf(value));
      }
      iprot.q();
      struct.setRoadsIsSet(true);
     } else {
      alj.a(iprot, schemeField.b);
     }
     break;
    default:
     alj.a(iprot, schemeField.b);
   }
   iprot.m();
  }
  iprot.k();
  struct.validate();
 }
 
 public void write(final alf oprot, final RoadIntersectionData struct) throws ajx {
  struct.validate();
  oprot.a(RoadIntersectionData.STRUCT_DESC);
  if (struct.roads != null) {
   if (struct.isSetRoads()) {
    oprot.a(RoadIntersectionData.ROADS_FIELD_DESC);
    oprot.a(new ala((byte)10, struct.roads.size()));
    for (Iterator iter = struct.roads.iterator(); iter.hasNext();) {
     long value = ((Long)iter.next()).longValue();
     oprot.a(value);
    }
    oprot.g();
    oprot.d();
   }
  }
  oprot.e();
  oprot.c();
 }

 @Override
 public void read(final alf iprot, final ajp struct) throws ajx {
  read(iprot, (RoadIntersectionData)struct);
 }

 @Override
 public void write(final alf oprot, final ajp struct) throws ajx {
  write(oprot, (RoadIntersectionData)struct);
 }
}
