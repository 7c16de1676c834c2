/*
 * Writes an IosLocationSettings compactly as a two-bit presence mask followed by the present
 * nested structs, foreground before background, each through its own write. The reader decodes the
 * same mask and rebuilds only the flagged structs in that order, so the bit positions and order
 * must match in both methods.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.ThriftStruct;
import unnamed.TupleProtocol;
import unnamed.TupleScheme;

class IosLocationSettingsTupleScheme extends TupleScheme {

    public void writeStruct(Protocol prot, IosLocationSettings struct) throws ProtocolException {
      TupleProtocol oprot = (TupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetForegroundSettings()) {
        optionals.set(0);
      }
      if (struct.isSetBackgroundSettings()) {
        optionals.set(1);
      }
      // Two bits cover the two optional fields. For example, with only backgroundSettings set the
      // mask is binary 10, so the foreground struct is left out and the background one is written
      // right after the mask.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetForegroundSettings()) {
        struct.foregroundSettings.write(oprot);
      }
      if (struct.isSetBackgroundSettings()) {
        struct.backgroundSettings.write(oprot);
      }
    }

    public void readStruct(Protocol prot, IosLocationSettings struct) throws ProtocolException {
      TupleProtocol iprot = (TupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.foregroundSettings = new IosPollingSettings();
        struct.foregroundSettings.read(iprot);
        struct.setForegroundSettingsIsSet(true);
      }
      if (incoming.get(1)) {
        struct.backgroundSettings = new IosPollingSettings();
        struct.backgroundSettings.read(iprot);
        struct.setBackgroundSettingsIsSet(true);
      }
    }

    @Override
    public void read(Protocol prot, ThriftStruct struct) throws ProtocolException {
      readStruct(prot, (IosLocationSettings) struct);
    }

    @Override
    public void write(Protocol prot, ThriftStruct struct) throws ProtocolException {
      writeStruct(prot, (IosLocationSettings) struct);
    }
  }
