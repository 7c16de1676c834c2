/*
 * Encodes RoadIntersectionData without field headers. A one-bit set marks whether roads is
 * present, and its size and elements follow only when it is set. read must take values in the same
 * order that write produced them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

class RoadIntersectionDataTupleScheme extends als {
 public void read(final alf prot, final RoadIntersectionData struct) throws ajx {
  aln iprot = (aln)prot;
  BitSet incoming = iprot.b(1);
  if (incoming.get(0)) {
   // The count comes straight from the stream, and type code 10 is supplied here because the tuple
   // form doesn't write it. For example, bit on, count 2, then two values gives a roads list of
   // two Longs.
   ala list = new ala((byte)10, iprot.w());
   struct.roads = new ArrayList(list.b);
   for (int i = 0; i < list.b; ++i) {
    long value = iprot.x();
    struct.roads.add(Long.valueOf(value));
   }
   struct.setRoadsIsSet(true);
  }
 }

 public void write(final alf prot, final RoadIntersectionData struct) throws ajx {
  aln oprot = (aln)prot;
  BitSet optionals = new BitSet();
  if (struct.isSetRoads()) {
   optionals.set(0);
  }
  oprot.a(optionals, 1);
  if (struct.isSetRoads()) {
   oprot.a(struct.roads.size());
   for (Iterator iter = struct.roads.iterator(); iter.hasNext();) {
    long value = ((Long)iter.next()).longValue();
    oprot.a(value);
   }
  }
 }

 @Override
 public void read(final alf prot, final ajp struct) throws ajx {
  read(prot, (RoadIntersectionData)struct);
 }

 @Override
 public void write(final alf prot, final ajp struct) throws ajx {
  write(prot, (RoadIntersectionData)struct);
 }
}
