/*
 * Compact Tile encoding: a 1-bit presence mask for serverBaseUrl, followed by the string only when
 * that bit is set. Reader and writer must both use width 1.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.TBase;
import unnamed.TException;
import unnamed.TProtocol;
import unnamed.TTupleProtocol;
import unnamed.TupleScheme;

class TileTupleScheme extends TupleScheme {

  public void writeFields(TProtocol prot, Tile struct) throws TException {
    TTupleProtocol oprot = (TTupleProtocol) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetServerBaseUrl()) {
      optionals.set(0);
    }
    // The mask is written even when empty, so an absent URL costs only the mask.
    oprot.a(optionals, 1);
    if (struct.isSetServerBaseUrl()) {
      oprot.a(struct.serverBaseUrl);
    }
  }

  public void readFields(TProtocol prot, Tile struct) throws TException {
    TTupleProtocol iprot = (TTupleProtocol) prot;
    BitSet incoming = iprot.b(1);
    // A clear bit leaves serverBaseUrl and its flag untouched.
    if (incoming.get(0)) {
      struct.serverBaseUrl = iprot.z();
      struct.setServerBaseUrlIsSet(true);
    }
  }

  @Override
  public void read(TProtocol iprot, TBase struct) throws TException {
    readFields(iprot, (Tile) struct);
  }

  @Override
  public void write(TProtocol oprot, TBase struct) throws TException {
    writeFields(oprot, (Tile) struct);
  }
}
