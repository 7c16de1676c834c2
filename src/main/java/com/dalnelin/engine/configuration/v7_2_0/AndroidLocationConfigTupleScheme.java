/*
 * Encodes an AndroidLocationConfig as a two-bit presence set for engineSettings and ogSettings.
 * Each present nested AndroidLocationSettings then writes itself through its own write method with
 * the same protocol. Reading mirrors this: it builds a fresh AndroidLocationSettings for each set
 * bit and lets it read itself, so the nested structs take their part of the stream in the same
 * order.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.alf;
import unnamed.aln;
import unnamed.als;

class AndroidLocationConfigTupleScheme extends als {

  public void writeFields(alf prot, AndroidLocationConfig struct) throws ajx {
    aln oprot = (aln) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetEngineSettings()) {
      optionals.set(0);
    }
    if (struct.isSetOgSettings()) {
      optionals.set(1);
    }
    oprot.a(optionals, 2);
    if (struct.isSetEngineSettings()) {
      struct.engineSettings.write(oprot);
    }
    if (struct.isSetOgSettings()) {
      struct.ogSettings.write(oprot);
    }
  }

  public void readFields(alf prot, AndroidLocationConfig struct) throws ajx {
    aln iprot = (aln) prot;
    BitSet incoming = iprot.b(2);
    if (incoming.get(0)) {
      // A new object is built rather than reusing an old one, so this read fully replaces any
      // prior engine settings.
      struct.engineSettings = new AndroidLocationSettings();
      struct.engineSettings.read(iprot);
      struct.setEngineSettingsIsSet(true);
    }
    if (incoming.get(1)) {
      struct.ogSettings = new AndroidLocationSettings();
      struct.ogSettings.read(iprot);
      struct.setOgSettingsIsSet(true);
    }
  }
  @Override
  public void read(alf prot, ajp struct) throws ajx {
    readFields(prot, (AndroidLocationConfig) struct);
  }

  @Override
  public void write(alf prot, ajp struct) throws ajx {
    writeFields(prot, (AndroidLocationConfig) struct);
  }
}
