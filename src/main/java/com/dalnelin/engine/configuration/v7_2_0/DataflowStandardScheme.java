/*
 * Reads and writes a Dataflow as a sequence of self-describing field headers, each carrying an id
 * and a type, with a stop marker closing the struct. Reading loops over the headers: field 1 is
 * read as a 16-bit value into minBatteryCharge, field 2 as a double into motionPeriodSeconds, and
 * anything else is skipped, so unknown or mistyped fields are tolerated. Writing emits only the
 * fields whose isSet check is true.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.ProtocolException;
import unnamed.FieldHeader;
import unnamed.Protocol;
import unnamed.ProtocolUtil;
import unnamed.StandardScheme;
import unnamed.ThriftStruct;

class DataflowStandardScheme extends StandardScheme {
    public void readStruct(Protocol iprot, Dataflow dis) throws ProtocolException {
        iprot.readStructBegin();

        while (true) {
            FieldHeader schemeField = iprot.readFieldBegin();

            // Type 0 is the stop marker that writeFieldStop emits; validation runs only after
            // every field has been read.
            if (schemeField.type == 0) {
                iprot.readStructEnd();
                dis.validate();
                return;
            }

            switch (schemeField.id) {
                case 1:
                    // A known id arriving with an unexpected type is skipped instead of failing,
                    // which leaves that field unset.
                    if (schemeField.type == 6) {
                        dis.minBatteryCharge = iprot.readI16();
                        // A primitive field has no null to show presence, so its flag must be set
                        // explicitly after the read.
                        dis.setMinBatteryChargeIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2:
                    if (schemeField.type == 4) {
                        dis.motionPeriodSeconds = iprot.readDouble();
                        dis.setMotionPeriodSecondsIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    // Unknown ids are skipped according to their declared type, which keeps the
                    // reader aligned with the stream.
                    ProtocolUtil.skip(iprot, schemeField.type);
            }

            // Every consumed field is closed here, including skipped ones, before the next header
            // is read.
            iprot.readFieldEnd();
        }
    }

    public void writeStruct(Protocol oprot, Dataflow struct) throws ProtocolException {
        // Validation runs before anything is written, so a struct that fails it produces no
        // output.
        struct.validate();

        oprot.writeStructBegin(Dataflow.STRUCT_DESC);

        if (struct.isSetMinBatteryCharge()) {
            oprot.writeFieldBegin(Dataflow.MIN_BATTERY_CHARGE_FIELD_DESC);
            oprot.writeI16(struct.minBatteryCharge);
            oprot.writeFieldEnd();
        }

        if (struct.isSetMotionPeriodSeconds()) {
            oprot.writeFieldBegin(Dataflow.MOTION_PERIOD_SECONDS_FIELD_DESC);
            oprot.writeDouble(struct.motionPeriodSeconds);
            oprot.writeFieldEnd();
        }

        // The stop marker that the reader's type-0 check looks for.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public void read(Protocol iprot, ThriftStruct struct) throws ProtocolException {
        readStruct(iprot, (Dataflow) struct);
    }

    @Override
    public void write(Protocol oprot, ThriftStruct struct) throws ProtocolException {
        writeStruct(oprot, (Dataflow) struct);
    }
}
