/*
 * Reads and writes an AndroidLocationConfig, whose two fields, engine settings and og settings,
 * are both AndroidLocationSettings. read loops over field headers until one has type 0, decodes
 * each matching field into a new AndroidLocationSettings, and skips unknown ids or mismatched type
 * codes. write emits each field only when it is non-null and flagged set. validate guards both
 * directions.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.aky;
import unnamed.alf;
import unnamed.alj;
import unnamed.alr;

class AndroidLocationConfigStandardScheme extends alr {

  public void read(alf iprot, AndroidLocationConfig struct) throws ajx {
    aky schemeField;
    iprot.j();
    while (true)
    {
      schemeField = iprot.l();
      // field type 0 ends the struct
      if (schemeField.b == 0) { 
        break;
      }
      switch (schemeField.c)
      {
        case 1: // ENGINE_SETTINGS
          if (schemeField.b == 12) {
            // Both fields share one settings type; only the field id decides which slot is filled.
            struct.engineSettings = new AndroidLocationSettings();
            struct.engineSettings.read(iprot);
            struct.setEngineSettingsIsSet(true);
          } else { 
            // A mismatched type code is skipped so that the rest of the stream can still be
            // parsed.
            alj.a(iprot, schemeField.b);
          }
          break;
        case 2: // OG_SETTINGS
          if (schemeField.b == 12) {
            struct.ogSettings = new AndroidLocationSettings();
            struct.ogSettings.read(iprot);
            struct.setOgSettingsIsSet(true);
          } else { 
            alj.a(iprot, schemeField.b);
          }
          break;
        default:
          alj.a(iprot, schemeField.b);
      }
      iprot.m();
    }
    iprot.k();
    struct.validate();
  }

  public void write(alf oprot, AndroidLocationConfig struct) throws ajx {
    // If validate throws here, nothing has been written yet, so there is no partial output.
    struct.validate();

    oprot.a(AndroidLocationConfig.STRUCT_DESC);
    if (struct.engineSettings != null) {
      if (struct.isSetEngineSettings()) {
        oprot.a(AndroidLocationConfig.ENGINE_SETTINGS_FIELD_DESC);
        struct.engineSettings.write(oprot);
        oprot.d();
      }
    }
    if (struct.ogSettings != null) {
      if (struct.isSetOgSettings()) {
        oprot.a(AndroidLocationConfig.OG_SETTINGS_FIELD_DESC);
        struct.ogSettings.write(oprot);
        oprot.d();
      }
    }
    oprot.e();
    oprot.c();
  }

  @Override
  public void read(alf iprot, ajp struct) throws ajx {
    read(iprot, (AndroidLocationConfig) struct);
  }

  @Override
  public void write(alf oprot, ajp struct) throws ajx {
    write(oprot, (AndroidLocationConfig) struct);
  }

}
