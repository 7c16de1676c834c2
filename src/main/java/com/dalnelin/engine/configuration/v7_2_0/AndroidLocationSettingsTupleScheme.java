/*
 * Packs AndroidLocationSettings compactly: a two-bit presence set comes first, with bit 0 for
 * foregroundSettings and bit 1 for backgroundSettings. Each present AndroidPollingSettings then
 * writes itself, in bit order. No field tags are used, so the reader relies wholly on those bits
 * and the fixed order, and both sides must agree on the field layout.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.alf;
import unnamed.aln;
import unnamed.als;

class AndroidLocationSettingsTupleScheme extends als {

  public void writeFields(alf prot, AndroidLocationSettings struct) throws ajx {
    aln oprot = (aln) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetForegroundSettings()) {
      optionals.set(0);
    }
    if (struct.isSetBackgroundSettings()) {
      optionals.set(1);
    }
    oprot.a(optionals, 2);
    if (struct.isSetForegroundSettings()) {
      struct.foregroundSettings.write(oprot);
    }
    if (struct.isSetBackgroundSettings()) {
      struct.backgroundSettings.write(oprot);
    }
  }

  /**
   * For example, incoming {0, 1} builds and reads the foreground settings, then the background
   * settings; {1} alone leaves foregroundSettings as it was.
   */
  public void readFields(alf prot, AndroidLocationSettings struct) throws ajx {
    aln iprot = (aln) prot;
    BitSet incoming = iprot.b(2);
    if (incoming.get(0)) {
      struct.foregroundSettings = new AndroidPollingSettings();
      struct.foregroundSettings.read(iprot);
      struct.setForegroundSettingsIsSet(true);
    }
    if (incoming.get(1)) {
      struct.backgroundSettings = new AndroidPollingSettings();
      struct.backgroundSettings.read(iprot);
      struct.setBackgroundSettingsIsSet(true);
    }
  }
  @Override
  public void read(alf prot, ajp struct) throws ajx {
    readFields(prot, (AndroidLocationSettings) struct);
  }

  @Override
  public void write(alf prot, ajp struct) throws ajx {
    writeFields(prot, (AndroidLocationSettings) struct);
  }
}
