/*
 * Writes and reads a LocationConfig in a compact form without per-field headers. A two-bit
 * presence mask comes first, followed only by the sub-configs that are set, in a fixed order.
 * Because nothing on the wire names the fields, the reader must use the same order and mask width.
 * Unlike the standard scheme, neither direction calls validate.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.alf;
import unnamed.aln;
import unnamed.als;

class LocationConfigTupleScheme extends als {

  public void write(alf prot, LocationConfig struct) throws ajx {
    // The cast throws ClassCastException unless the protocol is an aln.
    aln oprot = (aln) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetAndroidLocationConfig()) {
      optionals.set(0);
    }
    if (struct.isSetIosLocationConfig()) {
      optionals.set(1);
    }
    // Example: if only the iOS config is set, the mask holds bit 1, and the iOS config follows
    // straight after it.
    oprot.a(optionals, 2);
    if (struct.isSetAndroidLocationConfig()) {
      struct.androidLocationConfig.write(oprot);
    }
    if (struct.isSetIosLocationConfig()) {
      struct.iosLocationConfig.write(oprot);
    }
  }

  public void read(alf prot, LocationConfig struct) throws ajx {
    aln iprot = (aln) prot;
    BitSet incoming = iprot.b(2);
    if (incoming.get(0)) {
      struct.androidLocationConfig = new AndroidLocationConfig();
      struct.androidLocationConfig.read(iprot);
      struct.setAndroidLocationConfigIsSet(true);
    }
    if (incoming.get(1)) {
      struct.iosLocationConfig = new IosLocationConfig();
      struct.iosLocationConfig.read(iprot);
      struct.setIosLocationConfigIsSet(true);
    }
  }

  @Override
  public void read(alf prot, ajp struct) throws ajx {
    read(prot, (LocationConfig) struct);
  }

  @Override
  public void write(alf prot, ajp struct) throws ajx {
    write(prot, (LocationConfig) struct);
  }
}
