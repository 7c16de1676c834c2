/*
 * Writes an IosPollingSettings compactly: a four-bit presence mask, then only the present values
 * in a fixed order with no ids or type codes. The reader decodes the same four bits and reads the
 * values back in that order, so bit positions, order and value widths must match in both methods.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.ThriftStruct;
import unnamed.TupleProtocol;
import unnamed.TupleScheme;

class IosPollingSettingsTupleScheme extends TupleScheme {

    public void writeStruct(Protocol prot, IosPollingSettings struct) throws ProtocolException {
      TupleProtocol oprot = (TupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetPollRateSeconds()) {
        optionals.set(0);
      }
      if (struct.isSetUseSignificantChanges()) {
        optionals.set(1);
      }
      if (struct.isSetUseVisits()) {
        optionals.set(2);
      }
      if (struct.isSetMinLocationDeltaMeters()) {
        optionals.set(3);
      }
      // Bits 0 to 3 stand for pollRateSeconds, useSignificantChanges, useVisits and
      // minLocationDeltaMeters. For example, with only the poll rate and useVisits set, the mask
      // is binary 0101 and a short then a boolean follow.
      oprot.writeBitSet(optionals, 4);
      if (struct.isSetPollRateSeconds()) {
        oprot.writeI16(struct.pollRateSeconds);
      }
      if (struct.isSetUseSignificantChanges()) {
        oprot.writeBool(struct.useSignificantChanges);
      }
      if (struct.isSetUseVisits()) {
        oprot.writeBool(struct.useVisits);
      }
      if (struct.isSetMinLocationDeltaMeters()) {
        oprot.writeI16(struct.minLocationDeltaMeters);
      }
    }

    public void readStruct(Protocol prot, IosPollingSettings struct) throws ProtocolException {
      TupleProtocol iprot = (TupleProtocol) prot;
      // The width 4 must equal the one passed to writeBitSet, or the values after the mask are
      // read from the wrong position.
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        struct.pollRateSeconds = iprot.readI16();
        struct.setPollRateSecondsIsSet(true);
      }
      if (incoming.get(1)) {
        struct.useSignificantChanges = iprot.readBool();
        struct.setUseSignificantChangesIsSet(true);
      }
      if (incoming.get(2)) {
        struct.useVisits = iprot.readBool();
        struct.setUseVisitsIsSet(true);
      }
      if (incoming.get(3)) {
        struct.minLocationDeltaMeters = iprot.readI16();
        struct.setMinLocationDeltaMetersIsSet(true);
      }
    }

    @Override
    public void read(Protocol prot, ThriftStruct struct) throws ProtocolException {
      readStruct(prot, (IosPollingSettings) struct);
    }

    @Override
    public void write(Protocol prot, ThriftStruct struct) throws ProtocolException {
      writeStruct(prot, (IosPollingSettings) struct);
    }
  }
