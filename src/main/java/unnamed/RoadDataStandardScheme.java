/*
 * Reads and writes RoadData with tagged fields, where shapeId is required and type is optional.
 * Unknown ids and mismatched types are skipped, and if shapeId has not been seen by the end of the
 * struct, RequiredFieldException is thrown.
 */
package unnamed;

class RoadDataStandardScheme extends StandardScheme {

  public void readStruct(Protocol protocol, RoadData struct) throws ProtocolException {
    protocol.readStructBegin();
    while (true)
    {
      FieldHeader schemeField = protocol.readFieldBegin();
      // type 0 marks the end of the struct
      if (schemeField.type == 0) {
        break;
      }
      switch (schemeField.id) {
        case 1: // SHAPE_ID
          // An id-1 field is accepted only as a 64-bit value; any other type is skipped and leaves
          // shapeId unset.
          if (schemeField.type == 10) {
            struct.shapeId = protocol.readI64();
            struct.setShapeIdIsSet(true);
          } else { 
            ProtocolUtil.skip(protocol, schemeField.type);
          }
          break;
        case 2: // TYPE
          if (schemeField.type == 8) {
            // An integer with no matching RoadType yields null. Because setTypeIsSet(true) does
            // nothing, type then stays unset.
            struct.type = RoadType.findByValue(protocol.readI32());
            struct.setTypeIsSet(true);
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

    // Only shapeId is checked, because type may be absent.
    if (!struct.isShapeIdSet()) {
      throw new RequiredFieldException("Required field 'shapeId' was not found in serialized data! Struct: " + struct.toString());
    }
    struct.validate();
  }

  public void writeStruct(Protocol protocol, RoadData struct) throws ProtocolException {
    struct.validate();

    protocol.writeStructBegin(RoadData.STRUCT_DESC);
    protocol.writeFieldBegin(RoadData.SHAPE_ID_FIELD_DESC);
    protocol.writeI64(struct.shapeId);
    protocol.writeFieldEnd();
    // type is written only when non-null, so a null type produces no header at all and a reader
    // leaves type unset.
    if (struct.type != null && struct.isTypeSet()) {
      protocol.writeFieldBegin(RoadData.TYPE_FIELD_DESC);
      protocol.writeI32(struct.type.getValue());
      protocol.writeFieldEnd();
    }
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  @Override
  public void read(Protocol protocol, ThriftStruct struct) throws ProtocolException {
    readStruct(protocol, (RoadData)struct);
  }

  @Override
  public void write(Protocol protocol, ThriftStruct struct) throws ProtocolException {
    writeStruct(protocol, (RoadData)struct);
  }

}
