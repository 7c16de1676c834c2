/*
 * Tuple encoding for DayHours, whose two 16-bit fields are both optional. A two-bit presence mask
 * comes first, followed only by the fields whose bits are set, first before second. The reader
 * depends on the mask to know what follows, so mask bits and value order must stay in step.
 */
package unnamed;

import java.util.BitSet;

class OptionalPairTupleScheme extends TupleScheme {

  public void writeValues(Protocol protocol, DayHours struct) throws ProtocolException {
    TupleProtocol oprot = (TupleProtocol) protocol;
    BitSet writtenBitSet = new BitSet();
    if (struct.isFirstSet()) {
      writtenBitSet.set(0);
    }
    if (struct.isSecondSet()) {
      writtenBitSet.set(1);
    }
    // For example, if only second is set, the mask has bit 1 alone and a single 16-bit value
    // follows it.
    oprot.writeBitSet(writtenBitSet, 2);
    if (struct.isFirstSet()) {
      oprot.writeI16(struct.first);
    }
    if (struct.isSecondSet()) {
      oprot.writeI16(struct.second);
    }
  }

  public void readValues(Protocol protocol, DayHours struct) throws ProtocolException {
    TupleProtocol iprot = (TupleProtocol) protocol;
    // A field whose bit is clear is left untouched, so its previous value and set flag survive the
    // read.
    BitSet readBitSet = iprot.readBitSet(2);
    if (readBitSet.get(0)) {
      struct.first = iprot.readI16();
      struct.setFirstIsSet(true);
    }
    if (readBitSet.get(1)) {
      struct.second = iprot.readI16();
      struct.setSecondIsSet(true);
    }
  }

  @Override
  public void read(Protocol protocol, ThriftStruct struct) throws ProtocolException {
    readValues(protocol, (DayHours)struct);
  }

  @Override
  public void write(Protocol protocol, ThriftStruct struct) throws ProtocolException {
    writeValues(protocol, (DayHours)struct);
  }

}
