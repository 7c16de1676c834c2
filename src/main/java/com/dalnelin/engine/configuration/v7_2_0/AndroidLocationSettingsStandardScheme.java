/*
 * Reads and writes AndroidLocationSettings as tagged entries, handing entries it does not accept
 * to alj.a instead of assigning them. readFields loops until the end marker, fills
 * foregroundSettings and backgroundSettings as nested AndroidPollingSettings, then validates.
 * writeFields validates first, then emits the struct descriptor, each present field and the
 * closing calls.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.ajp;
import unnamed.aky;
import unnamed.ajx;
import unnamed.alf;
import unnamed.alj;
import unnamed.alr;

class AndroidLocationSettingsStandardScheme extends alr {

  public void readFields(alf iprot, AndroidLocationSettings struct) throws ajx {
    iprot.j();
    while (true) {
      aky tfield = iprot.l();
      // type 0 ends the field list
      if (tfield.b == 0) {
        break;
      }
      switch (tfield.c) {
        case 1: 
          // Case 1 is assigned only when tfield.b is 12. Any other value, like any unlisted case,
          // goes to alj.a with that value and leaves foregroundSettings untouched.
          if (tfield.b == 12) {
            struct.foregroundSettings = new AndroidPollingSettings();
            struct.foregroundSettings.read(iprot);
            struct.setForegroundSettingsIsSet(true);
          } else { 
            alj.a(iprot, tfield.b);
          }
          break;
        case 2: 
          if (tfield.b == 12) {
            struct.backgroundSettings = new AndroidPollingSettings();
            struct.backgroundSettings.read(iprot);
            struct.setBackgroundSettingsIsSet(true);
          } else { 
            alj.a(iprot, tfield.b);
          }
          break;
        default:
          alj.a(iprot, tfield.b);
      }
      // iprot.m() runs after every entry, whichever branch was taken, before the next iprot.l().
      iprot.m();
    }
    iprot.k();
    struct.validate();
  }

  public void writeFields(alf oprot, AndroidLocationSettings struct) throws ajx {
    struct.validate();

    oprot.a(AndroidLocationSettings.STRUCT_DESC);
    // Both the null check and the isSet flag must pass; a set flag with a null value emits nothing
    // for this field.
    if (struct.foregroundSettings != null) {
      if (struct.isSetForegroundSettings()) {
        oprot.a(AndroidLocationSettings.FOREGROUND_SETTINGS_FIELD_DESC);
        struct.foregroundSettings.write(oprot);
        oprot.d();
      }
    }
    if (struct.backgroundSettings != null) {
      if (struct.isSetBackgroundSettings()) {
        oprot.a(AndroidLocationSettings.BACKGROUND_SETTINGS_FIELD_DESC);
        struct.backgroundSettings.write(oprot);
        oprot.d();
      }
    }
    oprot.e();
    oprot.c();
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
