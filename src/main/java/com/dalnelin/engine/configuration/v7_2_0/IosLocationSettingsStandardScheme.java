/*
 * Reads and writes an IosLocationSettings holding two nested IosPollingSettings structs,
 * foregroundSettings and backgroundSettings. Reading walks field headers until the type 0 stop
 * marker, creates a fresh IosPollingSettings for each recognized struct field, and lets it read
 * itself from the same stream. Validation follows once the struct end is consumed. Writing
 * validates first, emits each field only if it is non-null and set, and ends with a stop marker.
 * The generic overrides cast and delegate.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.FieldHeader;
import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.ProtocolUtil;
import unnamed.StandardScheme;
import unnamed.ThriftStruct;

class IosLocationSettingsStandardScheme extends StandardScheme {

  public void readStruct(Protocol iprot, IosLocationSettings struct) throws ProtocolException {
    FieldHeader schemeField;
    iprot.readStructBegin();
    while (true) {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) { // end of struct
        break;
      }
      switch (schemeField.id) {
        case 1: // FOREGROUND_SETTINGS
          if (schemeField.type == 12) { // struct
            struct.foregroundSettings = new IosPollingSettings();
            struct.foregroundSettings.read(iprot);
            struct.setForegroundSettingsIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // BACKGROUND_SETTINGS
          // A matching id with a type other than 12 is skipped, leaving backgroundSettings
          // unassigned and unset.
          if (schemeField.type == 12) { // struct
            struct.backgroundSettings = new IosPollingSettings();
            struct.backgroundSettings.read(iprot);
            struct.setBackgroundSettingsIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          ProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Validation runs after readStructEnd, so the stream is already past this struct when validate
    // is reached.
    struct.validate();
  }

  public void writeStruct(Protocol oprot, IosLocationSettings struct) throws ProtocolException {
    struct.validate();

    oprot.writeStructBegin(IosLocationSettings.STRUCT_DESC);
    // Standard writes need both a non-null reference and a set flag; a set flag on a null field
    // writes nothing.
    if (struct.foregroundSettings != null) {
      if (struct.isSetForegroundSettings()) {
        oprot.writeFieldBegin(IosLocationSettings.FOREGROUND_SETTINGS_FIELD_DESC);
        struct.foregroundSettings.write(oprot);
        oprot.writeFieldEnd();
      }
    }
    if (struct.backgroundSettings != null) {
      if (struct.isSetBackgroundSettings()) {
        oprot.writeFieldBegin(IosLocationSettings.BACKGROUND_SETTINGS_FIELD_DESC);
        struct.backgroundSettings.write(oprot);
        oprot.writeFieldEnd();
      }
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public void read(Protocol iprot, ThriftStruct struct) throws ProtocolException {
    readStruct(iprot, (IosLocationSettings) struct);
  }

  @Override
  public void write(Protocol oprot, ThriftStruct struct) throws ProtocolException {
    writeStruct(oprot, (IosLocationSettings) struct);
  }

}
