/*
 * Reads and writes a LocationConfig as a stream of fields, each preceded by a header that carries
 * its numeric id and a type code. read takes headers until one has type 0, fills the Android or
 * iOS sub-config when both id and type code match, and skips everything else, so fields it does
 * not know are tolerated. write emits only fields that are both non-null and marked set. Both
 * directions call validate: read calls it after parsing, and write calls it before any output.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.aky;
import unnamed.alf;
import unnamed.alj;
import unnamed.alr;

class LocationConfigStandardScheme extends alr {

  public void read(alf iprot, LocationConfig struct) throws ajx {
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
        case 1: // ANDROID_LOCATION_CONFIG
          if (schemeField.b == 12) {
            // A new object is built for each occurrence, so a repeated id replaces the earlier
            // value instead of merging into it.
            struct.androidLocationConfig = new AndroidLocationConfig();
            struct.androidLocationConfig.read(iprot);
            struct.setAndroidLocationConfigIsSet(true);
          } else { 
            // A known id with an unexpected type code is skipped, not rejected, and the field
            // stays unset.
            alj.a(iprot, schemeField.b);
          }
          break;
        case 2: // IOS_LOCATION_CONFIG
          if (schemeField.b == 12) {
            struct.iosLocationConfig = new IosLocationConfig();
            struct.iosLocationConfig.read(iprot);
            struct.setIosLocationConfigIsSet(true);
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

  public void write(alf oprot, LocationConfig struct) throws ajx {
    struct.validate();

    oprot.a(LocationConfig.STRUCT_DESC);
    // A field that is marked set but null is left out instead of being written.
    if (struct.androidLocationConfig != null) {
      if (struct.isSetAndroidLocationConfig()) {
        oprot.a(LocationConfig.ANDROID_LOCATION_CONFIG_FIELD_DESC);
        struct.androidLocationConfig.write(oprot);
        oprot.d();
      }
    }
    if (struct.iosLocationConfig != null) {
      if (struct.isSetIosLocationConfig()) {
        oprot.a(LocationConfig.IOS_LOCATION_CONFIG_FIELD_DESC);
        struct.iosLocationConfig.write(oprot);
        oprot.d();
      }
    }
    oprot.e();
    oprot.c();
  }

  @Override
  public void read(alf iprot, ajp struct) throws ajx {
    // The cast throws ClassCastException if the struct passed in is not a LocationConfig.
    read(iprot, (LocationConfig) struct);
  }

  @Override
  public void write(alf oprot, ajp struct) throws ajx {
    write(oprot, (LocationConfig) struct);
  }

}
