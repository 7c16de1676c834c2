/*
 * Holds two optional nested AndroidPollingSettings values, one for the foreground and one for the
 * background, where a field counts as set exactly when it is non-null. Reading and writing go
 * through a scheme looked up in the static schemes map by the protocol's scheme class. Java
 * serialization reuses that same path by wrapping the object stream in a BinaryProtocol. Equality,
 * hashing and ordering all check presence before value, and always take foreground before
 * background, so the three stay consistent with each other.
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
import java.util.Map;

import unnamed.BaseHelper;
import unnamed.BinaryProtocol;
import unnamed.FieldHeader;
import unnamed.FieldIdEnum;
import unnamed.FieldMeta;
import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.SchemeFactory;
import unnamed.StandardScheme;
import unnamed.StreamTransport;
import unnamed.StructDesc;
import unnamed.StructMetaData;
import unnamed.ThriftStruct;
import unnamed.TupleScheme;

public class AndroidLocationSettings implements ThriftStruct, Serializable, Cloneable, Comparable {
    static final StructDesc STRUCT_DESC = new StructDesc("AndroidLocationSettings");
    static final FieldHeader FOREGROUND_SETTINGS_FIELD_DESC = new FieldHeader("foregroundSettings", (byte) 12, (short) 1);
    static final FieldHeader BACKGROUND_SETTINGS_FIELD_DESC = new FieldHeader("backgroundSettings", (byte) 12, (short) 2);
    /**
     * Keyed by scheme class; read and write fetch their factory here using the protocol's
     * getSchemeClass(), so only the two scheme classes registered below are handled.
     */
    private static final Map schemes = new HashMap();
    private static final AndroidLocationSettings$_Fields[] optionals;
    public static final Map metaDataMap;
    /**
     * There are no separate presence flags: null means unset, so assigning null to these public
     * fields directly is the same as calling the unset methods.
     */
    public AndroidPollingSettings foregroundSettings;
    public AndroidPollingSettings backgroundSettings;

    static {
        schemes.put(StandardScheme.class, new AndroidLocationSettingsStandardSchemeFactory());
        schemes.put(TupleScheme.class, new AndroidLocationSettingsTupleSchemeFactory());
        optionals = new AndroidLocationSettings$_Fields[]{AndroidLocationSettings$_Fields.FOREGROUND_SETTINGS, AndroidLocationSettings$_Fields.BACKGROUND_SETTINGS};
        Map tmpMap = new EnumMap(AndroidLocationSettings$_Fields.class);
        tmpMap.put(AndroidLocationSettings$_Fields.FOREGROUND_SETTINGS, new FieldMeta("foregroundSettings", (byte) 2, new StructMetaData((byte)12, AndroidPollingSettings.class)));
        tmpMap.put(AndroidLocationSettings$_Fields.BACKGROUND_SETTINGS, new FieldMeta("backgroundSettings", (byte) 2, new StructMetaData((byte)12, AndroidPollingSettings.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMeta.registerStructMetaData(AndroidLocationSettings.class, metaDataMap);
    }

    public AndroidLocationSettings() {
    }

    /**
     * Each set field is rebuilt through the AndroidPollingSettings copy constructor, while unset
     * fields stay null; a null other throws NullPointerException at the first isSet call.
     */
    public AndroidLocationSettings(AndroidLocationSettings other) {
        if(other.isSetForegroundSettings()) {
            this.foregroundSettings = new AndroidPollingSettings(other.foregroundSettings);
        }

        if(other.isSetBackgroundSettings()) {
            this.backgroundSettings = new AndroidPollingSettings(other.backgroundSettings);
        }

    }

    @Override
    public AndroidLocationSettings deepCopy() {
        return new AndroidLocationSettings(this);
    }

    @Override
    public void clear() {
        this.foregroundSettings = null;
        this.backgroundSettings = null;
    }

    public AndroidPollingSettings getForegroundSettings() {
        return this.foregroundSettings;
    }

    /**
     * Returns this so calls can be chained; passing null leaves the field unset.
     */
    public AndroidLocationSettings setForegroundSettings(AndroidPollingSettings foregroundSettings) {
        this.foregroundSettings = foregroundSettings;
        return this;
    }

    public void unsetForegroundSettings() {
        this.foregroundSettings = null;
    }

    public boolean isSetForegroundSettings() {
        return this.foregroundSettings != null;
    }

    /**
     * Only false has an effect, clearing the value; true changes nothing, since there is no value
     * to mark as present.
     */
    public void setForegroundSettingsIsSet(boolean value) {
        if(!value) {
            this.foregroundSettings = null;
        }

    }

    public AndroidPollingSettings getBackgroundSettings() {
        return this.backgroundSettings;
    }

    /**
     * Returns this for chaining; null is equivalent to unsetBackgroundSettings().
     */
    public AndroidLocationSettings setBackgroundSettings(AndroidPollingSettings backgroundSettings) {
        this.backgroundSettings = backgroundSettings;
        return this;
    }

    public void unsetBackgroundSettings() {
        this.backgroundSettings = null;
    }

    public boolean isSetBackgroundSettings() {
        return this.backgroundSettings != null;
    }

    /**
     * As with the foreground flag, only false does anything.
     */
    public void setBackgroundSettingsIsSet(boolean value) {
        if(!value) {
            this.backgroundSettings = null;
        }

    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
        // The cast fails with ClassCastException if given a field enum belonging to another
        // struct.
        setFieldValue((AndroidLocationSettings$_Fields) field, value);
    }

    /**
     * A null value unsets the field, and a non-null value is cast, so a value that is not an
     * AndroidPollingSettings throws ClassCastException. A null field throws NullPointerException
     * at the switch.
     */
    public void setFieldValue(AndroidLocationSettings$_Fields field, Object value) {
        switch(field) {
            case FOREGROUND_SETTINGS:
                if(value == null) {
                    this.unsetForegroundSettings();
                } else {
                    this.setForegroundSettings((AndroidPollingSettings)value);
                }
                break;
            case BACKGROUND_SETTINGS:
                if(value == null) {
                    this.unsetBackgroundSettings();
                } else {
                    this.setBackgroundSettings((AndroidPollingSettings)value);
                }
        }

    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
        return getFieldValue((AndroidLocationSettings$_Fields) field);
    }

    public Object getFieldValue(AndroidLocationSettings$_Fields field) {
        switch(field) {
            case FOREGROUND_SETTINGS:
                return this.getForegroundSettings();
            case BACKGROUND_SETTINGS:
                return this.getBackgroundSettings();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
        return isSet((AndroidLocationSettings$_Fields) field);
    }

    /**
     * A null field is rejected before the switch; the default branch cannot be reached while the
     * enum has only two constants.
     */
    public boolean isSet(AndroidLocationSettings$_Fields field) {
        if(field == null) {
            throw new IllegalArgumentException();
        } else {
            switch(field) {
                case FOREGROUND_SETTINGS:
                    return this.isSetForegroundSettings();
                case BACKGROUND_SETTINGS:
                    return this.isSetBackgroundSettings();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public boolean equals(Object that) {
        return that != null && that instanceof AndroidLocationSettings?this.equals((AndroidLocationSettings)that):false;
    }

    /**
     * Each field matches when both sides are unset, or when both are set and equal. A mismatch in
     * foreground returns false without looking at background.
     */
    public boolean equals(AndroidLocationSettings that) {
        if(that == null) {
            return false;
        } else {
            boolean this_present_foregroundSettings = this.isSetForegroundSettings();
            boolean that_present_foregroundSettings = that.isSetForegroundSettings();
            if(!this_present_foregroundSettings && !that_present_foregroundSettings || this_present_foregroundSettings && that_present_foregroundSettings && this.foregroundSettings.equals(that.foregroundSettings)) {
                boolean this_present_backgroundSettings = this.isSetBackgroundSettings();
                boolean that_present_backgroundSettings = that.isSetBackgroundSettings();
                return !this_present_backgroundSettings && !that_present_backgroundSettings || this_present_backgroundSettings && that_present_backgroundSettings && this.backgroundSettings.equals(that.backgroundSettings);
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Builds a list of a presence flag followed by the value, but only when that value is
        // present. For example, with only background set the list is [false, true, background], so
        // unset fields add just their flag and equal objects hash alike.
        ArrayList list = new ArrayList();
        boolean present_foregroundSettings = this.isSetForegroundSettings();
        list.add(Boolean.valueOf(present_foregroundSettings));
        if(present_foregroundSettings) {
            list.add(this.foregroundSettings);
        }

        boolean present_backgroundSettings = this.isSetBackgroundSettings();
        list.add(Boolean.valueOf(present_backgroundSettings));
        if(present_backgroundSettings) {
            list.add(this.backgroundSettings);
        }

        return list.hashCode();
    }

    @Override
    public int compareTo(Object other) {
        return compareTo((AndroidLocationSettings) other);
    }

    /**
     * Objects of different runtime classes order by class name. Otherwise, for each field in turn,
     * Boolean ordering puts unset (false) before set (true). Only when both are set are the values
     * compared with BaseHelper.compare, and the first nonzero result wins. A null other throws
     * NullPointerException at getClass().
     */
    public int compareTo(AndroidLocationSettings other) {
        if(!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = Boolean.valueOf(this.isSetForegroundSettings()).compareTo(Boolean.valueOf(other.isSetForegroundSettings()));
            if(lastComparison != 0) {
                return lastComparison;
            } else {
                if(this.isSetForegroundSettings()) {
                    lastComparison = BaseHelper.compare(this.foregroundSettings, other.foregroundSettings);
                    if(lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetBackgroundSettings()).compareTo(Boolean.valueOf(other.isSetBackgroundSettings()));
                if(lastComparison != 0) {
                    return lastComparison;
                } else {
                    if(this.isSetBackgroundSettings()) {
                        lastComparison = BaseHelper.compare(this.backgroundSettings, other.backgroundSettings);
                        if(lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    @Override
    public AndroidLocationSettings$_Fields fieldForId(int fieldId) {
        return AndroidLocationSettings$_Fields.findByThriftId(fieldId);
    }

    /**
     * Dispatches to the standard or tuple scheme according to the protocol's scheme class, and
     * fills this instance in place.
     */
    @Override
    public void read(Protocol iprot) throws ProtocolException {
        ((SchemeFactory)schemes.get(iprot.getSchemeClass())).getScheme().read(iprot, this);
    }

    @Override
    public void write(Protocol oprot) throws ProtocolException {
        ((SchemeFactory)schemes.get(oprot.getSchemeClass())).getScheme().write(oprot, this);
    }

    /**
     * Unset fields are left out entirely, and the comma is added only after a field has been
     * printed; with only background set the output is
     * "AndroidLocationSettings(backgroundSettings:...)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AndroidLocationSettings(");
        boolean first = true;
        if(this.isSetForegroundSettings()) {
            sb.append("foregroundSettings:");
            if(this.foregroundSettings == null) {
                sb.append("null");
            } else {
                sb.append(this.foregroundSettings);
            }

            first = false;
        }

        if(this.isSetBackgroundSettings()) {
            if(!first) {
                sb.append(", ");
            }

            sb.append("backgroundSettings:");
            if(this.backgroundSettings == null) {
                sb.append("null");
            } else {
                sb.append(this.backgroundSettings);
            }
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * This struct has no required fields of its own, so validation only delegates to each nested
     * value that is present.
     */
    public void validate() throws ProtocolException {
        if(this.foregroundSettings != null) {
            this.foregroundSettings.validate();
        }

        if(this.backgroundSettings != null) {
            this.backgroundSettings.validate();
        }

    }

    /**
     * Replaces default Java serialization with the binary protocol written over the object stream,
     * wrapping any ProtocolException in an IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new BinaryProtocol(new StreamTransport(out)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    /**
     * Must mirror writeObject: it reads the binary-protocol form back into this instance's fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.read(new BinaryProtocol(new StreamTransport(in)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }
}
