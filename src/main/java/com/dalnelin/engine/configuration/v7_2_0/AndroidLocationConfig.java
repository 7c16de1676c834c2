/*
 * Holds two optional AndroidLocationSettings values, engineSettings and ogSettings, and reads or
 * writes them through a scheme chosen by the protocol's scheme type. A field counts as set exactly
 * when it is non-null, so unset, clear and setXIsSet(false) all just null the reference. Equality,
 * hashing, ordering, toString and validate all rely on those null checks. Generic access by field
 * goes through the AndroidLocationConfig$_Fields enum. Java serialization is routed through the
 * same read and write paths, using BinaryProtocol over the object stream.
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

import unnamed.BaseHelper;
import unnamed.FieldHeader;
import unnamed.FieldIdEnum;
import unnamed.FieldMeta;
import unnamed.ProtocolException;
import unnamed.Protocol;
import unnamed.SchemeFactory;
import unnamed.StandardScheme;
import unnamed.StreamTransport;
import unnamed.StructDesc;
import unnamed.StructMetaData;
import unnamed.ThriftStruct;
import unnamed.TupleScheme;
import unnamed.BinaryProtocol;

public class AndroidLocationConfig implements ThriftStruct, Serializable, Cloneable, Comparable<AndroidLocationConfig> {
    static final StructDesc STRUCT_DESC = new StructDesc("AndroidLocationConfig");
    /**
     * The ids 1 and 2 in these headers must match the ids in
     * AndroidLocationConfig$_Fields.findByThriftId.
     */
    static final FieldHeader ENGINE_SETTINGS_FIELD_DESC = new FieldHeader("engineSettings", (byte) 12, (short) 1);
    static final FieldHeader OG_SETTINGS_FIELD_DESC = new FieldHeader("ogSettings", (byte) 12, (short) 2);
    /**
     * Keyed by scheme class. read and write look the factory up by getSchemeType, so a scheme type
     * other than the two registered here makes get return null, and the chained call then throws
     * NullPointerException.
     */
    private static final Map schemes = new HashMap();
    private static final AndroidLocationConfig$_Fields[] optionals;
    public static final Map<AndroidLocationConfig$_Fields, FieldMeta> metaDataMap;
    public AndroidLocationSettings engineSettings;
    public AndroidLocationSettings ogSettings;

    static {
        schemes.put(StandardScheme.class, new AndroidLocationConfigStandardSchemeFactory());
        schemes.put(TupleScheme.class, new AndroidLocationConfigTupleSchemeFactory());
        optionals = new AndroidLocationConfig$_Fields[]{AndroidLocationConfig$_Fields.ENGINE_SETTINGS, AndroidLocationConfig$_Fields.OG_SETTINGS};
        Map<AndroidLocationConfig$_Fields, FieldMeta> tmpMap = new EnumMap(AndroidLocationConfig$_Fields.class);
        tmpMap.put(AndroidLocationConfig$_Fields.ENGINE_SETTINGS, new FieldMeta("engineSettings", (byte) 2, new StructMetaData((byte) 12, AndroidLocationSettings.class)));
        tmpMap.put(AndroidLocationConfig$_Fields.OG_SETTINGS, new FieldMeta("ogSettings", (byte) 2, new StructMetaData((byte) 12, AndroidLocationSettings.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registration runs once at class initialisation, so the metadata is available as soon as
        // this class is loaded.
        FieldMeta.registerMetaDataMap(AndroidLocationConfig.class, metaDataMap);
    }

    public AndroidLocationConfig() {
    }

    /**
     * Deep copy: each set field is rebuilt with the AndroidLocationSettings copy constructor, and
     * unset fields stay null, so later changes to the copy never reach other.
     */
    public AndroidLocationConfig(AndroidLocationConfig other) {
        if (other.isSetEngineSettings()) {
            this.engineSettings = new AndroidLocationSettings(other.engineSettings);
        }
        if (other.isSetOgSettings()) {
            this.ogSettings = new AndroidLocationSettings(other.ogSettings);
        }
    }

    public AndroidLocationConfig deepCopy() {
        return new AndroidLocationConfig(this);
    }

    public void clear() {
        this.engineSettings = null;
        this.ogSettings = null;
    }

    public AndroidLocationSettings getEngineSettings() {
        return this.engineSettings;
    }

    public AndroidLocationConfig setEngineSettings(AndroidLocationSettings engineSettings) {
        this.engineSettings = engineSettings;
        return this;
    }

    public void unsetEngineSettings() {
        this.engineSettings = null;
    }

    public boolean isSetEngineSettings() {
        return this.engineSettings != null;
    }

    /**
     * Only false has an effect; true leaves the field unchanged, because being set just means
     * holding a non-null value.
     */
    public void setEngineSettingsIsSet(boolean value) {
        if (!value) {
            this.engineSettings = null;
        }
    }

    public AndroidLocationSettings getOgSettings() {
        return this.ogSettings;
    }

    public AndroidLocationConfig setOgSettings(AndroidLocationSettings ogSettings) {
        this.ogSettings = ogSettings;
        return this;
    }

    public void unsetOgSettings() {
        this.ogSettings = null;
    }

    public boolean isSetOgSettings() {
        return this.ogSettings != null;
    }

    public void setOgSettingsIsSet(boolean value) {
        if (!value) {
            this.ogSettings = null;
        }
    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
        setFieldValue((AndroidLocationConfig$_Fields) field, value);
    }

    /**
     * A null value unsets the field. A non-null value of any type other than
     * AndroidLocationSettings throws ClassCastException at the cast.
     */
    public void setFieldValue(AndroidLocationConfig$_Fields field, Object value) {
        switch (field) {
            case ENGINE_SETTINGS:
                if (value == null) {
                    unsetEngineSettings();
                    return;
                } else {
                    setEngineSettings((AndroidLocationSettings) value);
                    return;
                }
            case OG_SETTINGS:
                if (value == null) {
                    unsetOgSettings();
                    return;
                } else {
                    setOgSettings((AndroidLocationSettings) value);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
        return getFieldValue((AndroidLocationConfig$_Fields) field);
    }

    public Object getFieldValue(AndroidLocationConfig$_Fields field) {
        switch (field) {
            case ENGINE_SETTINGS:
                return getEngineSettings();
            case OG_SETTINGS:
                return getOgSettings();
            default:
                // A null field throws NullPointerException at the switch itself, unlike isSet,
                // which checks for null explicitly and throws IllegalArgumentException.
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
        return isSet((AndroidLocationConfig$_Fields) field);
    }

    public boolean isSet(AndroidLocationConfig$_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case ENGINE_SETTINGS:
                return isSetEngineSettings();
            case OG_SETTINGS:
                return isSetOgSettings();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof AndroidLocationConfig)) {
            return false;
        }
        return equals((AndroidLocationConfig) that);
    }

    /**
     * Each field matches when both sides leave it unset, or both set it to equal values. For
     * example, engineSettings set here but null in that returns false before ogSettings is
     * examined.
     */
    public boolean equals(AndroidLocationConfig that) {
        if (that == null) {
            return false;
        }
        boolean this_present_engineSettings = isSetEngineSettings();
        boolean that_present_engineSettings = that.isSetEngineSettings();
        if (this_present_engineSettings || that_present_engineSettings) {
            if (!(this_present_engineSettings && that_present_engineSettings && this.engineSettings.equals(that.engineSettings))) {
                return false;
            }
        }
        boolean this_present_ogSettings = isSetOgSettings();
        boolean that_present_ogSettings = that.isSetOgSettings();
        if (this_present_ogSettings || that_present_ogSettings) {
            if (!(this_present_ogSettings && that_present_ogSettings && this.ogSettings.equals(that.ogSettings))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds a presence flag before each value, so the hash follows the same rules as equals. Two
     * empty configs both hash the list [false, false] and so agree.
     */
    public int hashCode() {
        List<Object> list = new ArrayList();
        boolean present_engineSettings = isSetEngineSettings();
        list.add(Boolean.valueOf(present_engineSettings));
        if (present_engineSettings) {
            list.add(this.engineSettings);
        }
        boolean present_ogSettings = isSetOgSettings();
        list.add(Boolean.valueOf(present_ogSettings));
        if (present_ogSettings) {
            list.add(this.ogSettings);
        }
        return list.hashCode();
    }

    /**
     * Objects of different runtime classes are ordered by class name. Otherwise, for each field in
     * turn, an unset field sorts before a set one, because Boolean false compares below true. Only
     * when both are set are the values compared through BaseHelper.compare.
     */
    public int compareTo(AndroidLocationConfig other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetEngineSettings()).compareTo(Boolean.valueOf(other.isSetEngineSettings()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEngineSettings()) {
            lastComparison = BaseHelper.compare(this.engineSettings, other.engineSettings);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOgSettings()).compareTo(Boolean.valueOf(other.isSetOgSettings()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOgSettings()) {
            lastComparison = BaseHelper.compare(this.ogSettings, other.ogSettings);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public AndroidLocationConfig$_Fields fieldForId(int fieldId) {
        return AndroidLocationConfig$_Fields.findByThriftId(fieldId);
    }

    /**
     * Uses the scheme matching the protocol, so one struct can be read in either the standard or
     * the tuple encoding.
     */
    public void read(Protocol iprot) throws ProtocolException {
        ((SchemeFactory) schemes.get(iprot.getSchemeType())).getScheme().read(iprot, this);
    }

    public void write(Protocol oprot) throws ProtocolException {
        ((SchemeFactory) schemes.get(oprot.getSchemeType())).getScheme().write(oprot, this);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("AndroidLocationConfig(");
        boolean first = true;
        // Unset fields are left out entirely, and a comma is written only when a previous field
        // was printed, so an empty config prints "AndroidLocationConfig()".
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
            if (!first) {
                sb.append(", ");
            }
            sb.append("ogSettings:");
            if (this.ogSettings == null) {
                sb.append("null");
            } else {
                sb.append(this.ogSettings);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Neither field is required here, so validation only delegates to the nested settings that are
     * present.
     */
    public void validate() throws ProtocolException {
        if (this.engineSettings != null) {
            this.engineSettings.validate();
        }
        if (this.ogSettings != null) {
            this.ogSettings.validate();
        }
    }

    /**
     * ProtocolException is wrapped in IOException because writeObject and readObject may only
     * throw the exceptions Java serialization declares.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new BinaryProtocol(new StreamTransport(out)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new BinaryProtocol(new StreamTransport(in)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }
}
