/*
 * Holds eight numeric settings (three window durations in seconds, four radii or error limits in
 * meters, one accuracy in meters) as a serializable struct that also tracks which of them were
 * explicitly assigned. Each field has a default value plus one bit in a shared byte bitfield.
 * Setters write the value and raise the bit, and the unset methods lower it. The bit, not the
 * value, decides what equals, hashCode, compareTo and toString take into account. Reading and
 * writing go through a protocol-specific scheme looked up in a static map, and Java serialization
 * is routed through that same binary protocol path.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EncodingUtils;
import unnamed.TBase;
import unnamed.TBaseHelper;
import unnamed.TException;
import unnamed.TFieldIdEnum;
import unnamed.FieldMetaData;
import unnamed.FieldValueMetaData;
import unnamed.TBinaryProtocol;
import unnamed.TField;
import unnamed.TProtocol;
import unnamed.TStruct;
import unnamed.SchemeFactory;
import unnamed.StandardScheme;
import unnamed.TupleScheme;
import unnamed.TIOStreamTransport;

/**
 * Implements the raw Comparable, so compareTo(Object) casts its argument and a non-LocationVisits
 * value fails with ClassCastException.
 */
public class LocationVisits implements TBase, Serializable, Cloneable, Comparable {
    
  /**
   * Struct descriptor handed to the protocol when this struct is written.
   */
  static final TStruct STRUCT_DESC = new TStruct("LocationVisits");

  /**
   * Each descriptor pairs a wire name, a type code and a field id. The ids 1 to 8 must stay equal
   * to the ids in LocationVisits$_Fields. Every short field uses type code 6 and every double
   * field uses 4.
   */
  static final TField MIN_INGRESS_WINDOW_SECONDS_FIELD_DESC = new TField("minIngressWindowSeconds", (byte) 6, (short) 1);
  static final TField INGRESS_WINDOW_SECONDS_FIELD_DESC = new TField("ingressWindowSeconds", (byte) 6, (short) 2);
  static final TField INGRESS_WINDOW_EXPIRY_SECONDS_FIELD_DESC = new TField("ingressWindowExpirySeconds", (byte) 6, (short) 3);
  static final TField MAX_INGRESS_RADIUS_METERS_FIELD_DESC = new TField("maxIngressRadiusMeters", (byte) 4, (short) 4);
  static final TField MAX_INGRESS_ERROR_METERS_FIELD_DESC = new TField("maxIngressErrorMeters", (byte) 4, (short) 5);
  static final TField MIN_EGRESS_RADIUS_METERS_FIELD_DESC = new TField("minEgressRadiusMeters", (byte) 4, (short) 6);
  static final TField MAX_EGRESS_RADIUS_METERS_FIELD_DESC = new TField("maxEgressRadiusMeters", (byte) 4, (short) 7);
  static final TField SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS_FIELD_DESC = new TField("significantChangesVisitAccuracyMeters", (byte) 6, (short) 8);

  /**
   * Keyed by scheme class, filled once in the static initializer below, and consulted by read and
   * write for every call.
   */
  private static final Map<Class<?>, SchemeFactory> schemes = new HashMap<Class<?>, SchemeFactory>();

  /**
   * These ids are bit positions 0 to 7 in the one-byte __isset_bitfield. Eight fields fill the
   * byte exactly, so a ninth field would need a wider bitfield type.
   */
  private static final int __MININGRESSWINDOWSECONDS_ISSET_ID = 0;
  private static final int __INGRESSWINDOWSECONDS_ISSET_ID = 1;
  private static final int __INGRESSWINDOWEXPIRYSECONDS_ISSET_ID = 2;
  private static final int __MAXINGRESSRADIUSMETERS_ISSET_ID = 3;
  private static final int __MAXINGRESSERRORMETERS_ISSET_ID = 4;
  private static final int __MINEGRESSRADIUSMETERS_ISSET_ID = 5;
  private static final int __MAXEGRESSRADIUSMETERS_ISSET_ID = 6;
  private static final int __SIGNIFICANTCHANGESVISITACCURACYMETERS_ISSET_ID = 7;
  /**
   * Bit i is 1 only after field i was assigned through its setter, a setXIsSet(true) call or a
   * copy. It starts at 0 even though every field already holds a default value.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists all eight fields in id order, matching the fact that none of them is required.
   */
  private static final LocationVisits$_Fields optionals[] = {LocationVisits$_Fields.MIN_INGRESS_WINDOW_SECONDS, LocationVisits$_Fields.INGRESS_WINDOW_SECONDS, LocationVisits$_Fields.INGRESS_WINDOW_EXPIRY_SECONDS, LocationVisits$_Fields.MAX_INGRESS_RADIUS_METERS, LocationVisits$_Fields.MAX_INGRESS_ERROR_METERS, LocationVisits$_Fields.MIN_EGRESS_RADIUS_METERS, LocationVisits$_Fields.MAX_EGRESS_RADIUS_METERS, LocationVisits$_Fields.SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS};
  /**
   * Assigned exactly once in the static initializer, as an unmodifiable view of an EnumMap.
   */
  public static final Map<LocationVisits$_Fields, FieldMetaData> metaDataMap;

  /**
   * The fields are public, but assigning one directly does not raise its bit. For example,
   * lv.ingressWindowSeconds = 90 leaves isSetIngressWindowSeconds() false, so equals, hashCode and
   * toString still ignore that field.
   */
  public short minIngressWindowSeconds;

  public short ingressWindowSeconds;

  public short ingressWindowExpirySeconds;

  public double maxIngressRadiusMeters;

  public double maxIngressErrorMeters;

  public double minEgressRadiusMeters;

  public double maxEgressRadiusMeters;

  public short significantChangesVisitAccuracyMeters;

  /**
   * Loads the defaults but raises no bits, so a fresh instance reports every field as unset and
   * prints as "LocationVisits()".
   */
  public LocationVisits() {
    this.minIngressWindowSeconds = (short) 60;
    this.ingressWindowSeconds = (short) 120;
    // A short can hold at most 32767, so this field cannot exceed about 9.1 hours. The 7200 here
    // (two hours) fits easily.
    this.ingressWindowExpirySeconds = (short) 7200;
    this.maxIngressRadiusMeters = 20;
    this.maxIngressErrorMeters = 100;
    this.minEgressRadiusMeters = 50;
    this.maxEgressRadiusMeters = 1000;
    this.significantChangesVisitAccuracyMeters = (short) 100;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LocationVisits(LocationVisits other) {
    // The bitfield is copied first so the copy keeps exactly the same set and unset pattern. Every
    // field is a primitive, so copying the values makes the copy fully independent.
    __isset_bitfield = other.__isset_bitfield;
    this.minIngressWindowSeconds = other.minIngressWindowSeconds;
    this.ingressWindowSeconds = other.ingressWindowSeconds;
    this.ingressWindowExpirySeconds = other.ingressWindowExpirySeconds;
    this.maxIngressRadiusMeters = other.maxIngressRadiusMeters;
    this.maxIngressErrorMeters = other.maxIngressErrorMeters;
    this.minEgressRadiusMeters = other.minEgressRadiusMeters;
    this.maxEgressRadiusMeters = other.maxEgressRadiusMeters;
    this.significantChangesVisitAccuracyMeters = other.significantChangesVisitAccuracyMeters;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // java serialization doesn't call the default constructor, so the bitfield is reset here.
      __isset_bitfield = 0;
      // The class's own constructor never ran, so any field that the read does not assign keeps
      // the Java zero value rather than the default.
      read(new TBinaryProtocol(new TIOStreamTransport(in)));
    } catch (TException e) {
      // Protocol failures are wrapped so that callers of Java serialization see only IOException.
      throw new IOException(e);
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // Uses the same binary protocol that readObject expects, so the two methods must stay
      // mirrored.
      write(new TBinaryProtocol(new TIOStreamTransport(out)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  @Override
  public LocationVisits deepCopy() {
    // Delegates to the copy constructor, so the copy shares the source's bitfield state.
    return new LocationVisits(this);
  }

  @Override
  public void clear() {
    // Restores the same defaults as the no-argument constructor but leaves the bitfield as it is.
    // A field that was set before clear() still counts as set, now holding its default value.
    this.minIngressWindowSeconds = (short) 60;
    this.ingressWindowSeconds = (short) 120;
    this.ingressWindowExpirySeconds = (short) 7200;
    this.maxIngressRadiusMeters = 20;
    this.maxIngressErrorMeters = 100;
    this.minEgressRadiusMeters = 50;
    this.maxEgressRadiusMeters = 1000;
    this.significantChangesVisitAccuracyMeters = (short) 100;
  }

  public short getMinIngressWindowSeconds() {
    return this.minIngressWindowSeconds;
  }

  /**
   * Every setter follows the same pattern: store the value, raise the bit, and return this for
   * chaining. For example, new LocationVisits().setIngressWindowSeconds((short)
   * 90).setMaxEgressRadiusMeters(500) marks exactly two fields as set.
   */
  public LocationVisits setMinIngressWindowSeconds(short minIngressWindowSeconds) {
    this.minIngressWindowSeconds = minIngressWindowSeconds;
    setMinIngressWindowSecondsIsSet(true);
    return this;
  }

  /**
   * Only lowers the bit. The stored value stays, and the getter keeps returning it.
   */
  public void unsetMinIngressWindowSeconds() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MININGRESSWINDOWSECONDS_ISSET_ID);
  }

  /** Returns true if field minIngressWindowSeconds is set (has been assigned a value) and false otherwise */
  public boolean isSetMinIngressWindowSeconds() {
    return EncodingUtils.testBit(__isset_bitfield, __MININGRESSWINDOWSECONDS_ISSET_ID);
  }

  /**
   * Passing false does the same as unsetMinIngressWindowSeconds(). Passing true marks the current
   * value, even the default, as explicitly assigned.
   */
  public void setMinIngressWindowSecondsIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MININGRESSWINDOWSECONDS_ISSET_ID, value);
  }

  public short getIngressWindowSeconds() {
    return this.ingressWindowSeconds;
  }

  public LocationVisits setIngressWindowSeconds(short ingressWindowSeconds) {
    this.ingressWindowSeconds = ingressWindowSeconds;
    setIngressWindowSecondsIsSet(true);
    return this;
  }

  public void unsetIngressWindowSeconds() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __INGRESSWINDOWSECONDS_ISSET_ID);
  }

  /** Returns true if field ingressWindowSeconds is set (has been assigned a value) and false otherwise */
  public boolean isSetIngressWindowSeconds() {
    return EncodingUtils.testBit(__isset_bitfield, __INGRESSWINDOWSECONDS_ISSET_ID);
  }

  public void setIngressWindowSecondsIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __INGRESSWINDOWSECONDS_ISSET_ID, value);
  }

  public short getIngressWindowExpirySeconds() {
    return this.ingressWindowExpirySeconds;
  }

  /**
   * Callers holding an int must cast it to short. A value of 36000 seconds wraps to -29536, since
   * 36000 - 65536 = -29536.
   */
  public LocationVisits setIngressWindowExpirySeconds(short ingressWindowExpirySeconds) {
    this.ingressWindowExpirySeconds = ingressWindowExpirySeconds;
    setIngressWindowExpirySecondsIsSet(true);
    return this;
  }

  public void unsetIngressWindowExpirySeconds() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __INGRESSWINDOWEXPIRYSECONDS_ISSET_ID);
  }

  /** Returns true if field ingressWindowExpirySeconds is set (has been assigned a value) and false otherwise */
  public boolean isSetIngressWindowExpirySeconds() {
    return EncodingUtils.testBit(__isset_bitfield, __INGRESSWINDOWEXPIRYSECONDS_ISSET_ID);
  }

  public void setIngressWindowExpirySecondsIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __INGRESSWINDOWEXPIRYSECONDS_ISSET_ID, value);
  }

  public double getMaxIngressRadiusMeters() {
    return this.maxIngressRadiusMeters;
  }

  /**
   * Double fields accept any double, and nothing in this class checks sign or range.
   */
  public LocationVisits setMaxIngressRadiusMeters(double maxIngressRadiusMeters) {
    this.maxIngressRadiusMeters = maxIngressRadiusMeters;
    setMaxIngressRadiusMetersIsSet(true);
    return this;
  }

  public void unsetMaxIngressRadiusMeters() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAXINGRESSRADIUSMETERS_ISSET_ID);
  }

  /** Returns true if field maxIngressRadiusMeters is set (has been assigned a value) and false otherwise */
  public boolean isSetMaxIngressRadiusMeters() {
    return EncodingUtils.testBit(__isset_bitfield, __MAXINGRESSRADIUSMETERS_ISSET_ID);
  }

  public void setMaxIngressRadiusMetersIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAXINGRESSRADIUSMETERS_ISSET_ID, value);
  }

  public double getMaxIngressErrorMeters() {
    return this.maxIngressErrorMeters;
  }

  public LocationVisits setMaxIngressErrorMeters(double maxIngressErrorMeters) {
    this.maxIngressErrorMeters = maxIngressErrorMeters;
    setMaxIngressErrorMetersIsSet(true);
    return this;
  }

  public void unsetMaxIngressErrorMeters() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAXINGRESSERRORMETERS_ISSET_ID);
  }

  /** Returns true if field maxIngressErrorMeters is set (has been assigned a value) and false otherwise */
  public boolean isSetMaxIngressErrorMeters() {
    return EncodingUtils.testBit(__isset_bitfield, __MAXINGRESSERRORMETERS_ISSET_ID);
  }

  public void setMaxIngressErrorMetersIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAXINGRESSERRORMETERS_ISSET_ID, value);
  }

  public double getMinEgressRadiusMeters() {
    return this.minEgressRadiusMeters;
  }

  public LocationVisits setMinEgressRadiusMeters(double minEgressRadiusMeters) {
    this.minEgressRadiusMeters = minEgressRadiusMeters;
    setMinEgressRadiusMetersIsSet(true);
    return this;
  }

  public void unsetMinEgressRadiusMeters() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MINEGRESSRADIUSMETERS_ISSET_ID);
  }

  /** Returns true if field minEgressRadiusMeters is set (has been assigned a value) and false otherwise */
  public boolean isSetMinEgressRadiusMeters() {
    return EncodingUtils.testBit(__isset_bitfield, __MINEGRESSRADIUSMETERS_ISSET_ID);
  }

  public void setMinEgressRadiusMetersIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MINEGRESSRADIUSMETERS_ISSET_ID, value);
  }

  public double getMaxEgressRadiusMeters() {
    return this.maxEgressRadiusMeters;
  }

  public LocationVisits setMaxEgressRadiusMeters(double maxEgressRadiusMeters) {
    this.maxEgressRadiusMeters = maxEgressRadiusMeters;
    setMaxEgressRadiusMetersIsSet(true);
    return this;
  }

  public void unsetMaxEgressRadiusMeters() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAXEGRESSRADIUSMETERS_ISSET_ID);
  }

  /** Returns true if field maxEgressRadiusMeters is set (has been assigned a value) and false otherwise */
  public boolean isSetMaxEgressRadiusMeters() {
    return EncodingUtils.testBit(__isset_bitfield, __MAXEGRESSRADIUSMETERS_ISSET_ID);
  }

  public void setMaxEgressRadiusMetersIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAXEGRESSRADIUSMETERS_ISSET_ID, value);
  }

  public short getSignificantChangesVisitAccuracyMeters() {
    return this.significantChangesVisitAccuracyMeters;
  }

  /**
   * Takes a short like the window fields, so this value is also capped at 32767.
   */
  public LocationVisits setSignificantChangesVisitAccuracyMeters(short significantChangesVisitAccuracyMeters) {
    this.significantChangesVisitAccuracyMeters = significantChangesVisitAccuracyMeters;
    setSignificantChangesVisitAccuracyMetersIsSet(true);
    return this;
  }

  public void unsetSignificantChangesVisitAccuracyMeters() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SIGNIFICANTCHANGESVISITACCURACYMETERS_ISSET_ID);
  }

  /** Returns true if field significantChangesVisitAccuracyMeters is set (has been assigned a value) and false otherwise */
  public boolean isSetSignificantChangesVisitAccuracyMeters() {
    return EncodingUtils.testBit(__isset_bitfield, __SIGNIFICANTCHANGESVISITACCURACYMETERS_ISSET_ID);
  }

  public void setSignificantChangesVisitAccuracyMetersIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SIGNIFICANTCHANGESVISITACCURACYMETERS_ISSET_ID, value);
  }

  /**
   * A null value unsets the field. Otherwise the value is cast to the exact boxed type, so an
   * Integer passed for a short field, or a Short for a double field, throws ClassCastException. A
   * null field throws NullPointerException at the switch.
   */
  public void setFieldValue(LocationVisits$_Fields field, Object value) {
    switch (field) {
    case MIN_INGRESS_WINDOW_SECONDS:
      if (value == null) {
        unsetMinIngressWindowSeconds();
      } else {
        // Casting to Short and then unboxing means only a Short instance is accepted here. A Byte
        // or Integer fails.
        setMinIngressWindowSeconds((Short) value);
      }
      break;

    case INGRESS_WINDOW_SECONDS:
      if (value == null) {
        unsetIngressWindowSeconds();
      } else {
        setIngressWindowSeconds((Short) value);
      }
      break;

    case INGRESS_WINDOW_EXPIRY_SECONDS:
      if (value == null) {
        unsetIngressWindowExpirySeconds();
      } else {
        setIngressWindowExpirySeconds((Short) value);
      }
      break;

    case MAX_INGRESS_RADIUS_METERS:
      if (value == null) {
        unsetMaxIngressRadiusMeters();
      } else {
        // Requires a Double instance: Double.valueOf(20.0) works, but an Integer 20 throws.
        setMaxIngressRadiusMeters((Double) value);
      }
      break;

    case MAX_INGRESS_ERROR_METERS:
      if (value == null) {
        unsetMaxIngressErrorMeters();
      } else {
        setMaxIngressErrorMeters((Double) value);
      }
      break;

    case MIN_EGRESS_RADIUS_METERS:
      if (value == null) {
        unsetMinEgressRadiusMeters();
      } else {
        setMinEgressRadiusMeters((Double) value);
      }
      break;

    case MAX_EGRESS_RADIUS_METERS:
      if (value == null) {
        unsetMaxEgressRadiusMeters();
      } else {
        setMaxEgressRadiusMeters((Double) value);
      }
      break;

    case SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS:
      if (value == null) {
        unsetSignificantChangesVisitAccuracyMeters();
      } else {
        setSignificantChangesVisitAccuracyMeters((Short) value);
      }
      break;

    }
  }

  // generic setter
  @Override
  public void setFieldValue(TFieldIdEnum fid, Object value) {
    // Any TFieldIdEnum that is not a LocationVisits$_Fields fails this cast with
    // ClassCastException.
    setFieldValue((LocationVisits$_Fields) fid, value);
  }

  /**
   * Returns the boxed current value whether or not the field is set. Call isSet first to tell a
   * default apart from an assigned value.
   */
  public Object getFieldValue(LocationVisits$_Fields field) {
    switch (field) {
    case MIN_INGRESS_WINDOW_SECONDS:
      return Short.valueOf(getMinIngressWindowSeconds());

    case INGRESS_WINDOW_SECONDS:
      return Short.valueOf(getIngressWindowSeconds());

    case INGRESS_WINDOW_EXPIRY_SECONDS:
      return Short.valueOf(getIngressWindowExpirySeconds());

    case MAX_INGRESS_RADIUS_METERS:
      return Double.valueOf(getMaxIngressRadiusMeters());

    case MAX_INGRESS_ERROR_METERS:
      return Double.valueOf(getMaxIngressErrorMeters());

    case MIN_EGRESS_RADIUS_METERS:
      return Double.valueOf(getMinEgressRadiusMeters());

    case MAX_EGRESS_RADIUS_METERS:
      return Double.valueOf(getMaxEgressRadiusMeters());

    case SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS:
      return Short.valueOf(getSignificantChangesVisitAccuracyMeters());

    }
    // Unreachable for a non-null constant, because the switch covers all eight.
    throw new IllegalStateException();
  }

  // generic getter
  @Override
  public Object getFieldValue(TFieldIdEnum fid) {
    return getFieldValue((LocationVisits$_Fields) fid);
  }

  public boolean isSet(LocationVisits$_Fields field) {
    // Rejects null explicitly, before the switch would fail on it.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case MIN_INGRESS_WINDOW_SECONDS:
      return isSetMinIngressWindowSeconds();
    case INGRESS_WINDOW_SECONDS:
      return isSetIngressWindowSeconds();
    case INGRESS_WINDOW_EXPIRY_SECONDS:
      return isSetIngressWindowExpirySeconds();
    case MAX_INGRESS_RADIUS_METERS:
      return isSetMaxIngressRadiusMeters();
    case MAX_INGRESS_ERROR_METERS:
      return isSetMaxIngressErrorMeters();
    case MIN_EGRESS_RADIUS_METERS:
      return isSetMinEgressRadiusMeters();
    case MAX_EGRESS_RADIUS_METERS:
      return isSetMaxEgressRadiusMeters();
    case SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS:
      return isSetSignificantChangesVisitAccuracyMeters();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean isSet(TFieldIdEnum fid) {
    return isSet((LocationVisits$_Fields) fid);
  }

  @Override
  public boolean equals(Object that) {
    // Only another LocationVisits can be equal. Everything else, including null, gives false.
    if (that == null) {
      return false;
    }
    if (that instanceof LocationVisits) {
      return this.equals((LocationVisits) that);
    }
    return false;
  }

  /**
   * Compares field by field in id order and returns at the first difference.
   */
  public boolean equals(LocationVisits that) {
    if (that == null) {
      return false;
    }

    // The leading true && does not change the result, which is just the field's bit.
    boolean this_present_minIngressWindowSeconds = true && this.isSetMinIngressWindowSeconds();
    boolean that_present_minIngressWindowSeconds = true && that.isSetMinIngressWindowSeconds();
    // Presence must match first, and values are compared only when both sides are set. Two
    // instances with the field unset are equal here even if one holds 60 and the other 30.
    if (this_present_minIngressWindowSeconds || that_present_minIngressWindowSeconds) {
      if (!(this_present_minIngressWindowSeconds && that_present_minIngressWindowSeconds)) {
        return false;
      }
      if (this.minIngressWindowSeconds != that.minIngressWindowSeconds) {
        return false;
      }
    }

    boolean this_present_ingressWindowSeconds = true && this.isSetIngressWindowSeconds();
    boolean that_present_ingressWindowSeconds = true && that.isSetIngressWindowSeconds();
    if (this_present_ingressWindowSeconds || that_present_ingressWindowSeconds) {
      if (!(this_present_ingressWindowSeconds && that_present_ingressWindowSeconds)) {
        return false;
      }
      if (this.ingressWindowSeconds != that.ingressWindowSeconds) {
        return false;
      }
    }

    boolean this_present_ingressWindowExpirySeconds = true && this.isSetIngressWindowExpirySeconds();
    boolean that_present_ingressWindowExpirySeconds = true && that.isSetIngressWindowExpirySeconds();
    if (this_present_ingressWindowExpirySeconds || that_present_ingressWindowExpirySeconds) {
      if (!(this_present_ingressWindowExpirySeconds && that_present_ingressWindowExpirySeconds)) {
        return false;
      }
      if (this.ingressWindowExpirySeconds != that.ingressWindowExpirySeconds) {
        return false;
      }
    }

    boolean this_present_maxIngressRadiusMeters = true && this.isSetMaxIngressRadiusMeters();
    boolean that_present_maxIngressRadiusMeters = true && that.isSetMaxIngressRadiusMeters();
    if (this_present_maxIngressRadiusMeters || that_present_maxIngressRadiusMeters) {
      if (!(this_present_maxIngressRadiusMeters && that_present_maxIngressRadiusMeters)) {
        return false;
      }
      // Double fields are compared with plain != on the primitive values.
      if (this.maxIngressRadiusMeters != that.maxIngressRadiusMeters) {
        return false;
      }
    }

    boolean this_present_maxIngressErrorMeters = true && this.isSetMaxIngressErrorMeters();
    boolean that_present_maxIngressErrorMeters = true && that.isSetMaxIngressErrorMeters();
    if (this_present_maxIngressErrorMeters || that_present_maxIngressErrorMeters) {
      if (!(this_present_maxIngressErrorMeters && that_present_maxIngressErrorMeters)) {
        return false;
      }
      if (this.maxIngressErrorMeters != that.maxIngressErrorMeters) {
        return false;
      }
    }

    boolean this_present_minEgressRadiusMeters = true && this.isSetMinEgressRadiusMeters();
    boolean that_present_minEgressRadiusMeters = true && that.isSetMinEgressRadiusMeters();
    if (this_present_minEgressRadiusMeters || that_present_minEgressRadiusMeters) {
      if (!(this_present_minEgressRadiusMeters && that_present_minEgressRadiusMeters)) {
        return false;
      }
      if (this.minEgressRadiusMeters != that.minEgressRadiusMeters) {
        return false;
      }
    }

    boolean this_present_maxEgressRadiusMeters = true && this.isSetMaxEgressRadiusMeters();
    boolean that_present_maxEgressRadiusMeters = true && that.isSetMaxEgressRadiusMeters();
    if (this_present_maxEgressRadiusMeters || that_present_maxEgressRadiusMeters) {
      if (!(this_present_maxEgressRadiusMeters && that_present_maxEgressRadiusMeters)) {
        return false;
      }
      if (this.maxEgressRadiusMeters != that.maxEgressRadiusMeters) {
        return false;
      }
    }

    boolean this_present_significantChangesVisitAccuracyMeters = true && this.isSetSignificantChangesVisitAccuracyMeters();
    boolean that_present_significantChangesVisitAccuracyMeters = true && that.isSetSignificantChangesVisitAccuracyMeters();
    if (this_present_significantChangesVisitAccuracyMeters || that_present_significantChangesVisitAccuracyMeters) {
      if (!(this_present_significantChangesVisitAccuracyMeters && that_present_significantChangesVisitAccuracyMeters)) {
        return false;
      }
      if (this.significantChangesVisitAccuracyMeters != that.significantChangesVisitAccuracyMeters) {
        return false;
      }
    }

    // Reached only when every field has matching presence and, where set, equal values.
    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of each field's presence flag, followed by its boxed value only when set.
    // Unset values therefore cannot affect the hash, which keeps it in line with equals.
    List<Object> list = new ArrayList<Object>();

    boolean present_minIngressWindowSeconds = true && (isSetMinIngressWindowSeconds());
    // Adding the flag itself makes "unset" and "set" hash differently even when the stored value
    // is the same.
    list.add(present_minIngressWindowSeconds);
    if (present_minIngressWindowSeconds) {
      list.add(minIngressWindowSeconds);
    }

    boolean present_ingressWindowSeconds = true && (isSetIngressWindowSeconds());
    list.add(present_ingressWindowSeconds);
    if (present_ingressWindowSeconds) {
      list.add(ingressWindowSeconds);
    }

    boolean present_ingressWindowExpirySeconds = true && (isSetIngressWindowExpirySeconds());
    list.add(present_ingressWindowExpirySeconds);
    if (present_ingressWindowExpirySeconds) {
      list.add(ingressWindowExpirySeconds);
    }

    boolean present_maxIngressRadiusMeters = true && (isSetMaxIngressRadiusMeters());
    list.add(present_maxIngressRadiusMeters);
    if (present_maxIngressRadiusMeters) {
      list.add(maxIngressRadiusMeters);
    }

    boolean present_maxIngressErrorMeters = true && (isSetMaxIngressErrorMeters());
    list.add(present_maxIngressErrorMeters);
    if (present_maxIngressErrorMeters) {
      list.add(maxIngressErrorMeters);
    }

    boolean present_minEgressRadiusMeters = true && (isSetMinEgressRadiusMeters());
    list.add(present_minEgressRadiusMeters);
    if (present_minEgressRadiusMeters) {
      list.add(minEgressRadiusMeters);
    }

    boolean present_maxEgressRadiusMeters = true && (isSetMaxEgressRadiusMeters());
    list.add(present_maxEgressRadiusMeters);
    if (present_maxEgressRadiusMeters) {
      list.add(maxEgressRadiusMeters);
    }

    boolean present_significantChangesVisitAccuracyMeters = true && (isSetSignificantChangesVisitAccuracyMeters());
    list.add(present_significantChangesVisitAccuracyMeters);
    if (present_significantChangesVisitAccuracyMeters) {
      list.add(significantChangesVisitAccuracyMeters);
    }

    // List.hashCode folds the elements in order, so field order matters to the result.
    return list.hashCode();
  }

  /**
   * Orders instances by class name first, then field by field in id order, stopping at the first
   * nonzero comparison.
   */
  public int compareTo(LocationVisits other) {
    // Only differs for subclasses. In that case the fully qualified class names decide the order.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an instance with the field unset sorts before
    // one with it set. For example, unset vs set gives a negative result.
    lastComparison = Boolean.valueOf(isSetMinIngressWindowSeconds()).compareTo(other.isSetMinIngressWindowSeconds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinIngressWindowSeconds()) {
      // Reached only when both sides have the same presence, so the values are compared just when
      // both are set.
      lastComparison = TBaseHelper.compareTo(this.minIngressWindowSeconds, other.minIngressWindowSeconds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIngressWindowSeconds()).compareTo(other.isSetIngressWindowSeconds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIngressWindowSeconds()) {
      lastComparison = TBaseHelper.compareTo(this.ingressWindowSeconds, other.ingressWindowSeconds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIngressWindowExpirySeconds()).compareTo(other.isSetIngressWindowExpirySeconds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIngressWindowExpirySeconds()) {
      lastComparison = TBaseHelper.compareTo(this.ingressWindowExpirySeconds, other.ingressWindowExpirySeconds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxIngressRadiusMeters()).compareTo(other.isSetMaxIngressRadiusMeters());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxIngressRadiusMeters()) {
      lastComparison = TBaseHelper.compareTo(this.maxIngressRadiusMeters, other.maxIngressRadiusMeters);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxIngressErrorMeters()).compareTo(other.isSetMaxIngressErrorMeters());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxIngressErrorMeters()) {
      lastComparison = TBaseHelper.compareTo(this.maxIngressErrorMeters, other.maxIngressErrorMeters);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMinEgressRadiusMeters()).compareTo(other.isSetMinEgressRadiusMeters());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinEgressRadiusMeters()) {
      lastComparison = TBaseHelper.compareTo(this.minEgressRadiusMeters, other.minEgressRadiusMeters);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaxEgressRadiusMeters()).compareTo(other.isSetMaxEgressRadiusMeters());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaxEgressRadiusMeters()) {
      lastComparison = TBaseHelper.compareTo(this.maxEgressRadiusMeters, other.maxEgressRadiusMeters);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSignificantChangesVisitAccuracyMeters()).compareTo(other.isSetSignificantChangesVisitAccuracyMeters());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSignificantChangesVisitAccuracyMeters()) {
      lastComparison = TBaseHelper.compareTo(this.significantChangesVisitAccuracyMeters, other.significantChangesVisitAccuracyMeters);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero means the same presence pattern and equal set values, matching equals.
    return 0;
  }

  @Override
  public int compareTo(Object other) {
    // Unchecked cast, so a foreign type throws ClassCastException.
    return compareTo((LocationVisits) other);
  }

  @Override
  public LocationVisits$_Fields fieldForId(int fieldId) {
    // Returns null for ids outside 1 to 8, instead of throwing.
    return LocationVisits$_Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    // Picks the scheme factory by the protocol's scheme class. A scheme class missing from the map
    // makes get return null, and the call then fails with NullPointerException.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    // Uses the same lookup as read, so both directions always share the same scheme for a given
    // protocol.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints only set fields, in id order, separated by ", ". For example, after
    // setIngressWindowSeconds((short) 90) alone the result is
    // "LocationVisits(ingressWindowSeconds:90)".
    StringBuilder sb = new StringBuilder("LocationVisits(");
    boolean first = true;

    if (isSetMinIngressWindowSeconds()) {
      sb.append("minIngressWindowSeconds:");
      sb.append(this.minIngressWindowSeconds);
      // The first flag ensures that only fields after the first printed one get a leading
      // separator.
      first = false;
    }
    if (isSetIngressWindowSeconds()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("ingressWindowSeconds:");
      sb.append(this.ingressWindowSeconds);
      first = false;
    }
    if (isSetIngressWindowExpirySeconds()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("ingressWindowExpirySeconds:");
      sb.append(this.ingressWindowExpirySeconds);
      first = false;
    }
    if (isSetMaxIngressRadiusMeters()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("maxIngressRadiusMeters:");
      sb.append(this.maxIngressRadiusMeters);
      first = false;
    }
    if (isSetMaxIngressErrorMeters()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("maxIngressErrorMeters:");
      sb.append(this.maxIngressErrorMeters);
      first = false;
    }
    if (isSetMinEgressRadiusMeters()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("minEgressRadiusMeters:");
      sb.append(this.minEgressRadiusMeters);
      first = false;
    }
    if (isSetMaxEgressRadiusMeters()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("maxEgressRadiusMeters:");
      sb.append(this.maxEgressRadiusMeters);
      first = false;
    }
    if (isSetSignificantChangesVisitAccuracyMeters()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("significantChangesVisitAccuracyMeters:");
      sb.append(this.significantChangesVisitAccuracyMeters);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every entry in metaDataMap carries the same requirement code, and nothing here checks ranges
   * or the relation between the radius limits.
   */
  public void validate() throws TException {
    // no required fields to check
  }

  static {
    // The static field initializer for schemes runs before this block, so the map already exists
    // here. These two entries are the only scheme classes that read and write can serve.
    schemes.put(StandardScheme.class, new LocationVisitsSchemeFactory());
    schemes.put(TupleScheme.class, new LocationVisitsTupleSchemeFactory());
    // An EnumMap iterates in the enum's declaration order, which is also id order 1 to 8.
    Map<LocationVisits$_Fields, FieldMetaData> tmpMap = new EnumMap<LocationVisits$_Fields, FieldMetaData>(LocationVisits$_Fields.class);
    // All eight entries use requirement code 2, and the value type codes repeat those in the
    // TField descriptors: 6 for short fields and 4 for double fields.
    tmpMap.put(LocationVisits$_Fields.MIN_INGRESS_WINDOW_SECONDS, new FieldMetaData("minIngressWindowSeconds", (byte) 2, new FieldValueMetaData((byte) 6)));
    tmpMap.put(LocationVisits$_Fields.INGRESS_WINDOW_SECONDS, new FieldMetaData("ingressWindowSeconds", (byte) 2, new FieldValueMetaData((byte) 6)));
    tmpMap.put(LocationVisits$_Fields.INGRESS_WINDOW_EXPIRY_SECONDS, new FieldMetaData("ingressWindowExpirySeconds", (byte) 2, new FieldValueMetaData((byte) 6)));
    tmpMap.put(LocationVisits$_Fields.MAX_INGRESS_RADIUS_METERS, new FieldMetaData("maxIngressRadiusMeters", (byte) 2, new FieldValueMetaData((byte) 4)));
    tmpMap.put(LocationVisits$_Fields.MAX_INGRESS_ERROR_METERS, new FieldMetaData("maxIngressErrorMeters", (byte) 2, new FieldValueMetaData((byte) 4)));
    tmpMap.put(LocationVisits$_Fields.MIN_EGRESS_RADIUS_METERS, new FieldMetaData("minEgressRadiusMeters", (byte) 2, new FieldValueMetaData((byte) 4)));
    tmpMap.put(LocationVisits$_Fields.MAX_EGRESS_RADIUS_METERS, new FieldMetaData("maxEgressRadiusMeters", (byte) 2, new FieldValueMetaData((byte) 4)));
    tmpMap.put(LocationVisits$_Fields.SIGNIFICANT_CHANGES_VISIT_ACCURACY_METERS, new FieldMetaData("significantChangesVisitAccuracyMeters", (byte) 2, new FieldValueMetaData((byte) 6)));
    // Wrapped so that holders of the public metaDataMap cannot change it.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Publishes this map under the class so that code given only the class can look up the field
    // metadata.
    FieldMetaData.addStructMetaDataMap(LocationVisits.class, metaDataMap);
  }

}
