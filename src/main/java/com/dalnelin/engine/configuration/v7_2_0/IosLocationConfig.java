/*
 * Holds two optional IosLocationSettings values, engineSettings and ogSettings, and gives them
 * generic field access, equality, ordering, copying, printing and wire reading and writing. A
 * field counts as set exactly when it is non-null, so every isSet, unset, equals, hashCode,
 * compareTo and toString path tests nullness rather than a separate flag. Reading and writing pick
 * a scheme factory from the static schemes map, keyed by what the protocol's F() returns. Java
 * serialization is routed through the same write and read. The IosLocationConfig$_Fields enum
 * supplies the ids 1 and 2 that the field descriptors here also carry.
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

public class IosLocationConfig implements ajp, Serializable, Cloneable, Comparable {
  public IosLocationSettings engineSettings;
  public IosLocationSettings ogSettings;

  static final alm STRUCT_DESC = new alm("IosLocationConfig");
  // field type 12 marks a nested struct
  static final aky ENGINE_SETTINGS_FIELD_DESC = new aky("engineSettings", (byte)12, (short)1);
  static final aky OG_SETTINGS_FIELD_DESC = new aky("ogSettings", (byte)12, (short)2);
  /**
   * Maps a scheme class to its factory; only the two classes registered in the static block are
   * keys, so read and write work only with a protocol whose F() value is one of them.
   */
  private static final Map<Class<?>, alq> schemes = new HashMap<Class<?>, alq>();

  private static final IosLocationConfig$_Fields optionals[] = {IosLocationConfig$_Fields.ENGINE_SETTINGS,IosLocationConfig$_Fields.OG_SETTINGS};
  /**
   * Built once in the static block as an unmodifiable view over an EnumMap, so callers cannot add
   * or remove entries, and iteration follows enum order.
   */
  public static final Map<IosLocationConfig$_Fields, akp> metaDataMap;

  static {
    schemes.put(alr.class, new IosLocationConfigStandardSchemeFactory());
    schemes.put(als.class, new IosLocationConfigTupleSchemeFactory());
    Map<IosLocationConfig$_Fields, akp> tmpMetaDataMap = new EnumMap<IosLocationConfig$_Fields, akp>(IosLocationConfig$_Fields.class);
    // requirement 2 marks an optional field
    tmpMetaDataMap.put(IosLocationConfig$_Fields.ENGINE_SETTINGS, new akp("engineSettings", (byte)2, 
        new aku((byte)12, IosLocationSettings.class)));
    tmpMetaDataMap.put(IosLocationConfig$_Fields.OG_SETTINGS, new akp("ogSettings", (byte)2, 
        new aku((byte)12, IosLocationSettings.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    // Runs only after the map is complete, so what akp.a receives for this class already holds
    // both entries.
    akp.a(IosLocationConfig.class, metaDataMap);
  }

  /**
   * Leaves both fields null, which means both are unset.
   */
  public IosLocationConfig() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public IosLocationConfig(IosLocationConfig other) {
    // Each set field is rebuilt through the IosLocationSettings copy constructor, so the new
    // object shares no nested settings with other; fields unset in other stay null here.
    if (other.isSetEngineSettings()) {
      this.engineSettings = new IosLocationSettings(other.engineSettings);
    }
    if (other.isSetOgSettings()) {
      this.ogSettings = new IosLocationSettings(other.ogSettings);
    }
  }

  @Override
  public IosLocationConfig deepCopy() {
    return new IosLocationConfig(this);
  }

  @Override
  public void clear() {
    this.engineSettings = null;
    this.ogSettings = null;
  }

  public IosLocationSettings getEngineSettings() {
    return this.engineSettings;
  }

  /**
   * Stores the given reference itself and returns this so calls can be chained; passing null has
   * the same effect as unsetEngineSettings.
   */
  public IosLocationConfig setEngineSettings(IosLocationSettings engineSettings) {
    this.engineSettings = engineSettings;
    return this;
  }

  public void unsetEngineSettings() {
    this.engineSettings = null;
  }

  /** Returns true if field engineSettings is set (has been assigned a value) and false otherwise */
  public boolean isSetEngineSettings() {
    return this.engineSettings != null;
  }

  /**
   * Only false has an effect, clearing the field; true leaves it unchanged because being set means
   * holding a value, which this method cannot supply.
   */
  public void setEngineSettingsIsSet(boolean value) {
    if (!value) {
      this.engineSettings = null;
    }
  }

  public IosLocationSettings getOgSettings() {
    return this.ogSettings;
  }

  /**
   * Follows the same rules as setEngineSettings: the reference is stored as given, null unsets,
   * and this is returned for chaining.
   */
  public IosLocationConfig setOgSettings(IosLocationSettings ogSettings) {
    this.ogSettings = ogSettings;
    return this;
  }

  public void unsetOgSettings() {
    this.ogSettings = null;
  }

  /** Returns true if field ogSettings is set (has been assigned a value) and false otherwise */
  public boolean isSetOgSettings() {
    return this.ogSettings != null;
  }

  /**
   * As with setEngineSettingsIsSet, passing true does nothing.
   */
  public void setOgSettingsIsSet(boolean value) {
    if (!value) {
      this.ogSettings = null;
    }
  }

  @Override
  public void setFieldValue(ajy field, Object value) {
    setFieldValue((IosLocationConfig$_Fields)field, value);
  }

  /**
   * A null value unsets the chosen field; a value that is not an IosLocationSettings fails with
   * ClassCastException at the cast, and a null field fails with NullPointerException when the
   * switch reads it.
   */
  public void setFieldValue(IosLocationConfig$_Fields field, Object value) {
    switch (field) {
    case ENGINE_SETTINGS:
      if (value == null) {
        unsetEngineSettings();
      } else {
        setEngineSettings((IosLocationSettings)value);
      }
      break;

    case OG_SETTINGS:
      if (value == null) {
        unsetOgSettings();
      } else {
        setOgSettings((IosLocationSettings)value);
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(ajy field) {
    return getFieldValue((IosLocationConfig$_Fields)field);
  }

  /**
   * Every current constant returns from inside the switch, so the IllegalStateException below is
   * reached only by a constant that has no case.
   */
  public Object getFieldValue(IosLocationConfig$_Fields field) {
    switch (field) {
    case ENGINE_SETTINGS:
      return getEngineSettings();

    case OG_SETTINGS:
      return getOgSettings();

    }
    throw new IllegalStateException();
  }

  @Override
  public boolean isSet(ajy field) {
    return isSet((IosLocationConfig$_Fields)field);
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(IosLocationConfig$_Fields field) {
    // Unlike setFieldValue and getFieldValue, a null field is rejected here with
    // IllegalArgumentException before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ENGINE_SETTINGS:
      return isSetEngineSettings();
    case OG_SETTINGS:
      return isSetOgSettings();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof IosLocationConfig)
      return this.equals((IosLocationConfig)that);
    return false;
  }

  /**
   * Two configs are equal when, for each field, both sides are unset or both are set and equal;
   * for example, one with only engineSettings set never equals one with both set, since ogSettings
   * is present on one side only.
   */
  public boolean equals(IosLocationConfig that) {
    if (that == null)
      return false;

    boolean this_present_engineSettings = true && this.isSetEngineSettings();
    boolean that_present_engineSettings = true && that.isSetEngineSettings();
    if (this_present_engineSettings || that_present_engineSettings) {
      if (!(this_present_engineSettings && that_present_engineSettings))
        return false;
      if (!this.engineSettings.equals(that.engineSettings))
        return false;
    }

    boolean this_present_ogSettings = true && this.isSetOgSettings();
    boolean that_present_ogSettings = true && that.isSetOgSettings();
    if (this_present_ogSettings || that_present_ogSettings) {
      if (!(this_present_ogSettings && that_present_ogSettings))
        return false;
      if (!this.ogSettings.equals(that.ogSettings))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Each field adds its presence flag and, when set, its value, which keeps the result
    // consistent with equals: two configs with both fields unset both hash the list [false,
    // false].
    List<Object> list = new ArrayList<Object>();

    boolean present_engineSettings = true && (isSetEngineSettings());
    list.add(present_engineSettings);
    if (present_engineSettings)
      list.add(engineSettings);

    boolean present_ogSettings = true && (isSetOgSettings());
    list.add(present_ogSettings);
    if (present_ogSettings)
      list.add(ogSettings);

    return list.hashCode();
  }

  /**
   * Compares field by field in declaration order, presence first: Boolean false sorts before true,
   * so when this lacks engineSettings and other has it, false.compareTo(true) gives -1 and this
   * sorts first. Only when both sides are set does ajr.a decide for that field, and the first
   * nonzero result is returned. A null other fails at other.getClass().
   */
  public int compareTo(IosLocationConfig other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetEngineSettings()).compareTo(other.isSetEngineSettings());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEngineSettings()) {
      lastComparison = ajr.a(this.engineSettings, other.engineSettings);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOgSettings()).compareTo(other.isSetOgSettings());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOgSettings()) {
      lastComparison = ajr.a(this.ogSettings, other.ogSettings);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public int compareTo(Object other) {
    // The cast throws ClassCastException for anything that is not an IosLocationConfig.
    return compareTo((IosLocationConfig)other);
  }

  @Override
  public IosLocationConfig$_Fields fieldForId(int fieldId) {
    // Returns null for any id other than 1 or 2.
    return IosLocationConfig$_Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(alf iprot) throws ajx {
    // The factory is looked up on every call, and the scheme it supplies fills the fields of this
    // object in place.
    schemes.get(iprot.F()).getScheme().read(iprot, this);
  }

  @Override
  public void write(alf oprot) throws ajx {
    schemes.get(oprot.F()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Only set fields are printed, with the first flag adding ", " only between them; with just
    // ogSettings set the text is IosLocationConfig(ogSettings:...) with no leading separator.
    StringBuilder sb = new StringBuilder("IosLocationConfig(");
    boolean first = true;

    if (isSetEngineSettings()) {
      sb.append("engineSettings:");
      if (this.engineSettings == null) {
        sb.append("null");
      } else {
        sb.append(this.engineSettings);
      }
      first = false;
    }
    if (isSetOgSettings()) {
      if (!first) sb.append(", ");
      sb.append("ogSettings:");
      if (this.ogSettings == null) {
        sb.append("null");
      } else {
        sb.append(this.ogSettings);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field at this level is required, so validation only recurses into each nested settings
   * object that is present and lets its ajx propagate.
   */
  public void validate() throws ajx {
    // check for sub-struct validity
    if (engineSettings != null) {
      engineSettings.validate();
    }
    if (ogSettings != null) {
      ogSettings.validate();
    }
  }

  /**
   * Produces the same encoding as write by wrapping the object stream in amn and akx; an ajx
   * becomes the cause of an IOException so serialization callers see an I/O failure.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new akx(new amn(out)));
    } catch (ajx te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Fields are filled by read rather than by default serialization, so the stream must hold what
   * writeObject produced.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new akx(new amn(in)));
    } catch (ajx te) {
      throw new java.io.IOException(te);
    }
  }


}
