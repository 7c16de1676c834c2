/*
 * Reads and writes AndroidPollingSettings as tagged entries: pollRateSeconds, priority,
 * minLocationDeltaMeters and maxUpdateRateSeconds under cases 1 to 4. readFields takes entries
 * until the end marker, assigns those whose tag type matches, hands the rest to alj.a, and
 * validates the result. writeFields validates first and emits only fields that are marked set.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.ajp;
import unnamed.aky;
import unnamed.ajx;
import unnamed.alf;
import unnamed.alj;
import unnamed.alr;

class AndroidPollingSettingsStandardScheme extends alr {

  public void readFields(alf iprot, AndroidPollingSettings struct) throws ajx {
    iprot.j();
    while (true) {
      aky tfield = iprot.l();
      // type 0 ends the field list
      if (tfield.b == 0) {
        break;
      }
      switch (tfield.c) {
        case 1: 
          // Cases 1, 3 and 4 all expect type 6 and are read the same way, through iprot.v(). A
          // different type for any of them leaves that field and its flag unchanged.
          if (tfield.b == 6) {
            struct.pollRateSeconds = iprot.v();
            struct.setPollRateSecondsIsSet(true);
          } else { 
            alj.a(iprot, tfield.b);
          }
          break;
        case 2: 
          if (tfield.b == 8) {
            // Priority arrives as a number from iprot.w() under type 8 and is mapped back through
            // AndroidLocationRequestPriority.findByValue. This pairs with the getValue call that
            // writeFields uses.
            struct.priority = AndroidLocationRequestPriority.findByValue(iprot.w());
            struct.setPriorityIsSet(true);
          } else { 
            alj.a(iprot, tfield.b);
          }
          break;
        case 3: 
          if (tfield.b == 6) {
            struct.minLocationDeltaMeters = iprot.v();
            struct.setMinLocationDeltaMetersIsSet(true);
          } else { 
            alj.a(iprot, tfield.b);
          }
          break;
        case 4: 
          if (tfield.b == 6) {
            struct.maxUpdateRateSeconds = iprot.v();
            struct.setMaxUpdateRateSecondsIsSet(true);
          } else { 
            alj.a(iprot, tfield.b);
          }
          break;
        default:
          alj.a(iprot, tfield.b);
      }
      iprot.m();
    }
    iprot.k();
    struct.validate();
  }

  public void writeFields(alf oprot, AndroidPollingSettings struct) throws ajx {
    struct.validate();

    oprot.a(AndroidPollingSettings.STRUCT_DESC);
    // The three numeric fields are gated on their isSet flags alone. Priority, an object
    // reference, also needs a non-null value before anything is written.
    if (struct.isSetPollRateSeconds()) {
      oprot.a(AndroidPollingSettings.POLL_RATE_SECONDS_FIELD_DESC);
      oprot.a(struct.pollRateSeconds);
      oprot.d();
    }
    if (struct.priority != null) {
      if (struct.isSetPriority()) {
        oprot.a(AndroidPollingSettings.PRIORITY_FIELD_DESC);
        oprot.a(struct.priority.getValue());
        oprot.d();
      }
    }
    if (struct.isSetMinLocationDeltaMeters()) {
      oprot.a(AndroidPollingSettings.MIN_LOCATION_DELTA_METERS_FIELD_DESC);
      oprot.a(struct.minLocationDeltaMeters);
      oprot.d();
    }
    if (struct.isSetMaxUpdateRateSeconds()) {
      oprot.a(AndroidPollingSettings.MAX_UPDATE_RATE_SECONDS_FIELD_DESC);
      oprot.a(struct.maxUpdateRateSeconds);
      oprot.d();
    }
    oprot.e();
    oprot.c();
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
