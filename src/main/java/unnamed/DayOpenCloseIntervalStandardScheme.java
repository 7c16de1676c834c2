/*
 * Reads and writes a DayOpenCloseInterval as tagged fields, where each value goes out with its
 * descriptor's id and type code. Reading matches on id and type, so fields may arrive in any order
 * and unknown ones are skipped. The reader requires all three fields to arrive, and the writer
 * sends all three regardless of their flags.
 */
package unnamed;

/**
 * Standard scheme reading and writing a {@link DayOpenCloseInterval} field by field.
 */
class DayOpenCloseIntervalStandardScheme extends StandardScheme {
    public void readStruct(Protocol inIProtocol, DayOpenCloseInterval struct) throws ProtocolException {
        inIProtocol.readStructBegin();
        while (true) {
            // A field header of type 0 marks the end of the struct, matching the writeFieldStop
            // that writeStruct emits.
            FieldHeader schemeField = inIProtocol.readFieldBegin();
            if (schemeField.type == (byte) 0) {
                break;
            }
            switch (schemeField.id) {
                case 1:
                    // A known id with a type other than 3 is skipped rather than read. Its flag
                    // stays unset, so the checks after the loop reject the data.
                    if (schemeField.type == 3) {
                        // A repeated id overwrites the earlier value, so the last occurrence wins.
                        struct.day = inIProtocol.readByte();
                        struct.setDayIsSet(true);
                    } else {
                        ProtocolUtil.skip(inIProtocol, schemeField.type);
                    }
                    break;
                case 2:
                    if (schemeField.type == 3) {
                        struct.localOpenIntervalOfDay = inIProtocol.readByte();
                        struct.setLocalOpenIntervalOfDayIsSet(true);
                    } else {
                        ProtocolUtil.skip(inIProtocol, schemeField.type);
                    }
                    break;
                case 3:
                    if (schemeField.type == 3) {
                        struct.localCloseIntervalOfDay = inIProtocol.readByte();
                        struct.setLocalCloseIntervalOfDayIsSet(true);
                    } else {
                        ProtocolUtil.skip(inIProtocol, schemeField.type);
                    }
                    break;
                default:
                    // Unknown ids are skipped, so data carrying extra fields still reads.
                    ProtocolUtil.skip(inIProtocol, schemeField.type);
                    break;
            }
            inIProtocol.readFieldEnd();
        }
        inIProtocol.readStructEnd();
        // Reading fails unless every field arrived, so a struct returned from here always has all
        // three flags set.
        if (!struct.isSetDay()) {
            throw new RequiredFieldException(
                    "Required field 'day' was not found in serialized data! Struct: " + struct.toString());
        }
        if (!struct.isSetLocalOpenIntervalOfDay()) {
            throw new RequiredFieldException(
                    "Required field 'localOpenIntervalOfDay' was not found in serialized data! Struct: " + struct.toString());
        }
        if (!struct.isSetLocalCloseIntervalOfDay()) {
            throw new RequiredFieldException(
                    "Required field 'localCloseIntervalOfDay' was not found in serialized data! Struct: "
                            + struct.toString());
        }
        struct.validate();
    }

    public void writeStruct(Protocol outIProtocol, DayOpenCloseInterval struct) throws ProtocolException {
        // Values are written whether or not their flags are set. An unset field goes out as its
        // stored byte and reads back as set.
        struct.validate();
        outIProtocol.writeStructBegin(DayOpenCloseInterval.STRUCT_DESC);
        outIProtocol.writeFieldBegin(DayOpenCloseInterval.DAY_FIELD_DESC);
        outIProtocol.writeByte(struct.day);
        outIProtocol.writeFieldEnd();
        outIProtocol.writeFieldBegin(DayOpenCloseInterval.LOCAL_OPEN_INTERVAL_OF_DAY_FIELD_DESC);
        outIProtocol.writeByte(struct.localOpenIntervalOfDay);
        outIProtocol.writeFieldEnd();
        outIProtocol.writeFieldBegin(DayOpenCloseInterval.LOCAL_CLOSE_INTERVAL_OF_DAY_FIELD_DESC);
        outIProtocol.writeByte(struct.localCloseIntervalOfDay);
        outIProtocol.writeFieldEnd();
        outIProtocol.writeFieldStop();
        outIProtocol.writeStructEnd();
    }

    @Override public void read(Protocol iProt, ThriftStruct struct) throws ProtocolException {
        readStruct(iProt, (DayOpenCloseInterval) struct);
    }

    @Override public void write(Protocol oProt, ThriftStruct struct) throws ProtocolException {
        writeStruct(oProt, (DayOpenCloseInterval) struct);
    }
}
