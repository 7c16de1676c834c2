/*
 * Reads and writes a RoadData in compact tuple form. shapeId always goes first, then a one-bit set
 * that says whether type follows, then type's int value only when that bit is on.
 */
package unnamed;

import java.util.BitSet;

class ShapeTupleScheme extends als {
 public void read(alf prot, RoadData struct) throws ajx {
  aln iprot = (aln)prot;
  struct.shapeId = iprot.x();
  struct.setShapeIdIsSet(true);
  // Read must keep write's order exactly, and bit 0 stands for type. A value RoadType doesn't know
  // gives a null type.
  BitSet incoming = iprot.b(1);
  if (incoming.get(0)) {
   struct.type = RoadType.findByValue(iprot.w());
   struct.setTypeIsSet(true);
  }
 }

 public void write(alf prot, RoadData struct) throws ajx {
  aln oprot = (aln)prot;
  oprot.a(struct.shapeId);
  BitSet optionals = new BitSet();
  if (struct.isTypeSet()) {
   optionals.set(0);
  }
  oprot.a(optionals, 1);
  if (struct.isTypeSet()) {
   oprot.a(struct.type.getValue());
  }
 }

 @Override
 public void read(alf prot, ajp struct) throws ajx {
  read(prot, (RoadData)struct);
 }

 @Override
 public void write(alf prot, ajp struct) throws ajx {
  write(prot, (RoadData)struct);
 }
}
