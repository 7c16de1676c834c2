/*
 * Encodes ShapeData compactly for a tuple protocol: shapeId first, then an eight-bit presence
 * mask, then only the present optional fields in mask order, with no field headers or ids. The
 * reader decodes the mask and pulls the same fields in the same order, so the two methods must
 * stay in lock step. Adding, removing or reordering a field on one side only corrupts everything
 * read after it.
 */
package unnamed;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Set;

class ShapeTupleScheme2 extends TupleScheme {
    /**
     * Requires p to be a TupleProtocol; any other protocol fails the cast.
     */
    public void writeShapeTuple(Protocol p, ShapeData sd) throws ProtocolException {
        TupleProtocol oprot = (TupleProtocol) p;
        oprot.writeI64(sd.shapeId);
        // Bit i marks the optional field with id i+2. Example: when only flags and area are set,
        // bits 5 and 6 are on, and only an i16 followed by a double is written after the mask.
        BitSet optionals = new BitSet();
        if (sd.isTypeSet()) {
            optionals.set(0);
        }
        if (sd.isFactualIdSet()) {
            optionals.set(1);
        }
        if (sd.isRepresentsSet()) {
            optionals.set(2);
        }
        if (sd.isContainsSet()) {
            optionals.set(3);
        }
        if (sd.isAddressIdsSet()) {
            optionals.set(4);
        }
        if (sd.isFlagsSet()) {
            optionals.set(5);
        }
        if (sd.isAreaSet()) {
            optionals.set(6);
        }
        if (sd.isPerimeterSet()) {
            optionals.set(7);
        }
        // The mask width of 8 must equal the width that readShapeTuple passes to readBitSet.
        oprot.writeBitSet(optionals, 8);
        if (sd.isTypeSet()) {
            oprot.writeI32(sd.type.getValue());
        }
        if (sd.isFactualIdSet()) {
            sd.factualId.write(oprot);
        }
        if (sd.isRepresentsSet()) {
            // Sets are written as an i32 count followed by the elements, with no element type and
            // no end marker.
            oprot.writeI32(sd.represents.size());
            for (Object next : sd.represents) {
                ((IdWrapper) next).write(oprot);
            }
        }
        if (sd.isContainsSet()) {
            oprot.writeI32(sd.contains.size());
            for (Object next2 : sd.contains) {
                ((IdWrapper) next2).write(oprot);
            }
        }
        if (sd.isAddressIdsSet()) {
            oprot.writeI32(sd.addressIds.size());
            for (String next3 : (Set<String>) sd.addressIds) {
                oprot.writeString(next3);
            }
        }
        if (sd.isFlagsSet()) {
            oprot.writeI16(sd.flags);
        }
        if (sd.isAreaSet()) {
            oprot.writeDouble(sd.area);
        }
        if (sd.isPerimeterSet()) {
            oprot.writeDouble(sd.perimeter);
        }
    }

    public void readShapeTuple(Protocol p, ShapeData sd) throws ProtocolException {
        TupleProtocol iprot = (TupleProtocol) p;
        // shapeId is read unconditionally, mirroring the writer, and then marked set.
        sd.shapeId = iprot.readI64();
        sd.setShapeIdSet(true);
        BitSet incoming = iprot.readBitSet(8);
        if (incoming.get(0)) {
            // Unknown type numbers become a null type through findByValue.
            sd.type = ShapeType.findByValue(iprot.readI32());
            sd.clearTypeWhen(true);
        }
        if (incoming.get(1)) {
            sd.factualId = new IdWrapper();
            sd.factualId.read(iprot);
            sd.clearFactualIdWhen(true);
        }
        if (incoming.get(2)) {
            // The element type is not on the wire in this form, so the header is rebuilt locally
            // from the known type code and the count just read.
            SetHeader sh = new SetHeader((byte) 12, iprot.readI32());
            sd.represents = new HashSet();
            for (int i = 0; i < sh.size; i++) {
                IdWrapper iw = new IdWrapper();
                iw.read(iprot);
                sd.represents.add(iw);
            }
            sd.clearRepresentsWhen(true);
        }
        if (incoming.get(3)) {
            SetHeader sh2 = new SetHeader((byte) 12, iprot.readI32());
            sd.contains = new HashSet();
            for (int i2 = 0; i2 < sh2.size; i2++) {
                IdWrapper iw2 = new IdWrapper();
                iw2.read(iprot);
                sd.contains.add(iw2);
            }
            sd.clearContainsWhen(true);
        }
        if (incoming.get(4)) {
            SetHeader sh3 = new SetHeader((byte) 11, iprot.readI32());
            sd.addressIds = new HashSet();
            for (int i3 = 0; i3 < sh3.size; i3++) {
                String st = iprot.readString();
                sd.addressIds.add(st);
            }
            sd.clearAddressIdsWhen(true);
        }
        if (incoming.get(5)) {
            sd.flags = iprot.readI16();
            sd.setFlagsSet(true);
        }
        if (incoming.get(6)) {
            sd.area = iprot.readDouble();
            sd.setAreaSet(true);
        }
        if (incoming.get(7)) {
            sd.perimeter = iprot.readDouble();
            sd.setPerimeterSet(true);
        }
    }

    @Override public void read(Protocol prot, ThriftStruct struct) throws ProtocolException {
        readShapeTuple(prot, (ShapeData) struct);
    }

    @Override public void write(Protocol prot, ThriftStruct struct) throws ProtocolException {
        writeShapeTuple(prot, (ShapeData) struct);
    }
}
