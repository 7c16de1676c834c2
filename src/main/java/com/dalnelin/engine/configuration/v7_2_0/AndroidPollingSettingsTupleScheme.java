/*
 * Encodes AndroidPollingSettings as a four-bit presence set followed by the present values in bit
 * order: pollRateSeconds, priority, minLocationDeltaMeters, maxUpdateRateSeconds. readFields takes
 * the same four bits and the values in the same order. Adding or reordering a field therefore
 * means changing both methods and the width 4 together.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.alf;
import unnamed.aln;
import unnamed.als;

class AndroidPollingSettingsTupleScheme extends als {

  public void writeFields(alf prot, AndroidPollingSettings struct) throws ajx {
    aln oprot = (aln) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetPollRateSeconds()) {
      optionals.set(0);
    }
    if (struct.isSetPriority()) {
      optionals.set(1);
    }
    if (struct.isSetMinLocationDeltaMeters()) {
      optionals.set(2);
    }
    if (struct.isSetMaxUpdateRateSeconds()) {
      optionals.set(3);
    }
    // Example: with only pollRateSeconds and maxUpdateRateSeconds set, bits {0, 3} are passed with
    // width 4, then those two values follow, with no slot for the absent ones.
    oprot.a(optionals, 4);
    if (struct.isSetPollRateSeconds()) {
      oprot.a(struct.pollRateSeconds);
    }
    if (struct.isSetPriority()) {
      oprot.a(struct.priority.getValue());
    }
    if (struct.isSetMinLocationDeltaMeters()) {
      oprot.a(struct.minLocationDeltaMeters);
    }
    if (struct.isSetMaxUpdateRateSeconds()) {
      oprot.a(struct.maxUpdateRateSeconds);
    }
  }

  public void readFields(alf prot, AndroidPollingSettings struct) throws ajx {
    aln iprot = (aln) prot;
    BitSet incoming = iprot.b(4);
    if (incoming.get(0)) {
      struct.pollRateSeconds = iprot.v();
      struct.setPollRateSecondsIsSet(true);
    }
    if (incoming.get(1)) {
      // Priority travels as its getValue number and is turned back into the enum here.
      struct.priority = AndroidLocationRequestPriority.findByValue(iprot.w());
      struct.setPriorityIsSet(true);
    }
    if (incoming.get(2)) {
      struct.minLocationDeltaMeters = iprot.v();
      struct.setMinLocationDeltaMetersIsSet(true);
    }
    if (incoming.get(3)) {
      struct.maxUpdateRateSeconds = iprot.v();
      struct.setMaxUpdateRateSecondsIsSet(true);
    }
  }
  @Override
  public void read(alf prot, ajp struct) throws ajx {
    readFields(prot, (AndroidPollingSettings) struct);
  }

  @Override
  public void write(alf prot, ajp struct) throws ajx {
    writeFields(prot, (AndroidPollingSettings) struct);
  }
}
