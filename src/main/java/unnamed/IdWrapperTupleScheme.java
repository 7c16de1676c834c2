/*
 * Encodes IdWrapper as two bare 64-bit values, lo then hi, with no headers or presence flags, so
 * reader and writer must keep this exact order. Reading always marks both fields as set.
 */
package unnamed;

class IdWrapperTupleScheme extends TupleScheme {

  public void writeValues(Protocol protocol, IdWrapper struct) throws ProtocolException {
    // The cast makes any protocol that is not a TupleProtocol throw ClassCastException.
    TupleProtocol oprot = (TupleProtocol) protocol;
    oprot.writeI64(struct.lo);
    oprot.writeI64(struct.hi);
  }

  public void readValues(Protocol protocol, IdWrapper struct) throws ProtocolException {
    TupleProtocol iprot = (TupleProtocol) protocol;
    struct.lo = iprot.readI64();
    struct.setLoIsSet(true);
    struct.hi = iprot.readI64();
    struct.setHiIsSet(true);
  }

  @Override
  public void read(Protocol protocol, ThriftStruct struct) throws ProtocolException {
    readValues(protocol, (IdWrapper)struct);
  }

  @Override
  public void write(Protocol protocol, ThriftStruct struct) throws ProtocolException {
    writeValues(protocol, (IdWrapper)struct);
  }

}
