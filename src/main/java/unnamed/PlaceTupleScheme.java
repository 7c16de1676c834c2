/*
 * Encodes and decodes a PlaceResponse in the compact tuple layout. factualId, score and
 * metThreshold always come first, followed by a ten-bit mask telling which optional fields follow,
 * and then only those optional values in bit order. The tuple form carries no field ids or type
 * codes, so writeStruct and readStruct must agree exactly on field order and bit positions. The
 * nested hours value travels as counts followed by each DayHours struct's own encoding.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class PlaceTupleScheme extends TupleScheme {

  @Override
  public void write(Protocol prot, ThriftStruct struct) throws ProtocolException {
    writeStruct(prot, (PlaceResponse)struct);
  }

  @Override
  public void read(Protocol prot, ThriftStruct struct) throws ProtocolException {
    readStruct(prot, (PlaceResponse)struct);
  }


  /**
    * Writes the struct to the tuple protocol
    */
  public void writeStruct(Protocol proto, PlaceResponse obj) throws ProtocolException {
    TupleProtocol oprot = (TupleProtocol) proto;
    // These three fields are written with no presence check, so the reader always expects them at
    // the front.
    oprot.writeString(obj.factualId);
    oprot.writeDouble(obj.score);
    oprot.writeI32(obj.metThreshold.getValue());
    java.util.BitSet optionals = new java.util.BitSet();
    if (obj.isSetName()) {
      optionals.set(0);
    }
    if (obj.isSetCategoryIds()) {
      optionals.set(1);
    }
    if (obj.isSetChainId()) {
      optionals.set(2);
    }
    if (obj.isSetLatitude()) {
      optionals.set(3);
    }
    if (obj.isSetLongitude()) {
      optionals.set(4);
    }
    if (obj.isSetDistance()) {
      optionals.set(5);
    }
    if (obj.isSetParentId()) {
      optionals.set(6);
    }
    if (obj.isSetHours()) {
      optionals.set(7);
    }
    if (obj.isSetCountry()) {
      optionals.set(8);
    }
    if (obj.isSetHasShape()) {
      optionals.set(9);
    }
    // The width of 10 covers bits 0 through 9 set above, and readStruct reads back the same width.
    // For example, if only name and country are set, bits 0 and 8 are on and exactly two strings
    // follow.
    oprot.writeBitSet(optionals, 10);
    if (obj.isSetName()) {
      oprot.writeString(obj.name);
    }
    if (obj.isSetCategoryIds()) {
      {
        // The size comes first so the reader knows how many i16 values to consume, and the set's
        // iteration order decides the element order on the wire.
        oprot.writeI32(obj.categoryIds.size());
        for (short categoryId : obj.categoryIds) {
          oprot.writeI16(categoryId);
        }
      }
    }
    if (obj.isSetChainId()) {
      oprot.writeString(obj.chainId);
    }
    if (obj.isSetLatitude()) {
      oprot.writeDouble(obj.latitude);
    }
    if (obj.isSetLongitude()) {
      oprot.writeDouble(obj.longitude);
    }
    if (obj.isSetDistance()) {
      oprot.writeDouble(obj.distance);
    }
    if (obj.isSetParentId()) {
      oprot.writeString(obj.parentId);
    }
    if (obj.isSetHours()) {
      {
        // The outer count is the number of inner lists, and each inner list writes its own count
        // before its entries, so [[a,b],[]] becomes 2, 2, a, b, 0.
        oprot.writeI32(obj.hours.size());
        for (List<DayHours> dayList : obj.hours) {
          {
            oprot.writeI32(dayList.size());
            for (DayHours dayHours : dayList) {
              dayHours.write(oprot);
            }
          }
        }
      }
    }
    if (obj.isSetCountry()) {
      oprot.writeString(obj.country);
    }
    if (obj.isSetHasShape()) {
      oprot.writeBool(obj.hasShape);
    }
  }

  /**
    * Reads the struct from the tuple protocol
    */
  public void readStruct(Protocol proto, PlaceResponse obj) throws ProtocolException {
    TupleProtocol iprot = (TupleProtocol) proto;
    // Required fields are read in the same order they were written and are marked set
    // unconditionally.
    obj.factualId = iprot.readString();
    obj.setFactualIdSet(true);
    obj.score = iprot.readDouble();
    obj.setScoreSet(true);
    // The integer code read from the stream is mapped back to the enum through fromValue.
    obj.metThreshold = MetThresholdType.fromValue(iprot.readI32());
    obj.setMetThresholdSet(true);
    // Bit positions here must match writeStruct, because a mismatch would misalign every value
    // read after it.
    java.util.BitSet incoming = iprot.readBitSet(10);
    if (incoming.get(0)) {
      obj.name = iprot.readString();
      obj.setNameSet(true);
    }
    if (incoming.get(1)) {
      {
        // element type 6: i16
        SetHeader setHeader = new SetHeader((byte) 6, iprot.readI32());
        // A capacity of twice the count keeps the HashSet from resizing under its default load
        // factor while it is filled.
        obj.categoryIds = new HashSet<Short>(2 * setHeader.size);
        for (int i = 0; i < setHeader.size; i++) {
          short categoryId;
          categoryId = iprot.readI16();
          obj.categoryIds.add(categoryId);
        }
      }
      obj.setCategoryIdsSet(true);
    }
    if (incoming.get(2)) {
      obj.chainId = iprot.readString();
      obj.setChainIdSet(true);
    }
    if (incoming.get(3)) {
      obj.latitude = iprot.readDouble();
      obj.setLatitudeSet(true);
    }
    if (incoming.get(4)) {
      obj.longitude = iprot.readDouble();
      obj.setLongitudeSet(true);
    }
    if (incoming.get(5)) {
      obj.distance = iprot.readDouble();
      obj.setDistanceSet(true);
    }
    if (incoming.get(6)) {
      obj.parentId = iprot.readString();
      obj.setParentIdSet(true);
    }
    if (incoming.get(7)) {
      {
        // element type 15: list of lists, inner element type 12: struct
        ListHeader hoursHeader = new ListHeader((byte) 15, iprot.readI32());
        obj.hours = new ArrayList<List<DayHours>>(hoursHeader.size);
        for (int i = 0; i < hoursHeader.size; i++) {
          List<DayHours> dayList;
          {
            // Each inner list's own count is read before its DayHours elements, and each element
            // decodes itself through DayHours.read.
            ListHeader dayListHeader = new ListHeader((byte) 12, iprot.readI32());
            dayList = new ArrayList<DayHours>(dayListHeader.size);
            for (int j = 0; j < dayListHeader.size; j++) {
              DayHours dayHours = new DayHours();
              dayHours.read(iprot);
              dayList.add(dayHours);
            }
          }
          obj.hours.add(dayList);
        }
      }
      obj.setHoursSet(true);
    }
    if (incoming.get(8)) {
      obj.country = iprot.readString();
      obj.setCountrySet(true);
    }
    if (incoming.get(9)) {
      obj.hasShape = iprot.readBool();
      obj.setHasShapeSet(true);
    }
  }

}
