/*
 * Reads and writes IdWrapper with a tagged header per field, so fields may arrive in any order,
 * and unknown or mistyped fields are skipped. After the struct ends, both lo and hi must have been
 * seen or RequiredFieldException is thrown. Writing always emits lo, then hi, then a stop marker.
 */
package unnamed;

class IdWrapperStandardScheme extends StandardScheme {

  public void readStruct(Protocol protocol, IdWrapper struct) throws ProtocolException {
    protocol.readStructBegin();
    while (true)
    {
      FieldHeader schemeField = protocol.readFieldBegin();
      // type 0 marks the end of the struct
      if (schemeField.type == 0) {
        break;
      }
      // A known id is accepted only with type 10, read as a 64-bit value. The same id with another
      // type is skipped rather than rejected, so that field stays unset. If an id repeats, the
      // last value wins.
      switch (schemeField.id) {
        case 1: // LO
          if (schemeField.type == 10) {
            struct.lo = protocol.readI64();
            struct.setLoIsSet(true);
          } else { 
            ProtocolUtil.skip(protocol, schemeField.type);
          }
          break;
        case 2: // HI
          if (schemeField.type == 10) {
            struct.hi = protocol.readI64();
            struct.setHiIsSet(true);
          } else { 
            ProtocolUtil.skip(protocol, schemeField.type);
          }
          break;
        default:
          ProtocolUtil.skip(protocol, schemeField.type);
      }
      protocol.readFieldEnd();
    }
    protocol.readStructEnd();

    // These checks run only after the whole struct has been consumed, so the protocol is
    // positioned past the struct even when a field is missing.
    if (!struct.isLoSet()) {
      throw new RequiredFieldException("Required field 'lo' was not found in serialized data! Struct: " + struct.toString());
    }
    if (!struct.isHiSet()) {
      throw new RequiredFieldException("Required field 'hi' was not found in serialized data! Struct: " + struct.toString());
    }
    struct.validate();
  }

  /**
   * Writes both values without consulting the set bits, so an unset field goes out as its stored
   * number.
   */
  public void writeStruct(Protocol protocol, IdWrapper struct) throws ProtocolException {
    struct.validate();

    protocol.writeStructBegin(IdWrapper.STRUCT_DESC);
    protocol.writeFieldBegin(IdWrapper.LO_FIELD_DESC);
    protocol.writeI64(struct.lo);
    protocol.writeFieldEnd();
    protocol.writeFieldBegin(IdWrapper.HI_FIELD_DESC);
    protocol.writeI64(struct.hi);
    protocol.writeFieldEnd();
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  @Override
  public void read(Protocol protocol, ThriftStruct struct) throws ProtocolException {
    readStruct(protocol, (IdWrapper)struct);
  }

  @Override
  public void write(Protocol protocol, ThriftStruct struct) throws ProtocolException {
    writeStruct(protocol, (IdWrapper)struct);
  }

}
