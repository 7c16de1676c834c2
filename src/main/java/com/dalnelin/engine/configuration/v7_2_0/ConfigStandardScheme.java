/*
 * Reads and writes a Config as a stream of tagged fields. readConfig walks field headers until it
 * meets the end marker, storing each of the ten known fields together with its is-set flag.
 * writeConfig emits, in id order, only the fields whose flag is set and, for object fields, whose
 * value is non-null. Both call struct.validate(): after the whole struct is read, and before
 * anything is written. The generic read and write overrides cast the struct to Config and delegate
 * to these two methods.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.aky;
import unnamed.alf;
import unnamed.alj;
import unnamed.alr;

class ConfigStandardScheme extends alr {
  public void readConfig(alf iprot, Config struct) throws ajx {
    // iprot.j() pairs with iprot.k() after the loop, and each field's l() pairs with m() at the
    // loop's end, so the calls stay nested like the data.
    iprot.j();
    while (true) {
      // schemeField.c is the field id and schemeField.b its type code; both are checked before any
      // value is consumed, so a mismatch can be passed to alj.a and skipped without losing
      // position.
      aky schemeField = iprot.l();
      // field type 0 marks the end of the struct
      if (schemeField.b == 0) {
        break;
      }

      // unexpected ids or types are skipped
      switch (schemeField.c) {
        case 1:
          // A field 1 carrying any type other than 6 is skipped and leaves
          // configCheckPeriodMinutes unset rather than failing the read.
          if (schemeField.b == 6) {
            struct.configCheckPeriodMinutes = iprot.v();
            struct.setConfigCheckPeriodMinutesIsSet(true);
          } else {
            alj.a(iprot, schemeField.b);
          }
          break;
        case 2:
          if (schemeField.b == 11) {
            struct.configServerBaseUrl = iprot.z();
            struct.setConfigServerBaseUrlIsSet(true);
          } else {
            alj.a(iprot, schemeField.b);
          }
          break;
        case 3:
          if (schemeField.b == 12) {
            // A fresh nested object is created for each occurrence, so if id 3 appears twice the
            // later value replaces the earlier one; the same holds for ids 4 to 10.
            struct.telemetry = new Telemetry();
            struct.telemetry.read(iprot);
            struct.setTelemetryIsSet(true);
          } else {
            alj.a(iprot, schemeField.b);
          }
          break;
        case 4:
          if (schemeField.b == 12) {
            struct.dataflow = new Dataflow();
            struct.dataflow.read(iprot);
            struct.setDataflowIsSet(true);
          } else {
            alj.a(iprot, schemeField.b);
          }
          break;
        case 5:
          if (schemeField.b == 12) {
            struct.placeAttachment = new PlaceAttachment();
            struct.placeAttachment.read(iprot);
            struct.setPlaceAttachmentIsSet(true);
          } else {
            alj.a(iprot, schemeField.b);
          }
          break;
        case 6:
          if (schemeField.b == 12) {
            struct.locationVisits = new LocationVisits();
            struct.locationVisits.read(iprot);
            struct.setLocationVisitsIsSet(true);
          } else {
            alj.a(iprot, schemeField.b);
          }
          break;
        case 7:
          if (schemeField.b == 12) {
            struct.garageRelease = new GarageRelease();
            struct.garageRelease.read(iprot);
            struct.setGarageReleaseIsSet(true);
          } else {
            alj.a(iprot, schemeField.b);
          }
          break;
        case 8:
          if (schemeField.b == 12) {
            struct.userInfo = new UserInfo();
            struct.userInfo.read(iprot);
            struct.setUserInfoIsSet(true);
          } else {
            alj.a(iprot, schemeField.b);
          }
          break;
        case 9:
          if (schemeField.b == 12) {
            struct.tile = new Tile();
            struct.tile.read(iprot);
            struct.setTileIsSet(true);
          } else {
            alj.a(iprot, schemeField.b);
          }
          break;
        case 10:
          if (schemeField.b == 12) {
            struct.locationConfig = new LocationConfig();
            struct.locationConfig.read(iprot);
            struct.setLocationConfigIsSet(true);
          } else {
            alj.a(iprot, schemeField.b);
          }
          break;
        default:
          alj.a(iprot, schemeField.b);
      }
      // This runs after every field, including the skipped ones, keeping each l() matched.
      iprot.m();
    }
    iprot.k();

    // Validation sees only the fully read struct, so any ajx it throws comes after all input for
    // this struct was consumed.
    struct.validate();
  }

  public void writeConfig(alf oprot, Config struct) throws ajx {
    // Checking first means a struct rejected by validate leaves nothing on oprot.
    struct.validate();

    oprot.a(Config.STRUCT_DESC);
    // This field has no null check and is guarded only by its is-set flag.
    if (struct.isSetConfigCheckPeriodMinutes()) {
      oprot.a(Config.CONFIG_CHECK_PERIOD_MINUTES_FIELD_DESC);
      oprot.a(struct.configCheckPeriodMinutes);
      oprot.d();
    }
    // An object field needs both a non-null value and its flag; for example, a null
    // configServerBaseUrl with its flag set writes nothing for id 2.
    if (struct.configServerBaseUrl != null) {
      if (struct.isSetConfigServerBaseUrl()) {
        oprot.a(Config.CONFIG_SERVER_BASE_URL_FIELD_DESC);
        oprot.a(struct.configServerBaseUrl);
        oprot.d();
      }
    }
    if (struct.telemetry != null) {
      if (struct.isSetTelemetry()) {
        oprot.a(Config.TELEMETRY_FIELD_DESC);
        struct.telemetry.write(oprot);
        oprot.d();
      }
    }
    if (struct.dataflow != null) {
      if (struct.isSetDataflow()) {
        oprot.a(Config.DATAFLOW_FIELD_DESC);
        struct.dataflow.write(oprot);
        oprot.d();
      }
    }
    if (struct.placeAttachment != null) {
      if (struct.isSetPlaceAttachment()) {
        oprot.a(Config.PLACE_ATTACHMENT_FIELD_DESC);
        struct.placeAttachment.write(oprot);
        oprot.d();
      }
    }
    if (struct.locationVisits != null) {
      if (struct.isSetLocationVisits()) {
        oprot.a(Config.LOCATION_VISITS_FIELD_DESC);
        struct.locationVisits.write(oprot);
        oprot.d();
      }
    }
    if (struct.garageRelease != null) {
      if (struct.isSetGarageRelease()) {
        oprot.a(Config.GARAGE_RELEASE_FIELD_DESC);
        struct.garageRelease.write(oprot);
        oprot.d();
      }
    }
    if (struct.userInfo != null) {
      if (struct.isSetUserInfo()) {
        oprot.a(Config.USER_INFO_FIELD_DESC);
        struct.userInfo.write(oprot);
        oprot.d();
      }
    }
    if (struct.tile != null) {
      if (struct.isSetTile()) {
        oprot.a(Config.TILE_FIELD_DESC);
        struct.tile.write(oprot);
        oprot.d();
      }
    }
    if (struct.locationConfig != null) {
      if (struct.isSetLocationConfig()) {
        oprot.a(Config.LOCATION_CONFIG_FIELD_DESC);
        struct.locationConfig.write(oprot);
        oprot.d();
      }
    }
    // e() then c() close what a(STRUCT_DESC) opened, and they run even when no field was set,
    // giving an empty struct.
    oprot.e();
    oprot.c();
  }

  /**
   * A struct that is not a Config fails here with ClassCastException.
   */
  @Override
  public void read(alf iprot, ajp struct) throws ajx {
    readConfig(iprot, (Config) struct);
  }

  @Override
  public void write(alf oprot, ajp struct) throws ajx {
    writeConfig(oprot, (Config) struct);
  }

}
