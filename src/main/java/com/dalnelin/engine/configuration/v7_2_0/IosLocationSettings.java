/*
 * Groups an optional foreground and an optional background IosPollingSettings, and is the type
 * held in both fields of IosLocationConfig. Presence is nullness: a field is set exactly when it
 * holds a non-null reference, and all comparison, hashing, printing and validation paths rely on
 * that. Wire reading and writing go through a factory from the static schemes map chosen by the
 * protocol's F() value, and Java serialization reuses that path. IosLocationSettings$_Fields maps
 * the ids 1 and 2 used by the descriptors to field constants.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ajp;
import unnamed.ajr;
import unnamed.ajx;
import unnamed.ajy;
import unnamed.akp;
import unnamed.aku;
import unnamed.akx;
import unnamed.aky;
import unnamed.alf;
import unnamed.alm;
import unnamed.alq;
import unnamed.alr;
import unnamed.als;
import unnamed.amn;

public class IosLocationSettings implements ajp, Serializable, Cloneable, Comparable {
  public IosPollingSettings foregroundSettings;
  public IosPollingSettings backgroundSettings;

  static final alm STRUCT_DESC = new alm("IosLocationSettings");
  // field type 12 marks a nested struct
  static final aky FOREGROUND_SETTINGS_FIELD_DESC = new aky("foregroundSettings", (byte)12, (short)1);
  static final aky BACKGROUND_SETTINGS_FIELD_DESC = new aky("backgroundSettings", (byte)12, (short)2);
  /**
   * Only the two scheme classes put here in the static block can be served; read and write look up
   * this map on every call.
   */
  private static final Map<Class<?>, alq> schemes = new HashMap<Class<?>, alq>();

  /**
   * Marks both fields as optional, matching the requirement value given to each in the metadata
   * below.
   */
  private static final IosLocationSettings$_Fields optionals[] = {IosLocationSettings$_Fields.FOREGROUND_SETTINGS,IosLocationSettings$_Fields.BACKGROUND_SETTINGS};
  /**
   * Published as an unmodifiable view of an EnumMap, so its entries cannot change after class
   * initialization and follow enum order.
   */
  public static final Map<IosLocationSettings$_Fields, akp> metaDataMap;

  static {
    schemes.put(alr.class, new IosLocationSettingsStandardSchemeFactory());
    schemes.put(als.class, new IosLocationSettingsTupleSchemeFactory());
    Map<IosLocationSettings$_Fields, akp> tmpMetaDataMap = new EnumMap<IosLocationSettings$_Fields, akp>(IosLocationSettings$_Fields.class);
    // requirement 2 marks an optional field
    tmpMetaDataMap.put(IosLocationSettings$_Fields.FOREGROUND_SETTINGS, new akp("foregroundSettings", (byte)2, 
        new aku((byte)12, IosPollingSettings.class)));
    tmpMetaDataMap.put(IosLocationSettings$_Fields.BACKGROUND_SETTINGS, new akp("backgroundSettings", (byte)2, 
        new aku((byte)12, IosPollingSettings.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    // Called only after both entries are added, so the map handed to akp.a is already complete.
    akp.a(IosLocationSettings.class, metaDataMap);
  }

  /**
   * Starts with both polling settings null, so neither is set.
   */
  public IosLocationSettings() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public IosLocationSettings(IosLocationSettings other) {
    // Set fields are rebuilt with the IosPollingSettings copy constructor, so changing the copy's
    // nested settings never reaches other; unset fields stay null.
    if (other.isSetForegroundSettings()) {
      this.foregroundSettings = new IosPollingSettings(other.foregroundSettings);
    }
    if (other.isSetBackgroundSettings()) {
      this.backgroundSettings = new IosPollingSettings(other.backgroundSettings);
    }
  }

  @Override
  public IosLocationSettings deepCopy() {
    return new IosLocationSettings(this);
  }

  @Override
  public void clear() {
    this.foregroundSettings = null;
    this.backgroundSettings = null;
  }

  public IosPollingSettings getForegroundSettings() {
    return this.foregroundSettings;
  }

  /**
   * Keeps the caller's reference rather than a copy and returns this for chaining; null here
   * unsets the field.
   */
  public IosLocationSettings setForegroundSettings(IosPollingSettings foregroundSettings) {
    this.foregroundSettings = foregroundSettings;
    return this;
  }

  public void unsetForegroundSettings() {
    this.foregroundSettings = null;
  }

  /** Returns true if field foregroundSettings is set (has been assigned a value) and false otherwise */
  public boolean isSetForegroundSettings() {
    return this.foregroundSettings != null;
  }

  /**
   * Only false clears the field; true cannot create a value and so leaves the field as it is.
   */
  public void setForegroundSettingsIsSet(boolean value) {
    if (!value) {
      this.foregroundSettings = null;
    }
  }

  public IosPollingSettings getBackgroundSettings() {
    return this.backgroundSettings;
  }

  /**
   * Same rules as setForegroundSettings: reference stored as given, null unsets, this returned.
   */
  public IosLocationSettings setBackgroundSettings(IosPollingSettings backgroundSettings) {
    this.backgroundSettings = backgroundSettings;
    return this;
  }

  public void unsetBackgroundSettings() {
    this.backgroundSettings = null;
  }

  /** Returns true if field backgroundSettings is set (has been assigned a value) and false otherwise */
  public boolean isSetBackgroundSettings() {
    return this.backgroundSettings != null;
  }

  /**
   * Passing true does nothing here either.
   */
  public void setBackgroundSettingsIsSet(boolean value) {
    if (!value) {
      this.backgroundSettings = null;
    }
  }

  @Override
  public void setFieldValue(ajy field, Object value) {
    setFieldValue((IosLocationSettings$_Fields)field, value);
  }

  /**
   * A null value goes to the matching unset method; a value of another type throws
   * ClassCastException, and a null field throws NullPointerException at the switch.
   */
  public void setFieldValue(IosLocationSettings$_Fields field, Object value) {
    switch (field) {
    case FOREGROUND_SETTINGS:
      if (value == null) {
        unsetForegroundSettings();
      } else {
        setForegroundSettings((IosPollingSettings)value);
      }
      break;

    case BACKGROUND_SETTINGS:
      if (value == null) {
        unsetBackgroundSettings();
      } else {
        setBackgroundSettings((IosPollingSettings)value);
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(ajy field) {
    return getFieldValue((IosLocationSettings$_Fields)field);
  }

  /**
   * Both constants return inside the switch; the IllegalStateException after it covers only a
   * constant without a case.
   */
  public Object getFieldValue(IosLocationSettings$_Fields field) {
    switch (field) {
    case FOREGROUND_SETTINGS:
      return getForegroundSettings();

    case BACKGROUND_SETTINGS:
      return getBackgroundSettings();

    }
    throw new IllegalStateException();
  }

  @Override
  public boolean isSet(ajy field) {
    return isSet((IosLocationSettings$_Fields)field);
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(IosLocationSettings$_Fields field) {
    // A null field is turned into IllegalArgumentException here, whereas the get and set paths let
    // the switch fail on it.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case FOREGROUND_SETTINGS:
      return isSetForegroundSettings();
    case BACKGROUND_SETTINGS:
      return isSetBackgroundSettings();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof IosLocationSettings)
      return this.equals((IosLocationSettings)that);
    return false;
  }

  /**
   * A field matches when both sides lack it or both hold equal values; for example, foreground set
   * on this and unset on that returns false without comparing background.
   */
  public boolean equals(IosLocationSettings that) {
    if (that == null)
      return false;

    boolean this_present_foregroundSettings = true && this.isSetForegroundSettings();
    boolean that_present_foregroundSettings = true && that.isSetForegroundSettings();
    if (this_present_foregroundSettings || that_present_foregroundSettings) {
      if (!(this_present_foregroundSettings && that_present_foregroundSettings))
        return false;
      if (!this.foregroundSettings.equals(that.foregroundSettings))
        return false;
    }

    boolean this_present_backgroundSettings = true && this.isSetBackgroundSettings();
    boolean that_present_backgroundSettings = true && that.isSetBackgroundSettings();
    if (this_present_backgroundSettings || that_present_backgroundSettings) {
      if (!(this_present_backgroundSettings && that_present_backgroundSettings))
        return false;
      if (!this.backgroundSettings.equals(that.backgroundSettings))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The list holds a presence flag per field followed by the value when present; with only
    // backgroundSettings set it is [false, true, backgroundSettings], keeping equal objects on
    // equal hashes.
    List<Object> list = new ArrayList<Object>();

    boolean present_foregroundSettings = true && (isSetForegroundSettings());
    list.add(present_foregroundSettings);
    if (present_foregroundSettings)
      list.add(foregroundSettings);

    boolean present_backgroundSettings = true && (isSetBackgroundSettings());
    list.add(present_backgroundSettings);
    if (present_backgroundSettings)
      list.add(backgroundSettings);

    return list.hashCode();
  }

  /**
   * Presence of each field is compared before its value, in declaration order, and unset sorts
   * before set because Boolean false is less than true; when foregroundSettings is set on both
   * sides, ajr.a decides, and only a tie moves on to backgroundSettings.
   */
  public int compareTo(IosLocationSettings other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetForegroundSettings()).compareTo(other.isSetForegroundSettings());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetForegroundSettings()) {
      lastComparison = ajr.a(this.foregroundSettings, other.foregroundSettings);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBackgroundSettings()).compareTo(other.isSetBackgroundSettings());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBackgroundSettings()) {
      lastComparison = ajr.a(this.backgroundSettings, other.backgroundSettings);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public int compareTo(Object other) {
    // Anything other than an IosLocationSettings fails the cast with ClassCastException.
    return compareTo((IosLocationSettings)other);
  }

  @Override
  public IosLocationSettings$_Fields fieldForId(int fieldId) {
    // Ids outside 1 and 2 give null, so callers must handle an unknown id.
    return IosLocationSettings$_Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(alf iprot) throws ajx {
    // The scheme obtained from the factory reads directly into this object, overwriting its fields
    // in place.
    schemes.get(iprot.F()).getScheme().read(iprot, this);
  }

  @Override
  public void write(alf oprot) throws ajx {
    // Encoding goes through the same factory lookup as read, so both sides must use a protocol
    // whose F() value is registered.
    schemes.get(oprot.F()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Set fields are joined with ", " only after the first printed one; with neither set the
    // result is IosLocationSettings().
    StringBuilder sb = new StringBuilder("IosLocationSettings(");
    boolean first = true;

    if (isSetForegroundSettings()) {
      sb.append("foregroundSettings:");
      if (this.foregroundSettings == null) {
        sb.append("null");
      } else {
        sb.append(this.foregroundSettings);
      }
      first = false;
    }
    if (isSetBackgroundSettings()) {
      if (!first) sb.append(", ");
      sb.append("backgroundSettings:");
      if (this.backgroundSettings == null) {
        sb.append("null");
      } else {
        sb.append(this.backgroundSettings);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Nothing at this level is required; only present polling settings are validated, and their ajx
   * reaches the caller unchanged.
   */
  public void validate() throws ajx {
    // check for sub-struct validity
    if (foregroundSettings != null) {
      foregroundSettings.validate();
    }
    if (backgroundSettings != null) {
      backgroundSettings.validate();
    }
  }

  /**
   * Java serialization emits the same encoding as write over amn and akx wrapped around the
   * stream, rethrowing ajx as the cause of an IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new akx(new amn(out)));
    } catch (ajx te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Restores the fields through read, so the stream content must come from writeObject.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new akx(new amn(in)));
    } catch (ajx te) {
      throw new java.io.IOException(te);
    }
  }


}
