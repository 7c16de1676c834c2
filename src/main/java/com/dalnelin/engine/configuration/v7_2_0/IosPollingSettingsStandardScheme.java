/*
 * Reads and writes an IosPollingSettings of four scalar fields: two i16 values, pollRateSeconds
 * and minLocationDeltaMeters, and two booleans, useSignificantChanges and useVisits. Reading walks
 * field headers until the type 0 stop marker, stores each value whose type code matches its id,
 * marks it set, and skips everything else; validate runs at the end. Writing validates first,
 * emits only the fields whose set flag is on, then writes a stop marker. The generic overrides
 * cast and delegate.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.FieldHeader;
import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.ProtocolUtil;
import unnamed.StandardScheme;
import unnamed.ThriftStruct;

class IosPollingSettingsStandardScheme extends StandardScheme {

  public void readStruct(Protocol iprot, IosPollingSettings struct) throws ProtocolException {
    FieldHeader schemeField;
    iprot.readStructBegin();
    while (true) {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) { // end of struct
        break;
      }
      switch (schemeField.id) {
        case 1: // POLL_RATE_SECONDS
          // Type 6 is i16, so the value must fit in -32768 to 32767; for example, a poll rate of
          // 40000 seconds cannot be carried.
          if (schemeField.type == 6) { // i16
            struct.pollRateSeconds = iprot.readI16();
            struct.setPollRateSecondsIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // USE_SIGNIFICANT_CHANGES
          // Primitive fields keep an explicit set flag because a default false or 0 cannot
          // otherwise be told apart from a value that was actually sent.
          if (schemeField.type == 2) { // bool
            struct.useSignificantChanges = iprot.readBool();
            struct.setUseSignificantChangesIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // USE_VISITS
          if (schemeField.type == 2) { // bool
            struct.useVisits = iprot.readBool();
            struct.setUseVisitsIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4: // MIN_LOCATION_DELTA_METERS
          if (schemeField.type == 6) { // i16
            struct.minLocationDeltaMeters = iprot.readI16();
            struct.setMinLocationDeltaMetersIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unrecognized ids are skipped, so extra fields in the input are ignored.
        default:
          ProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    struct.validate();
  }

  public void writeStruct(Protocol oprot, IosPollingSettings struct) throws ProtocolException {
    struct.validate();

    oprot.writeStructBegin(IosPollingSettings.STRUCT_DESC);
    // There is no null check here, since primitives cannot be null; the set flag alone decides
    // whether a field is written.
    if (struct.isSetPollRateSeconds()) {
      oprot.writeFieldBegin(IosPollingSettings.POLL_RATE_SECONDS_FIELD_DESC);
      oprot.writeI16(struct.pollRateSeconds);
      oprot.writeFieldEnd();
    }
    if (struct.isSetUseSignificantChanges()) {
      oprot.writeFieldBegin(IosPollingSettings.USE_SIGNIFICANT_CHANGES_FIELD_DESC);
      oprot.writeBool(struct.useSignificantChanges);
      oprot.writeFieldEnd();
    }
    if (struct.isSetUseVisits()) {
      oprot.writeFieldBegin(IosPollingSettings.USE_VISITS_FIELD_DESC);
      oprot.writeBool(struct.useVisits);
      oprot.writeFieldEnd();
    }
    if (struct.isSetMinLocationDeltaMeters()) {
      oprot.writeFieldBegin(IosPollingSettings.MIN_LOCATION_DELTA_METERS_FIELD_DESC);
      oprot.writeI16(struct.minLocationDeltaMeters);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public void read(Protocol iprot, ThriftStruct struct) throws ProtocolException {
    readStruct(iprot, (IosPollingSettings) struct);
  }

  @Override
  public void write(Protocol oprot, ThriftStruct struct) throws ProtocolException {
    writeStruct(oprot, (IosPollingSettings) struct);
  }

}
