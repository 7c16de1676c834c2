/*
 * Writes an IosLocationConfig in compact tuple form: a two-bit mask records which of
 * engineSettings and ogSettings are present, then each present one follows in that order through
 * its own write. The reader decodes the mask and reads back only the flagged structs, so mask bits
 * and field order must stay aligned across both methods.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.ThriftStruct;
import unnamed.TupleProtocol;
import unnamed.TupleScheme;

class IosLocationConfigTupleScheme extends TupleScheme {

    public void writeStruct(Protocol prot, IosLocationConfig struct) throws ProtocolException {
      TupleProtocol oprot = (TupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetEngineSettings()) {
        optionals.set(0);
      }
      if (struct.isSetOgSettings()) {
        optionals.set(1);
      }
      // Bit 0 is engineSettings and bit 1 is ogSettings. With both set, the mask is binary 11 and
      // both structs follow, engine first.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetEngineSettings()) {
        struct.engineSettings.write(oprot);
      }
      if (struct.isSetOgSettings()) {
        struct.ogSettings.write(oprot);
      }
    }

    public void readStruct(Protocol prot, IosLocationConfig struct) throws ProtocolException {
      TupleProtocol iprot = (TupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.engineSettings = new IosLocationSettings();
        struct.engineSettings.read(iprot);
        struct.setEngineSettingsIsSet(true);
      }
      if (incoming.get(1)) {
        struct.ogSettings = new IosLocationSettings();
        struct.ogSettings.read(iprot);
        struct.setOgSettingsIsSet(true);
      }
    }

    @Override
    public void read(Protocol prot, ThriftStruct struct) throws ProtocolException {
      readStruct(prot, (IosLocationConfig) struct);
    }

    @Override
    public void write(Protocol prot, ThriftStruct struct) throws ProtocolException {
      writeStruct(prot, (IosLocationConfig) struct);
    }
  }
