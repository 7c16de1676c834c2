/*
 * Holds four optional iOS polling settings as a serializable struct: the values live in public
 * primitive fields, and a separate byte of flags records which ones were assigned. Every setter
 * writes the value and raises its flag. Equals, hashCode, compareTo and toString consult only
 * flagged fields, so a value left behind after an unset is ignored by them. Reading and writing go
 * through a scheme picked from the static registry by the protocol's scheme class. Java
 * serialization is routed through the same write and read path over a binary protocol.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseHelper;
import unnamed.BinaryProtocol;
import unnamed.BitFieldUtils;
import unnamed.FieldHeader;
import unnamed.FieldIdEnum;
import unnamed.FieldMeta;
import unnamed.FieldValueMetaData;
import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.SchemeFactory;
import unnamed.StandardScheme;
import unnamed.StreamTransport;
import unnamed.StructDesc;
import unnamed.ThriftStruct;
import unnamed.TupleScheme;

/**
 * Optional location polling settings for iOS.
 */
public class IosPollingSettings implements ThriftStruct, java.io.Serializable, Cloneable, Comparable {
  static final StructDesc STRUCT_DESC = new StructDesc("IosPollingSettings");

  /**
   * Each header carries a field's name, type code and field id 1 to 4. The two short fields share
   * one type code and the two booleans another, and the ids must match those in
   * IosPollingSettings$_Fields.
   */
  static final FieldHeader POLL_RATE_SECONDS_FIELD_DESC = new FieldHeader("pollRateSeconds", (byte) 6, (short)1);
  static final FieldHeader USE_SIGNIFICANT_CHANGES_FIELD_DESC = new FieldHeader("useSignificantChanges", (byte) 2, (short)2);
  static final FieldHeader USE_VISITS_FIELD_DESC = new FieldHeader("useVisits", (byte) 2, (short)3);
  static final FieldHeader MIN_LOCATION_DELTA_METERS_FIELD_DESC = new FieldHeader("minLocationDeltaMeters", (byte) 6, (short)4);

  /**
   * Maps a scheme class to its factory. Read and write look entries up here by the protocol's
   * scheme class, and the static block registers only StandardScheme and TupleScheme.
   */
  private static final Map schemes = new HashMap();
  private static final IosPollingSettings$_Fields optionals[] = {IosPollingSettings$_Fields.POLL_RATE_SECONDS, IosPollingSettings$_Fields.USE_SIGNIFICANT_CHANGES, IosPollingSettings$_Fields.USE_VISITS, IosPollingSettings$_Fields.MIN_LOCATION_DELTA_METERS};
  /**
   * Per-field metadata keyed by field enum; it is made unmodifiable before being registered for
   * this class, so holders of the map cannot alter it.
   */
  public static final Map<IosPollingSettings$_Fields, FieldMeta> metaDataMap;

  static {
    schemes.put(StandardScheme.class, new IosPollingSettingsStandardSchemeFactory());
    schemes.put(TupleScheme.class, new IosPollingSettingsTupleSchemeFactory());
    // EnumMap keeps entries in enum declaration order, which is field id order.
    Map<IosPollingSettings$_Fields, FieldMeta> tmpMap = new EnumMap<IosPollingSettings$_Fields, FieldMeta>(IosPollingSettings$_Fields.class);
    // Each entry repeats the field's name and value type code from the matching field header
    // above, so the two must be changed together.
    tmpMap.put(IosPollingSettings$_Fields.POLL_RATE_SECONDS, new FieldMeta("pollRateSeconds", (byte) 2, 
        new FieldValueMetaData((byte) 6)));
    tmpMap.put(IosPollingSettings$_Fields.USE_SIGNIFICANT_CHANGES, new FieldMeta("useSignificantChanges", (byte) 2, 
        new FieldValueMetaData((byte) 2)));
    tmpMap.put(IosPollingSettings$_Fields.USE_VISITS, new FieldMeta("useVisits", (byte) 2, 
        new FieldValueMetaData((byte) 2)));
    tmpMap.put(IosPollingSettings$_Fields.MIN_LOCATION_DELTA_METERS, new FieldMeta("minLocationDeltaMeters", (byte) 2, 
        new FieldValueMetaData((byte) 6)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMeta.registerMetaData(IosPollingSettings.class, metaDataMap);
  }

  /**
   * Writing these public fields directly bypasses the flags: assigning pollRateSeconds = 30
   * without the setter leaves isSetPollRateSeconds() false, so equals, hashCode, compareTo and
   * toString treat the field as absent.
   */
  public short pollRateSeconds; // optional
  public boolean useSignificantChanges; // optional
  public boolean useVisits; // optional
  public short minLocationDeltaMeters; // optional

  /**
   * Holds one flag per field. The four ISSET_ID constants below are the indexes passed to
   * BitFieldUtils for each field, and all start cleared.
   */
  private byte __isset_bitfield = 0;
  private static final int __POLLRATESECONDS_ISSET_ID = 0;
  private static final int __USESIGNIFICANTCHANGES_ISSET_ID = 1;
  private static final int __USEVISITS_ISSET_ID = 2;
  private static final int __MINLOCATIONDELTAMETERS_ISSET_ID = 3;

  /**
   * Leaves every flag cleared and every value at zero or false.
   */
  public IosPollingSettings() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public IosPollingSettings(IosPollingSettings other) {
    // Copying the flags along with the values keeps the copy's set or unset state identical; since
    // every field is a primitive, the copy shares nothing with other.
    __isset_bitfield = other.__isset_bitfield;
    this.pollRateSeconds = other.pollRateSeconds;
    this.useSignificantChanges = other.useSignificantChanges;
    this.useVisits = other.useVisits;
    this.minLocationDeltaMeters = other.minLocationDeltaMeters;
  }

  public IosPollingSettings deepCopy() {
    return new IosPollingSettings(this);
  }

  @Override
  public void clear() {
    // Unlike the unset methods, clear resets both the flag and the stored value of every field.
    setPollRateSecondsIsSet(false);
    this.pollRateSeconds = 0;
    setUseSignificantChangesIsSet(false);
    this.useSignificantChanges = false;
    setUseVisitsIsSet(false);
    this.useVisits = false;
    setMinLocationDeltaMetersIsSet(false);
    this.minLocationDeltaMeters = 0;
  }

  /**
   * Gets the polling rate in seconds.
   */
  public short getPollRateSeconds() {
    return this.pollRateSeconds;
  }

  /**
   * Sets the polling rate in seconds.
   */
  public IosPollingSettings setPollRateSeconds(short pollRateSeconds) {
    // Stores the value and then raises its flag; returning this lets setters be chained.
    this.pollRateSeconds = pollRateSeconds;
    setPollRateSecondsIsSet(true);
    return this;
  }

  /**
   * Clears only the flag and keeps the value: after setPollRateSeconds((short) 30) and this call,
   * getPollRateSeconds() still returns 30 while isSetPollRateSeconds() is false.
   */
  public void unsetPollRateSeconds() {
    __isset_bitfield = BitFieldUtils.clearBit(__isset_bitfield, __POLLRATESECONDS_ISSET_ID);
  }

  /** Returns true if field pollRateSeconds is set (has been assigned a value) and false otherwise */
  public boolean isSetPollRateSeconds() {
    return BitFieldUtils.isBitSet(__isset_bitfield, __POLLRATESECONDS_ISSET_ID);
  }

  /**
   * Changes only the flag; raising it marks whatever value is stored, zero by default, as present.
   */
  public void setPollRateSecondsIsSet(boolean value) {
    __isset_bitfield = BitFieldUtils.setBit(__isset_bitfield, __POLLRATESECONDS_ISSET_ID, value);
  }

  public boolean isUseSignificantChanges() {
    return this.useSignificantChanges;
  }

  public IosPollingSettings setUseSignificantChanges(boolean useSignificantChanges) {
    this.useSignificantChanges = useSignificantChanges;
    setUseSignificantChangesIsSet(true);
    return this;
  }

  public void unsetUseSignificantChanges() {
    __isset_bitfield = BitFieldUtils.clearBit(__isset_bitfield, __USESIGNIFICANTCHANGES_ISSET_ID);
  }

  /** Returns true if field useSignificantChanges is set (has been assigned a value) and false otherwise */
  public boolean isSetUseSignificantChanges() {
    return BitFieldUtils.isBitSet(__isset_bitfield, __USESIGNIFICANTCHANGES_ISSET_ID);
  }

  public void setUseSignificantChangesIsSet(boolean value) {
    __isset_bitfield = BitFieldUtils.setBit(__isset_bitfield, __USESIGNIFICANTCHANGES_ISSET_ID, value);
  }

  public boolean isUseVisits() {
    return this.useVisits;
  }

  public IosPollingSettings setUseVisits(boolean useVisits) {
    this.useVisits = useVisits;
    setUseVisitsIsSet(true);
    return this;
  }

  public void unsetUseVisits() {
    __isset_bitfield = BitFieldUtils.clearBit(__isset_bitfield, __USEVISITS_ISSET_ID);
  }

  /** Returns true if field useVisits is set (has been assigned a value) and false otherwise */
  public boolean isSetUseVisits() {
    return BitFieldUtils.isBitSet(__isset_bitfield, __USEVISITS_ISSET_ID);
  }

  public void setUseVisitsIsSet(boolean value) {
    __isset_bitfield = BitFieldUtils.setBit(__isset_bitfield, __USEVISITS_ISSET_ID, value);
  }

  /**
   * Minimal location delta in meters.
   */
  public short getMinLocationDeltaMeters() {
    return this.minLocationDeltaMeters;
  }

  /**
   * Minimal location delta in meters.
   */
  public IosPollingSettings setMinLocationDeltaMeters(short minLocationDeltaMeters) {
    this.minLocationDeltaMeters = minLocationDeltaMeters;
    setMinLocationDeltaMetersIsSet(true);
    return this;
  }

  public void unsetMinLocationDeltaMeters() {
    __isset_bitfield = BitFieldUtils.clearBit(__isset_bitfield, __MINLOCATIONDELTAMETERS_ISSET_ID);
  }

  /** Returns true if field minLocationDeltaMeters is set (has been assigned a value) and false otherwise */
  public boolean isSetMinLocationDeltaMeters() {
    return BitFieldUtils.isBitSet(__isset_bitfield, __MINLOCATIONDELTAMETERS_ISSET_ID);
  }

  public void setMinLocationDeltaMetersIsSet(boolean value) {
    __isset_bitfield = BitFieldUtils.setBit(__isset_bitfield, __MINLOCATIONDELTAMETERS_ISSET_ID, value);
  }

  @Override
  public void setFieldValue(FieldIdEnum field, Object value) {
    // Casts the generic id, so passing another struct's field enum throws ClassCastException.
    setFieldValue((IosPollingSettings$_Fields) field, value);
  }

  @SuppressWarnings("unchecked")
  public void setFieldValue(IosPollingSettings$_Fields field, Object value) {
    // A null value unsets the field. Otherwise the cast must succeed: Short for the two short
    // fields and Boolean for the two flags, so passing an Integer such as 30 throws
    // ClassCastException.
    switch (field) {
    case POLL_RATE_SECONDS:
      if (value == null) {
        unsetPollRateSeconds();
      } else {
        setPollRateSeconds((Short)value);
      }
      break;

    case USE_SIGNIFICANT_CHANGES:
      if (value == null) {
        unsetUseSignificantChanges();
      } else {
        setUseSignificantChanges((Boolean)value);
      }
      break;

    case USE_VISITS:
      if (value == null) {
        unsetUseVisits();
      } else {
        setUseVisits((Boolean)value);
      }
      break;

    case MIN_LOCATION_DELTA_METERS:
      if (value == null) {
        unsetMinLocationDeltaMeters();
      } else {
        setMinLocationDeltaMeters((Short)value);
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(FieldIdEnum field) {
    return getFieldValue((IosPollingSettings$_Fields) field);
  }

  public Object getFieldValue(IosPollingSettings$_Fields field) {
    switch (field) {
    case POLL_RATE_SECONDS:
      // Returns the boxed stored value whether or not the field is set, so callers must check
      // isSet to tell an absent field from a stored zero or false.
      return Short.valueOf(getPollRateSeconds());

    case USE_SIGNIFICANT_CHANGES:
      return Boolean.valueOf(isUseSignificantChanges());

    case USE_VISITS:
      return Boolean.valueOf(isUseVisits());

    case MIN_LOCATION_DELTA_METERS:
      return Short.valueOf(getMinLocationDeltaMeters());

    }
    // Reached only by an enum constant that has no case in the switch.
    throw new IllegalStateException();
  }

  @Override
  public boolean isSet(FieldIdEnum field) {
    return isSet((IosPollingSettings$_Fields) field);
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(IosPollingSettings$_Fields field) {
    // A null field is rejected explicitly rather than reaching the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case POLL_RATE_SECONDS:
      return isSetPollRateSeconds();
    case USE_SIGNIFICANT_CHANGES:
      return isSetUseSignificantChanges();
    case USE_VISITS:
      return isSetUseVisits();
    case MIN_LOCATION_DELTA_METERS:
      return isSetMinLocationDeltaMeters();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof IosPollingSettings)
      return this.equals((IosPollingSettings)that);
    return false;
  }

  public boolean equals(IosPollingSettings that) {
    if (that == null)
      return false;

    // A field counts only when set. If it is set on one side only, the objects differ; if it is
    // unset on both, the stored values are ignored, so instances differing only in an unset
    // field's leftover value are equal.
    boolean this_present_pollRateSeconds = true && this.isSetPollRateSeconds();
    boolean that_present_pollRateSeconds = true && that.isSetPollRateSeconds();
    if (this_present_pollRateSeconds || that_present_pollRateSeconds) {
      if (!(this_present_pollRateSeconds && that_present_pollRateSeconds))
        return false;
      if (this.pollRateSeconds != that.pollRateSeconds)
        return false;
    }

    boolean this_present_useSignificantChanges = true && this.isSetUseSignificantChanges();
    boolean that_present_useSignificantChanges = true && that.isSetUseSignificantChanges();
    if (this_present_useSignificantChanges || that_present_useSignificantChanges) {
      if (!(this_present_useSignificantChanges && that_present_useSignificantChanges))
        return false;
      if (this.useSignificantChanges != that.useSignificantChanges)
        return false;
    }

    boolean this_present_useVisits = true && this.isSetUseVisits();
    boolean that_present_useVisits = true && that.isSetUseVisits();
    if (this_present_useVisits || that_present_useVisits) {
      if (!(this_present_useVisits && that_present_useVisits))
        return false;
      if (this.useVisits != that.useVisits)
        return false;
    }

    boolean this_present_minLocationDeltaMeters = true && this.isSetMinLocationDeltaMeters();
    boolean that_present_minLocationDeltaMeters = true && that.isSetMinLocationDeltaMeters();
    if (this_present_minLocationDeltaMeters || that_present_minLocationDeltaMeters) {
      if (!(this_present_minLocationDeltaMeters && that_present_minLocationDeltaMeters))
        return false;
      if (this.minLocationDeltaMeters != that.minLocationDeltaMeters)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes a list holding each field's presence flag, followed by its value only when set, which
    // keeps hashCode consistent with equals. With only pollRateSeconds set to 30, the list is
    // [true, 30, false, false, false].
    List<Object> list = new ArrayList<Object>();

    boolean present_pollRateSeconds = true && (isSetPollRateSeconds());
    list.add(present_pollRateSeconds);
    if (present_pollRateSeconds)
      list.add(pollRateSeconds);

    boolean present_useSignificantChanges = true && (isSetUseSignificantChanges());
    list.add(present_useSignificantChanges);
    if (present_useSignificantChanges)
      list.add(useSignificantChanges);

    boolean present_useVisits = true && (isSetUseVisits());
    list.add(present_useVisits);
    if (present_useVisits)
      list.add(useVisits);

    boolean present_minLocationDeltaMeters = true && (isSetMinLocationDeltaMeters());
    list.add(present_minLocationDeltaMeters);
    if (present_minLocationDeltaMeters)
      list.add(minLocationDeltaMeters);

    return list.hashCode();
  }

  @Override
  public int compareTo(Object other) {
    // Casts without checking, so comparing with any other type throws ClassCastException.
    return compareTo((IosPollingSettings) other);
  }

  public int compareTo(IosPollingSettings other) {
    // Instances of different runtime classes are ordered by class name, before any field is
    // examined.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order. For each one, an unset field sorts before a set one because
    // Boolean false precedes true, and values are compared only when both are set. Example:
    // pollRateSeconds 10 against 20 returns a negative result before the later fields are
    // examined.
    lastComparison = Boolean.valueOf(isSetPollRateSeconds()).compareTo(other.isSetPollRateSeconds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPollRateSeconds()) {
      lastComparison = BaseHelper.compare(this.pollRateSeconds, other.pollRateSeconds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUseSignificantChanges()).compareTo(other.isSetUseSignificantChanges());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUseSignificantChanges()) {
      lastComparison = BaseHelper.compare(this.useSignificantChanges, other.useSignificantChanges);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUseVisits()).compareTo(other.isSetUseVisits());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUseVisits()) {
      lastComparison = BaseHelper.compare(this.useVisits, other.useVisits);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMinLocationDeltaMeters()).compareTo(other.isSetMinLocationDeltaMeters());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinLocationDeltaMeters()) {
      lastComparison = BaseHelper.compare(this.minLocationDeltaMeters, other.minLocationDeltaMeters);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for an id outside 1 to 4.
   */
  public IosPollingSettings$_Fields fieldForId(int fieldId) {
    return IosPollingSettings$_Fields.findByThriftId(fieldId);
  }

  /**
   * Dispatches to the scheme registered for the protocol's scheme class, which reads into this
   * instance.
   */
  public void read(Protocol iprot) throws ProtocolException {
    ((SchemeFactory) schemes.get(iprot.getSchemeClass())).getScheme().read(iprot, this);
  }

  public void write(Protocol oprot) throws ProtocolException {
    ((SchemeFactory) schemes.get(oprot.getSchemeClass())).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only set fields, comma-separated in id order. pollRateSeconds 30 and useVisits true
    // give IosPollingSettings(pollRateSeconds:30, useVisits:true); with nothing set, the result is
    // IosPollingSettings().
    StringBuilder sb = new StringBuilder("IosPollingSettings(");
    // Tracks whether a separator is needed, since the first set field may be any of the four.
    boolean first = true;

    if (isSetPollRateSeconds()) {
      sb.append("pollRateSeconds:");
      sb.append(this.pollRateSeconds);
      first = false;
    }
    if (isSetUseSignificantChanges()) {
      if (!first) sb.append(", ");
      sb.append("useSignificantChanges:");
      sb.append(this.useSignificantChanges);
      first = false;
    }
    if (isSetUseVisits()) {
      if (!first) sb.append(", ");
      sb.append("useVisits:");
      sb.append(this.useVisits);
      first = false;
    }
    if (isSetMinLocationDeltaMeters()) {
      if (!first) sb.append(", ");
      sb.append("minLocationDeltaMeters:");
      sb.append(this.minLocationDeltaMeters);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws ProtocolException {
    // no required fields
  }

  /**
   * Java serialization writes the struct through a binary protocol over the object stream, and no
   * default field serialization happens here. A protocol failure is rethrown as IOException with
   * the cause kept.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new BinaryProtocol(new StreamTransport(out)));
    } catch (ProtocolException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // java deserialization does not run the constructor, so the isset flags are reset here
      __isset_bitfield = 0;
      // Reads back what writeObject wrote, so both must keep using the same binary protocol.
      read(new BinaryProtocol(new StreamTransport(in)));
    } catch (ProtocolException te) {
      throw new java.io.IOException(te);
    }
  }

}
