/*
 * Reads and writes an IosLocationConfig whose two fields, engineSettings and ogSettings, are both
 * nested IosLocationSettings structs. Reading loops over field headers until the type 0 stop
 * marker, builds a fresh IosLocationSettings for each recognized field, lets it parse itself from
 * the same protocol, and then calls validate. Writing validates first, emits each field only when
 * it is non-null and flagged set, and closes with a stop marker. The generic overrides cast the
 * argument and delegate.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.FieldHeader;
import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.ProtocolUtil;
import unnamed.StandardScheme;
import unnamed.ThriftStruct;

class IosLocationConfigStandardScheme extends StandardScheme {

  public void readStruct(Protocol iprot, IosLocationConfig struct) throws ProtocolException {
    FieldHeader schemeField;
    iprot.readStructBegin();
    while (true) {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) { // end of struct
        break;
      }
      switch (schemeField.id) {
        case 1: // ENGINE_SETTINGS
          // Only type 12 is accepted for these ids; any other type is skipped, and the field is
          // left unassigned and unset.
          if (schemeField.type == 12) { // struct
            struct.engineSettings = new IosLocationSettings();
            struct.engineSettings.read(iprot);
            struct.setEngineSettingsIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // OG_SETTINGS
          if (schemeField.type == 12) { // struct
            struct.ogSettings = new IosLocationSettings();
            struct.ogSettings.read(iprot);
            struct.setOgSettingsIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unrecognized ids are skipped, so extra fields in the input do not break parsing.
        default:
          ProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    struct.validate();
  }

  public void writeStruct(Protocol oprot, IosLocationConfig struct) throws ProtocolException {
    struct.validate();

    oprot.writeStructBegin(IosLocationConfig.STRUCT_DESC);
    if (struct.engineSettings != null) {
      if (struct.isSetEngineSettings()) {
        oprot.writeFieldBegin(IosLocationConfig.ENGINE_SETTINGS_FIELD_DESC);
        // The nested struct is written inline inside this field, so on reading,
        // IosLocationSettings.read continues from the same stream position.
        struct.engineSettings.write(oprot);
        oprot.writeFieldEnd();
      }
    }
    if (struct.ogSettings != null) {
      if (struct.isSetOgSettings()) {
        oprot.writeFieldBegin(IosLocationConfig.OG_SETTINGS_FIELD_DESC);
        struct.ogSettings.write(oprot);
        oprot.writeFieldEnd();
      }
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public void read(Protocol iprot, ThriftStruct struct) throws ProtocolException {
    readStruct(iprot, (IosLocationConfig) struct);
  }

  @Override
  public void write(Protocol oprot, ThriftStruct struct) throws ProtocolException {
    writeStruct(oprot, (IosLocationConfig) struct);
  }

}
