/*
 * Encodes a GarageRelease compactly with no field ids or type codes: a two-bit presence mask comes
 * first, then only the present fields in a fixed order. The reader relies on that exact order and
 * mask width, so both methods must change together. The circumstances list goes out as a bare
 * count followed by each Circumstance's own write.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.ArrayList;
import java.util.BitSet;

import unnamed.ListHeader;
import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.ThriftStruct;
import unnamed.TupleProtocol;
import unnamed.TupleScheme;

class GarageReleaseTupleScheme extends TupleScheme {

    public void writeStruct(Protocol prot, GarageRelease struct) throws ProtocolException {
      TupleProtocol oprot = (TupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetId()) {
        optionals.set(0);
      }
      if (struct.isSetCircumstances()) {
        optionals.set(1);
      }
      // Bit 0 marks id and bit 1 marks circumstances. For example, with only circumstances set the
      // mask is binary 10 and the id string is left out entirely.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetId()) {
        oprot.writeString(struct.id);
      }
      if (struct.isSetCircumstances()) {
        {
          oprot.writeI32(struct.circumstances.size());
          for (Circumstance element : struct.circumstances)
          {
            element.write(oprot);
          }
        }
      }
    }

    public void readStruct(Protocol prot, GarageRelease struct) throws ProtocolException {
      TupleProtocol iprot = (TupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.id = iprot.readString();
        struct.setIdIsSet(true);
      }
      if (incoming.get(1)) {
        {
          // element type 12: struct
          ListHeader listHeader = new ListHeader((byte) 12, iprot.readI32());
          struct.circumstances = new ArrayList<Circumstance>(listHeader.size);
          Circumstance element;
          for (int i = 0; i < listHeader.size; ++i)
          {
            element = new Circumstance();
            element.read(iprot);
            struct.circumstances.add(element);
          }
        }
        struct.setCircumstancesIsSet(true);
      }
    }

    @Override
    public void read(Protocol prot, ThriftStruct struct) throws ProtocolException {
      readStruct(prot, (GarageRelease) struct);
    }

    @Override
    public void write(Protocol prot, ThriftStruct struct) throws ProtocolException {
      writeStruct(prot, (GarageRelease) struct);
    }
  }
