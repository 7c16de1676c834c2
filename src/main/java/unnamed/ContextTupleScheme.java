/*
 * Encodes and decodes a Request2 in the compact tuple layout. time, latitude and longitude come
 * first with no presence marks, followed by an eleven-bit mask of which optional fields follow,
 * and then those values in bit order. writeStruct and readStruct must stay in lockstep on order
 * and bit positions, because the tuple form carries no field ids or types. Unlike the standard
 * scheme, neither method checks required fields or calls validate.
 */
package unnamed;

class ContextTupleScheme extends TupleScheme {

  @Override
  public void write(Protocol prot, ThriftStruct struct) throws ProtocolException {
    writeStruct(prot, (Request2)struct);
  }

  @Override
  public void read(Protocol prot, ThriftStruct struct) throws ProtocolException {
    readStruct(prot, (Request2)struct);
  }


  /**
    * Writes the struct to the tuple protocol
    */
  public void writeStruct(Protocol proto, Request2 obj) throws ProtocolException {
    TupleProtocol oprot = (TupleProtocol) proto;
    // These three values are written whether or not they are flagged set, so the reader always
    // treats them as present.
    oprot.writeI64(obj.time);
    oprot.writeDouble(obj.latitude);
    oprot.writeDouble(obj.longitude);
    java.util.BitSet optionals = new java.util.BitSet();
    if (obj.isLlAccuracySet()) {
      optionals.set(0);
    }
    if (obj.isAltitudeSet()) {
      optionals.set(1);
    }
    if (obj.isAltAccuracySet()) {
      optionals.set(2);
    }
    if (obj.isMpsSet()) {
      optionals.set(3);
    }
    if (obj.isBearingSet()) {
      optionals.set(4);
    }
    if (obj.isDeviceOrientationSet()) {
      optionals.set(5);
    }
    if (obj.isSsidSet()) {
      optionals.set(6);
    }
    if (obj.isBssidSet()) {
      optionals.set(7);
    }
    if (obj.isDayOfWeekSet()) {
      optionals.set(8);
    }
    if (obj.isMinutesSinceMidnightSet()) {
      optionals.set(9);
    }
    if (obj.isActivitySet()) {
      optionals.set(10);
    }
    // The width of 11 covers bits 0 through 10. For example, with only ssid and activity set, bits
    // 6 and 10 are on and a string then an i32 follow.
    oprot.writeBitSet(optionals, 11);
    if (obj.isLlAccuracySet()) {
      oprot.writeDouble(obj.llAccuracy);
    }
    if (obj.isAltitudeSet()) {
      oprot.writeDouble(obj.altitude);
    }
    if (obj.isAltAccuracySet()) {
      oprot.writeDouble(obj.altAccuracy);
    }
    if (obj.isMpsSet()) {
      oprot.writeDouble(obj.mps);
    }
    if (obj.isBearingSet()) {
      oprot.writeDouble(obj.bearing);
    }
    if (obj.isDeviceOrientationSet()) {
      oprot.writeDouble(obj.deviceOrientation);
    }
    if (obj.isSsidSet()) {
      oprot.writeString(obj.ssid);
    }
    if (obj.isBssidSet()) {
      oprot.writeString(obj.bssid);
    }
    if (obj.isDayOfWeekSet()) {
      oprot.writeI16(obj.dayOfWeek);
    }
    if (obj.isMinutesSinceMidnightSet()) {
      oprot.writeI16(obj.minutesSinceMidnight);
    }
    if (obj.isActivitySet()) {
      // The enum is written as its integer code, and readStruct maps it back with fromValue.
      oprot.writeI32(obj.activity.getValue());
    }
  }

  /**
    * Reads the struct from the tuple protocol
    */
  public void readStruct(Protocol proto, Request2 obj) throws ProtocolException {
    TupleProtocol iprot = (TupleProtocol) proto;
    // The required fields are marked set unconditionally because the writer always emits them.
    obj.time = iprot.readI64();
    obj.setTimeSet(true);
    obj.latitude = iprot.readDouble();
    obj.setLatitudeSet(true);
    obj.longitude = iprot.readDouble();
    obj.setLongitudeSet(true);
    // This must use the same width of 11 as writeStruct, or the mask and every later value would
    // be misread.
    java.util.BitSet incoming = iprot.readBitSet(11);
    if (incoming.get(0)) {
      obj.llAccuracy = iprot.readDouble();
      obj.setLlAccuracySet(true);
    }
    if (incoming.get(1)) {
      obj.altitude = iprot.readDouble();
      obj.setAltitudeSet(true);
    }
    if (incoming.get(2)) {
      obj.altAccuracy = iprot.readDouble();
      obj.setAltAccuracySet(true);
    }
    if (incoming.get(3)) {
      obj.mps = iprot.readDouble();
      obj.setMpsSet(true);
    }
    if (incoming.get(4)) {
      obj.bearing = iprot.readDouble();
      obj.setBearingSet(true);
    }
    if (incoming.get(5)) {
      obj.deviceOrientation = iprot.readDouble();
      obj.setDeviceOrientationSet(true);
    }
    if (incoming.get(6)) {
      obj.ssid = iprot.readString();
      obj.setSsidSet(true);
    }
    if (incoming.get(7)) {
      obj.bssid = iprot.readString();
      obj.setBssidSet(true);
    }
    if (incoming.get(8)) {
      obj.dayOfWeek = iprot.readI16();
      obj.setDayOfWeekSet(true);
    }
    if (incoming.get(9)) {
      obj.minutesSinceMidnight = iprot.readI16();
      obj.setMinutesSinceMidnightSet(true);
    }
    if (incoming.get(10)) {
      obj.activity = ActivityType2.fromValue(iprot.readI32());
      obj.setActivitySet(true);
    }
  }

}
