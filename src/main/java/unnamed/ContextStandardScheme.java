/*
 * Reads and writes a Request2 in the field-tagged standard layout, where every value is preceded
 * by its field id and type code and the struct ends with a stop marker. readStruct accepts fields
 * in any order, stores the recognised ones whose type matches, and skips the rest. Only after the
 * whole struct is read does it check that time, latitude and longitude arrived, and then it calls
 * validate. writeStruct validates first, always emits the three required fields, and emits each
 * optional field only when it is flagged as set.
 */
package unnamed;

class ContextStandardScheme extends StandardScheme {

  @Override
  public void write(Protocol prot, ThriftStruct struct) throws ProtocolException {
    writeStruct(prot, (Request2)struct);
  }

  @Override
  public void read(Protocol prot, ThriftStruct struct) throws ProtocolException {
    readStruct(prot, (Request2)struct);
  }


  /**
    * Reads the struct field by field from the protocol
    */
  public void readStruct(Protocol proto, Request2 obj) throws ProtocolException {
    FieldHeader curField;
    proto.readStructBegin();
    while (true) {
      // Each iteration consumes one field header. The loop ends on the stop type rather than on a
      // count, so fields may arrive in any order and in any number.
      curField = proto.readFieldBegin();
      // type codes: 0 stop, 4 double, 6 i16, 8 i32, 10 i64, 11 string
      if (curField.type == 0) {
        break;
      }
      // Dispatch is on the field id, and the type check inside each case guards against a sender
      // whose schema disagrees. On a mismatch the value is skipped instead of being misread.
      switch (curField.id) {
        case 1: // TIME
          if (curField.type == 10) {
            obj.time = proto.readI64();
            obj.setTimeSet(true);
          } else {
            // skip consumes the whole value of the given type, which keeps the stream aligned for
            // the next field header.
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 2: // LATITUDE
          if (curField.type == 4) {
            obj.latitude = proto.readDouble();
            obj.setLatitudeSet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 3: // LONGITUDE
          if (curField.type == 4) {
            obj.longitude = proto.readDouble();
            obj.setLongitudeSet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 4: // LL_ACCURACY
          if (curField.type == 4) {
            obj.llAccuracy = proto.readDouble();
            obj.setLlAccuracySet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 5: // ALTITUDE
          if (curField.type == 4) {
            obj.altitude = proto.readDouble();
            obj.setAltitudeSet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 6: // ALT_ACCURACY
          if (curField.type == 4) {
            obj.altAccuracy = proto.readDouble();
            obj.setAltAccuracySet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 7: // MPS
          if (curField.type == 4) {
            obj.mps = proto.readDouble();
            obj.setMpsSet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 8: // BEARING
          if (curField.type == 4) {
            obj.bearing = proto.readDouble();
            obj.setBearingSet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 9: // DEVICE_ORIENTATION
          if (curField.type == 4) {
            obj.deviceOrientation = proto.readDouble();
            obj.setDeviceOrientationSet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 10: // SSID
          if (curField.type == 11) {
            obj.ssid = proto.readString();
            obj.setSsidSet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 11: // BSSID
          if (curField.type == 11) {
            obj.bssid = proto.readString();
            obj.setBssidSet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 12: // DAY_OF_WEEK
          if (curField.type == 6) {
            obj.dayOfWeek = proto.readI16();
            obj.setDayOfWeekSet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 13: // MINUTES_SINCE_MIDNIGHT
          if (curField.type == 6) {
            obj.minutesSinceMidnight = proto.readI16();
            obj.setMinutesSinceMidnightSet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        case 14: // ACTIVITY
          if (curField.type == 8) {
            // fromValue converts the i32 code into the enum; what it yields for an unknown code
            // depends on ActivityType2.
            obj.activity = ActivityType2.fromValue(proto.readI32());
            obj.setActivitySet(true);
          } else {
            ProtocolUtil.skip(proto, curField.type);
          }
          break;
        // Unknown ids, for example 15, are skipped, so extra fields from the sender do not break
        // reading.
        default:
          ProtocolUtil.skip(proto, curField.type);
      }
      // readFieldEnd runs for every field, skipped ones included, which keeps the begin and end
      // calls paired.
      proto.readFieldEnd();
    }
    proto.readStructEnd();
    // check for required fields of primitive type, which can't be checked in the validate method
    if (!obj.isTimeSet()) {
      // These checks run only after the entire struct has been consumed. For example, a stream
      // carrying only ids 1 and 2 passes the time and latitude checks and fails here with the
      // 'longitude' message.
      throw new RequiredFieldException("Required field 'time' was not found in serialized data! Struct: " + obj.toString());
    }
    if (!obj.isLatitudeSet()) {
      throw new RequiredFieldException("Required field 'latitude' was not found in serialized data! Struct: " + obj.toString());
    }
    if (!obj.isLongitudeSet()) {
      throw new RequiredFieldException("Required field 'longitude' was not found in serialized data! Struct: " + obj.toString());
    }
    // validate runs last, so it sees the fully populated object.
    obj.validate();
  }

  /**
    * Writes the struct field by field to the protocol
    */
  public void writeStruct(Protocol proto, Request2 obj) throws ProtocolException {
    // Validating before anything is written means a rejected struct produces no partial output.
    obj.validate();
    proto.writeStructBegin(Request2.STRUCT_DESC);
    // The three required fields are written unconditionally, whatever their set flags say.
    proto.writeFieldBegin(Request2.TIME_FIELD);
    proto.writeI64(obj.time);
    proto.writeFieldEnd();
    proto.writeFieldBegin(Request2.LATITUDE_FIELD);
    proto.writeDouble(obj.latitude);
    proto.writeFieldEnd();
    proto.writeFieldBegin(Request2.LONGITUDE_FIELD);
    proto.writeDouble(obj.longitude);
    proto.writeFieldEnd();
    // Optional numeric fields depend only on their set flag, so a default 0 is written only if the
    // field is flagged set.
    if (obj.isLlAccuracySet()) {
      proto.writeFieldBegin(Request2.LL_ACCURACY_FIELD);
      proto.writeDouble(obj.llAccuracy);
      proto.writeFieldEnd();
    }
    if (obj.isAltitudeSet()) {
      proto.writeFieldBegin(Request2.ALTITUDE_FIELD);
      proto.writeDouble(obj.altitude);
      proto.writeFieldEnd();
    }
    if (obj.isAltAccuracySet()) {
      proto.writeFieldBegin(Request2.ALT_ACCURACY_FIELD);
      proto.writeDouble(obj.altAccuracy);
      proto.writeFieldEnd();
    }
    if (obj.isMpsSet()) {
      proto.writeFieldBegin(Request2.MPS_FIELD);
      proto.writeDouble(obj.mps);
      proto.writeFieldEnd();
    }
    if (obj.isBearingSet()) {
      proto.writeFieldBegin(Request2.BEARING_FIELD);
      proto.writeDouble(obj.bearing);
      proto.writeFieldEnd();
    }
    if (obj.isDeviceOrientationSet()) {
      proto.writeFieldBegin(Request2.DEVICE_ORIENTATION_FIELD);
      proto.writeDouble(obj.deviceOrientation);
      proto.writeFieldEnd();
    }
    // String and enum fields need both a non-null value and the set flag, and if either is missing
    // the field is left out.
    if (obj.ssid != null) {
      if (obj.isSsidSet()) {
        proto.writeFieldBegin(Request2.SSID_FIELD);
        proto.writeString(obj.ssid);
        proto.writeFieldEnd();
      }
    }
    if (obj.bssid != null) {
      if (obj.isBssidSet()) {
        proto.writeFieldBegin(Request2.BSSID_FIELD);
        proto.writeString(obj.bssid);
        proto.writeFieldEnd();
      }
    }
    if (obj.isDayOfWeekSet()) {
      proto.writeFieldBegin(Request2.DAY_OF_WEEK_FIELD);
      proto.writeI16(obj.dayOfWeek);
      proto.writeFieldEnd();
    }
    if (obj.isMinutesSinceMidnightSet()) {
      proto.writeFieldBegin(Request2.MINUTES_SINCE_MIDNIGHT_FIELD);
      proto.writeI16(obj.minutesSinceMidnight);
      proto.writeFieldEnd();
    }
    if (obj.activity != null) {
      if (obj.isActivitySet()) {
        proto.writeFieldBegin(Request2.ACTIVITY_FIELD);
        proto.writeI32(obj.activity.getValue());
        proto.writeFieldEnd();
      }
    }
    // The stop marker is what ends the reader's loop on the other side.
    proto.writeFieldStop();
    proto.writeStructEnd();
  }

}
