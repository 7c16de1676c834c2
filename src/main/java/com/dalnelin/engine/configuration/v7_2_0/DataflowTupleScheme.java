/*
 * Encodes a Dataflow compactly without field headers: a 2-bit presence mask comes first, then only
 * the present values in a fixed order.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.ThriftStruct;
import unnamed.TupleProtocol;
import unnamed.TupleScheme;

class DataflowTupleScheme extends TupleScheme {
    public void writeStruct(Protocol prot, Dataflow dis) throws ProtocolException {
        TupleProtocol oprot = (TupleProtocol) prot;
        // Bit 0 marks minBatteryCharge and bit 1 marks motionPeriodSeconds; for example, only
        // motionPeriodSeconds set gives mask bits 10 followed by a single double.
        BitSet optionals = new BitSet();

        if (dis.isSetMinBatteryCharge()) {
            optionals.set(0);
        }
        if (dis.isSetMotionPeriodSeconds()) {
            optionals.set(1);
        }

        // The width 2 must match readBitSet(2) on the reading side.
        oprot.writeBitSet(optionals, 2);
        // Values follow in bit order, and readStruct depends on exactly this order.
        if (dis.isSetMinBatteryCharge()) {
            oprot.writeI16(dis.minBatteryCharge);
        }
        if (dis.isSetMotionPeriodSeconds()) {
            oprot.writeDouble(dis.motionPeriodSeconds);
        }
    }

    public void readStruct(Protocol prot, Dataflow dis) throws ProtocolException {
        TupleProtocol iprot = (TupleProtocol) prot;
        BitSet incoming = iprot.readBitSet(2);

        // A cleared bit leaves that field exactly as it was before the read.
        if (incoming.get(0)) {
            dis.minBatteryCharge = iprot.readI16();
            dis.setMinBatteryChargeIsSet(true);
        }
        if (incoming.get(1)) {
            dis.motionPeriodSeconds = iprot.readDouble();
            dis.setMotionPeriodSecondsIsSet(true);
        }
    }

    @Override
    public void read(Protocol prot, ThriftStruct struct) throws ProtocolException {
        readStruct(prot, (Dataflow) struct);
    }

    @Override
    public void write(Protocol prot, ThriftStruct struct) throws ProtocolException {
        writeStruct(prot, (Dataflow) struct);
    }
}
