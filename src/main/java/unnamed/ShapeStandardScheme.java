/*
 * Reads and writes a ShapeData struct as a sequence of tagged fields. readShape walks field
 * headers until the stop header. It stores each recognised field id into the matching ShapeData
 * member and skips anything it does not recognise, then requires that shapeId arrived. writeShape
 * validates first, always emits shapeId, and emits every other field only when it is present. read
 * and write are the generic entry points: they cast the struct and delegate to these two methods.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

class ShapeStandardScheme extends StandardScheme {
    /**
     * Fills sd in place from p. Only fields that appear in the input are assigned, so an absent
     * field keeps whatever value sd already held.
     */
    public void readShape(Protocol p, ShapeData sd) throws ProtocolException {
        p.readStructBegin();
        // Each pass handles one field header. The loop ends only through the return after the stop
        // header or through an exception.
        while (true) {
            FieldHeader fh = p.readFieldBegin();
            // a field type of 0 marks the end of the struct
            if (fh.type != 0) {
                // Dispatch is by field id, and each case also checks the wire type code. A field
                // whose id matches but whose type does not is skipped rather than read with the
                // wrong reader. Example: id 1 with type 10 is read through readI64, while id 1
                // with type 8 goes to ProtocolUtil.skip and shapeId stays unset.
                switch (fh.id) {
                    case 1:
                        if (fh.type != 10) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            sd.shapeId = p.readI64();
                            sd.setShapeIdSet(true);
                        }
                        break;
                    case 2:
                        if (fh.type != 8) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            // findByValue yields null for any number other than 0, 1 or 2, so an
                            // unrecognised shape type is stored as a null type instead of failing
                            // the read.
                            sd.type = ShapeType.findByValue(p.readI32());
                            sd.clearTypeWhen(true);
                        }
                        break;
                    case 3:
                        if (fh.type != 12) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            sd.factualId = new IdWrapper();
                            sd.factualId.read(p);
                            sd.clearFactualIdWhen(true);
                        }
                        break;
                    case 4:
                        if (fh.type != 14) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            // The set header supplies the element count, and each element is then
                            // read as a full IdWrapper struct in turn.
                            SetHeader sh = p.readSetBegin();
                            // A new HashSet replaces any earlier contents, so if field 4 appears
                            // twice in one struct only the last occurrence survives.
                            sd.represents = new HashSet();
                            for (int i = 0; i < sh.size; i++) {
                                IdWrapper iw = new IdWrapper();
                                iw.read(p);
                                sd.represents.add(iw);
                            }
                            p.readSetEnd();
                            sd.clearRepresentsWhen(true);
                        }
                        break;
                    case 5:
                        if (fh.type != 14) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            SetHeader sh2 = p.readSetBegin();
                            sd.contains = new HashSet();
                            for (int i2 = 0; i2 < sh2.size; i2++) {
                                IdWrapper iw2 = new IdWrapper();
                                iw2.read(p);
                                sd.contains.add(iw2);
                            }
                            p.readSetEnd();
                            sd.clearContainsWhen(true);
                        }
                        break;
                    case 6:
                        if (fh.type != 14) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            SetHeader sh3 = p.readSetBegin();
                            // Strings go into a HashSet, so repeated address ids collapse and the
                            // set can end up smaller than the header count. For example, a header
                            // of 3 with values a, b, a leaves two entries.
                            sd.addressIds = new HashSet();
                            for (int i3 = 0; i3 < sh3.size; i3++) {
                                String st = p.readString();
                                sd.addressIds.add(st);
                            }
                            p.readSetEnd();
                            sd.clearAddressIdsWhen(true);
                        }
                        break;
                    case 7:
                        if (fh.type != 6) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            // flags, area and perimeter are primitives, so their presence is
                            // recorded through set flags rather than told from a null check.
                            sd.flags = p.readI16();
                            sd.setFlagsSet(true);
                        }
                        break;
                    case 8:
                        if (fh.type != 4) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            sd.area = p.readDouble();
                            sd.setAreaSet(true);
                        }
                        break;
                    case 9:
                        if (fh.type != 4) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            sd.perimeter = p.readDouble();
                            sd.setPerimeterSet(true);
                        }
                        break;
                    // Unknown field ids are consumed and discarded, which keeps the reader aligned
                    // on the next field header.
                    default:
                        ProtocolUtil.skip(p, fh.type);
                        break;
                }
                // Every field, whether read or skipped, is closed with readFieldEnd before the
                // next header is read.
                p.readFieldEnd();
            } else {
                p.readStructEnd();
                // shapeId is a primitive long, so its presence can only be told from the set flag.
                // Without it the read fails with RequiredFieldException, but only after the whole
                // struct has been consumed.
                if (sd.isShapeIdSet()) {
                    // validate is called only after the struct end has been read, and only when
                    // shapeId arrived.
                    sd.validate();
                    return;
                }
                throw new RequiredFieldException("Required field 'shapeId' was not found in serialized data! Struct: " + sd.toString());
            }
        }
    }

    /**
     * Validation comes before any output, so an invalid struct throws before a single byte reaches
     * p.
     */
    public void writeShape(Protocol p, ShapeData sd) throws ProtocolException {
        sd.validate();
        p.writeStructBegin(ShapeData.STRUCT_DESC);
        // shapeId is written unconditionally because readShape rejects a struct that lacks it.
        p.writeFieldBegin(ShapeData.SHAPE_ID_FIELD_DESC);
        p.writeI64(sd.shapeId);
        p.writeFieldEnd();
        // Object-valued fields are written only when they are both non-null and flagged as set;
        // either condition alone is not enough.
        if (sd.type != null && sd.isTypeSet()) {
            p.writeFieldBegin(ShapeData.TYPE_FIELD_DESC);
            p.writeI32(sd.type.getValue());
            p.writeFieldEnd();
        }
        if (sd.factualId != null && sd.isFactualIdSet()) {
            p.writeFieldBegin(ShapeData.FACTUAL_ID_FIELD_DESC);
            sd.factualId.write(p);
            p.writeFieldEnd();
        }
        if (sd.represents != null && sd.isRepresentsSet()) {
            p.writeFieldBegin(ShapeData.REPRESENTS_FIELD_DESC);
            // The header announces element type code 12 and the element count. readShape relies on
            // that count to know how many IdWrapper structs to read back.
            p.writeSetBegin(new SetHeader((byte) 12, sd.represents.size()));
            for (Object next : sd.represents) {
                ((IdWrapper) next).write(p);
            }
            p.writeSetEnd();
            p.writeFieldEnd();
        }
        if (sd.contains != null && sd.isContainsSet()) {
            p.writeFieldBegin(ShapeData.CONTAINS_FIELD_DESC);
            p.writeSetBegin(new SetHeader((byte) 12, sd.contains.size()));
            for (Object next2 : sd.contains) {
                ((IdWrapper) next2).write(p);
            }
            p.writeSetEnd();
            p.writeFieldEnd();
        }
        if (sd.addressIds != null && sd.isAddressIdsSet()) {
            p.writeFieldBegin(ShapeData.ADDRESS_IDS_FIELD_DESC);
            // Address ids use element type code 11 and are written as plain strings.
            p.writeSetBegin(new SetHeader((byte) 11, sd.addressIds.size()));
            for (String st : (Set<String>) sd.addressIds) {
                p.writeString(st);
            }
            p.writeSetEnd();
            p.writeFieldEnd();
        }
        // Primitive fields depend solely on their set flags, since a primitive can never be null.
        if (sd.isFlagsSet()) {
            p.writeFieldBegin(ShapeData.FLAGS_FIELD_DESC);
            p.writeI16(sd.flags);
            p.writeFieldEnd();
        }
        if (sd.isAreaSet()) {
            p.writeFieldBegin(ShapeData.AREA_FIELD_DESC);
            p.writeDouble(sd.area);
            p.writeFieldEnd();
        }
        if (sd.isPerimeterSet()) {
            p.writeFieldBegin(ShapeData.PERIMETER_FIELD_DESC);
            p.writeDouble(sd.perimeter);
            p.writeFieldEnd();
        }
        // The field stop is what ends the reader's loop. Without it, readShape would keep
        // consuming input past this struct.
        p.writeFieldStop();
        p.writeStructEnd();
    }

    /**
     * Generic entry point; a ThriftStruct that is not a ShapeData fails with ClassCastException.
     */
    @Override public void read(Protocol p, ThriftStruct ts) throws ProtocolException {
        readShape(p, (ShapeData) ts);
    }

    @Override public void write(Protocol p, ThriftStruct ts) throws ProtocolException {
        writeShape(p, (ShapeData) ts);
    }
}
