/*
 * Holds four optional polling settings (three short values and a priority enum) and tracks which
 * of them are set, so equality, hashing, ordering and text output all skip unset fields. Set-ness
 * of the shorts lives in bits 0–2 of one byte, while the priority counts as set whenever it is
 * non-null. Reading and writing go through a scheme factory chosen by the protocol's scheme type
 * from a map filled in the static block. Java serialization is routed through the same binary
 * read/write path. The static block also publishes an unmodifiable per-field metadata map and
 * registers it for the class.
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
import unnamed.BitFieldUtils;
import unnamed.EnumMeta;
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

public class AndroidPollingSettings implements ThriftStruct, Serializable, Cloneable, Comparable {
    /**
     * Name descriptor handed to the read/write schemes for this structure.
     */
    static final StructDesc STRUCT_DESC = new StructDesc(
            "AndroidPollingSettings");

    /**
     * Each header pairs the wire name with a type code and the field id; ids 1–4 match those
     * resolved by AndroidPollingSettings$_Fields.findByThriftId.
     */
    static final FieldHeader POLL_RATE_SECONDS_FIELD_DESC = new FieldHeader(
            "pollRateSeconds", (byte) 6, (short) 1);

    static final FieldHeader PRIORITY_FIELD_DESC = new FieldHeader("priority",
            (byte) 8, (short) 2);

    static final FieldHeader MIN_LOCATION_DELTA_METERS_FIELD_DESC = new FieldHeader(
            "minLocationDeltaMeters", (byte) 6, (short) 3);

    static final FieldHeader MAX_UPDATE_RATE_SECONDS_FIELD_DESC = new FieldHeader(
            "maxUpdateRateSeconds", (byte) 6, (short) 4);

    /**
     * Maps a scheme class to its factory; read and write look up the protocol's scheme type here,
     * and the static block fills it with the standard and tuple factories.
     */
    private static final Map schemes = new HashMap();

    /**
     * All four fields are listed, and validate checks none of them, so any mix of set and unset
     * fields passes validation.
     */
    private static final AndroidPollingSettings$_Fields[] optionals;

    public static final Map metaDataMap;

    /**
     * Bit positions within __isset_bitfield; the isSet, set and unset methods repeat 0, 1 and 2 as
     * literals, so a change here must be mirrored there.
     */
    private static final int __POLLRATESECONDS_ISSET_ID = 0;

    private static final int __MINLOCATIONDELTAMETERS_ISSET_ID = 1;

    private static final int __MAXUPDATERATESECONDS_ISSET_ID = 2;

    /**
     * Only bits 0–2 are used; priority has no bit because a null reference already marks it unset.
     */
    private byte __isset_bitfield = 0;

    /**
     * Public, so a direct assignment changes the value without raising its set bit;
     * setPollRateSeconds does both, and the same holds for the other two shorts.
     */
    public short pollRateSeconds;

    /**
     * Doubles as its own set flag: null means unset.
     */
    public AndroidLocationRequestPriority priority;

    public short minLocationDeltaMeters;

    public short maxUpdateRateSeconds;

    public AndroidPollingSettings() {
    }

    /**
     * Copies the flag byte first so the copy reports the same fields as set; the shorts are copied
     * even when unset, and priority is taken only when non-null, leaving it null (unset)
     * otherwise.
     */
    public AndroidPollingSettings(AndroidPollingSettings other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.pollRateSeconds = other.pollRateSeconds;
        if (other.isSetPriority()) {
            this.priority = other.priority;
        }

        this.minLocationDeltaMeters = other.minLocationDeltaMeters;
        this.maxUpdateRateSeconds = other.maxUpdateRateSeconds;
    }

    /**
     * Java deserialization is delegated to the binary protocol over the object stream; flags are
     * cleared first so only fields present in the stream end up marked set, and protocol failures
     * are rethrown as IOException to fit the readObject signature.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = 0;
            this.read(new BinaryProtocol(new StreamTransport(in)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    /**
     * Mirrors readObject: the object is written with the binary protocol instead of default field
     * serialization, and protocol failures become IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new BinaryProtocol(new StreamTransport(out)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void clear() {
        // Each short gets its flag cleared and its value zeroed, so a cleared instance compares
        // equal to a freshly constructed one.
        this.setPollRateSecondsIsSet(false);
        this.pollRateSeconds = 0;
        this.priority = null;
        this.setMinLocationDeltaMetersIsSet(false);
        this.minLocationDeltaMeters = 0;
        this.setMaxUpdateRateSecondsIsSet(false);
        this.maxUpdateRateSeconds = 0;
    }

    /**
     * Orders by class name when classes differ, otherwise field by field in id order: set flags
     * are compared first (unset sorts before set, since false precedes true), and values only when
     * both are set. For example, if this has pollRateSeconds unset and other has it set to 30, the
     * flag comparison gives a negative result and later fields are never examined.
     */
    public int compareTo(AndroidPollingSettings other) {
        int result;
        if (!this.getClass().equals(other.getClass())) {
            result = this.getClass().getName()
                    .compareTo(other.getClass().getName());
            return result;
        } else {
            result = Boolean.valueOf(this.isSetPollRateSeconds()).compareTo(Boolean.valueOf(other.isSetPollRateSeconds()));
            if (result == 0) {
                if (this.isSetPollRateSeconds()) {
                    result = BaseHelper.compareShort(this.pollRateSeconds,
                            other.pollRateSeconds);
                    if (result != 0) {
                        return result;
                    }
                }

                result = Boolean.valueOf(this.isSetPriority()).compareTo(Boolean.valueOf(other.isSetPriority()));
                if (result == 0) {
                    if (this.isSetPriority()) {
                        result = BaseHelper.compareComparable(this.priority, other.priority);
                        if (result != 0) {
                            return result;
                        }
                    }

                    result = Boolean.valueOf(this.isSetMinLocationDeltaMeters()).compareTo(Boolean.valueOf(other.isSetMinLocationDeltaMeters()));
                    if (result == 0) {
                        if (this.isSetMinLocationDeltaMeters()) {
                            result = BaseHelper.compareShort(this.minLocationDeltaMeters, other.minLocationDeltaMeters);
                            if (result != 0) {
                                return result;
                            }
                        }

                        result = Boolean.valueOf(this.isSetMaxUpdateRateSeconds()).compareTo(Boolean.valueOf(other.isSetMaxUpdateRateSeconds()));
                        if (result == 0) {
                            if (this.isSetMaxUpdateRateSeconds()) {
                                result = BaseHelper.compareShort(this.maxUpdateRateSeconds, other.maxUpdateRateSeconds);
                                if (result != 0) {
                                    return result;
                                }
                            }

                            // All four fields tied, so the instances order as equal.
                            result = 0;
                        }
                    }
                }
            }

            return result;
        }
    }

    /**
     * Throws ClassCastException when other is not an AndroidPollingSettings.
     */
    @Override
    public int compareTo(Object other) {
        return this.compareTo((AndroidPollingSettings) other);
    }

    @Override
    public AndroidPollingSettings deepCopy() {
        return new AndroidPollingSettings(this);
    }

    /**
     * Fields unset on both sides count as equal whatever their stored values, so an instance whose
     * pollRateSeconds was set to 5 and then unset equals a new instance; a field set on only one
     * side makes them unequal.
     */
    public boolean equals(AndroidPollingSettings other) {
        if (other == null) {
            return false;
        } else {
            boolean thisIsSet = this.isSetPollRateSeconds();
            boolean otherIsSet = other.isSetPollRateSeconds();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }

                if (this.pollRateSeconds != other.pollRateSeconds) {
                    return false;
                }
            }

            thisIsSet = this.isSetPriority();
            otherIsSet = other.isSetPriority();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }

                // Both sides reported priority set, so neither reference is null here.
                if (!this.priority.equals(other.priority)) {
                    return false;
                }
            }

            thisIsSet = this.isSetMinLocationDeltaMeters();
            otherIsSet = other.isSetMinLocationDeltaMeters();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }

                if (this.minLocationDeltaMeters != other.minLocationDeltaMeters) {
                    return false;
                }
            }

            thisIsSet = this.isSetMaxUpdateRateSeconds();
            otherIsSet = other.isSetMaxUpdateRateSeconds();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }

                if (this.maxUpdateRateSeconds != other.maxUpdateRateSeconds) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other instanceof AndroidPollingSettings ? this
                .equals((AndroidPollingSettings) other) : false;
    }

    @Override
    public AndroidPollingSettings$_Fields fieldForId(int fieldId) {
        // Returns null for any id outside 1–4.
        return AndroidPollingSettings$_Fields.findByThriftId(fieldId);
    }

    /**
     * Returns the stored value, boxed to Short for the short fields, even when the field is unset,
     * so an unset short reads as whatever was last stored (0 initially); a null field fails at the
     * switch with NullPointerException.
     */
    public Object getFieldValue(AndroidPollingSettings$_Fields field) {
        switch (field) {
            case POLL_RATE_SECONDS:
                return this.getPollRateSeconds();
            case PRIORITY:
                return this.getPriority();
            case MIN_LOCATION_DELTA_METERS:
                return this.getMinLocationDeltaMeters();
            case MAX_UPDATE_RATE_SECONDS:
                return this.getMaxUpdateRateSeconds();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
        // Casts the generic id; a FieldIdEnum belonging to another structure throws
        // ClassCastException.
        return this.getFieldValue((AndroidPollingSettings$_Fields) field);
    }

    public short getMaxUpdateRateSeconds() {
        return this.maxUpdateRateSeconds;
    }

    public short getMinLocationDeltaMeters() {
        return this.minLocationDeltaMeters;
    }

    public short getPollRateSeconds() {
        return this.pollRateSeconds;
    }

    public AndroidLocationRequestPriority getPriority() {
        return this.priority;
    }

    /**
     * Hashes exactly what equals compares: a flag per field followed by its value only when set,
     * so equal instances hash alike. With nothing set the list is just four false entries; the
     * priority contributes its getValue() number rather than the enum object.
     */
    @Override
    public int hashCode() {
        ArrayList list = new ArrayList();
        boolean isSet = this.isSetPollRateSeconds();
        list.add(Boolean.valueOf(isSet));
        if (isSet) {
            list.add(Short.valueOf(this.pollRateSeconds));
        }

        isSet = this.isSetPriority();
        list.add(Boolean.valueOf(isSet));
        if (isSet) {
            list.add(Integer.valueOf(this.priority.getValue()));
        }

        isSet = this.isSetMinLocationDeltaMeters();
        list.add(Boolean.valueOf(isSet));
        if (isSet) {
            list.add(Short.valueOf(this.minLocationDeltaMeters));
        }

        isSet = this.isSetMaxUpdateRateSeconds();
        list.add(Boolean.valueOf(isSet));
        if (isSet) {
            list.add(Short.valueOf(this.maxUpdateRateSeconds));
        }

        return list.hashCode();
    }

    /**
     * Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException.
     */
    public boolean isSet(AndroidPollingSettings$_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            switch (field) {
                case POLL_RATE_SECONDS:
                    return this.isSetPollRateSeconds();
                case PRIORITY:
                    return this.isSetPriority();
                case MIN_LOCATION_DELTA_METERS:
                    return this.isSetMinLocationDeltaMeters();
                case MAX_UPDATE_RATE_SECONDS:
                    return this.isSetMaxUpdateRateSeconds();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
        return this.isSet((AndroidPollingSettings$_Fields) field);
    }

    public boolean isSetMaxUpdateRateSeconds() {
        return BitFieldUtils.isBitSet(this.__isset_bitfield, 2);
    }

    public boolean isSetMinLocationDeltaMeters() {
        return BitFieldUtils.isBitSet(this.__isset_bitfield, 1);
    }

    public boolean isSetPollRateSeconds() {
        return BitFieldUtils.isBitSet(this.__isset_bitfield, 0);
    }

    public boolean isSetPriority() {
        return this.priority != null;
    }

    /**
     * Dispatches to the scheme registered for the protocol's scheme type; an unregistered type
     * yields null from the map and the call fails with NullPointerException.
     */
    @Override
    public void read(Protocol protocol) throws ProtocolException {
        ((SchemeFactory) schemes.get(protocol.getSchemeType())).getScheme()
                .read(protocol, this);
    }

    /**
     * A null value unsets the field; otherwise the value must be a Short (or the priority enum),
     * and any other boxed type such as Integer throws ClassCastException.
     */
    public void setFieldValue(AndroidPollingSettings$_Fields field, Object value) {
        switch (field) {
            case POLL_RATE_SECONDS:
                if (value == null) {
                    this.unsetPollRateSeconds();
                } else {
                    this.setPollRateSeconds((Short) value);
                }
                break;
            case PRIORITY:
                if (value == null) {
                    this.unsetPriority();
                } else {
                    this.setPriority((AndroidLocationRequestPriority) value);
                }
                break;
            case MIN_LOCATION_DELTA_METERS:
                if (value == null) {
                    this.unsetMinLocationDeltaMeters();
                } else {
                    this.setMinLocationDeltaMeters((Short) value);
                }
                break;
            case MAX_UPDATE_RATE_SECONDS:
                if (value == null) {
                    this.unsetMaxUpdateRateSeconds();
                } else {
                    this.setMaxUpdateRateSeconds((Short) value);
                }
        }

    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
        this.setFieldValue((AndroidPollingSettings$_Fields) field, value);
    }

    /**
     * Setters store the value, raise its set bit and return this so calls can be chained.
     */
    public AndroidPollingSettings setMaxUpdateRateSeconds(short maxUpdateRateSeconds) {
        this.maxUpdateRateSeconds = maxUpdateRateSeconds;
        this.setMaxUpdateRateSecondsIsSet(true);
        return this;
    }

    /**
     * Passing false only clears the bit; the stored value stays as it was.
     */
    public void setMaxUpdateRateSecondsIsSet(boolean value) {
        this.__isset_bitfield = BitFieldUtils.setBit(this.__isset_bitfield, 2,
                value);
    }

    public AndroidPollingSettings setMinLocationDeltaMeters(short minLocationDeltaMeters) {
        this.minLocationDeltaMeters = minLocationDeltaMeters;
        this.setMinLocationDeltaMetersIsSet(true);
        return this;
    }

    public void setMinLocationDeltaMetersIsSet(boolean value) {
        this.__isset_bitfield = BitFieldUtils.setBit(this.__isset_bitfield, 1,
                value);
    }

    public AndroidPollingSettings setPollRateSeconds(short pollRateSeconds) {
        this.pollRateSeconds = pollRateSeconds;
        this.setPollRateSecondsIsSet(true);
        return this;
    }

    public void setPollRateSecondsIsSet(boolean value) {
        this.__isset_bitfield = BitFieldUtils.setBit(this.__isset_bitfield, 0,
                value);
    }

    /**
     * Passing null unsets the priority, since set-ness is the non-null check.
     */
    public AndroidPollingSettings setPriority(AndroidLocationRequestPriority priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Only false has an effect, clearing the priority; true leaves it unchanged because there is
     * no separate flag to raise.
     */
    public void setPriorityIsSet(boolean value) {
        if (!value) {
            this.priority = null;
        }

    }

    /**
     * Lists only set fields, separated by ", "; e.g. pollRateSeconds 30 and maxUpdateRateSeconds
     * 10 with the others unset give "AndroidPollingSettings(pollRateSeconds:30,
     * maxUpdateRateSeconds:10)".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AndroidPollingSettings(");
        boolean first = true;
        if (this.isSetPollRateSeconds()) {
            builder.append("pollRateSeconds:");
            builder.append(this.pollRateSeconds);
            first = false;
        }

        if (this.isSetPriority()) {
            if (!first) {
                builder.append(", ");
            }

            builder.append("priority:");
            if (this.priority == null) {
                builder.append("null");
            } else {
                builder.append(this.priority);
            }

            first = false;
        }

        if (this.isSetMinLocationDeltaMeters()) {
            if (!first) {
                builder.append(", ");
            }

            builder.append("minLocationDeltaMeters:");
            builder.append(this.minLocationDeltaMeters);
            first = false;
        }

        if (this.isSetMaxUpdateRateSeconds()) {
            if (!first) {
                builder.append(", ");
            }

            builder.append("maxUpdateRateSeconds:");
            builder.append(this.maxUpdateRateSeconds);
        }

        builder.append(")");
        return builder.toString();
    }

    /**
     * Clearing leaves the stored value in place; the getter still returns it, but equals,
     * hashCode, compareTo and toString ignore it.
     */
    public void unsetMaxUpdateRateSeconds() {
        this.__isset_bitfield = BitFieldUtils.clearBit(this.__isset_bitfield, 2);
    }

    public void unsetMinLocationDeltaMeters() {
        this.__isset_bitfield = BitFieldUtils.clearBit(this.__isset_bitfield, 1);
    }

    public void unsetPollRateSeconds() {
        this.__isset_bitfield = BitFieldUtils.clearBit(this.__isset_bitfield, 0);
    }

    public void unsetPriority() {
        this.priority = null;
    }

    public void validate() throws ProtocolException {
    }

    /**
     * Uses the same scheme lookup as read, with the same failure on an unregistered scheme type.
     */
    @Override
    public void write(Protocol protocol) throws ProtocolException {
        ((SchemeFactory) schemes.get(protocol.getSchemeType())).getScheme()
                .write(protocol, this);
    }

    static {
        // Both factories are registered during class initialization, before any instance can reach
        // read or write.
        schemes.put(StandardScheme.class,
                new AndroidPollingSettingsStandardSchemeFactory());
        schemes.put(TupleScheme.class,
                new AndroidPollingSettingsTupleSchemeFactory());
        optionals = (new AndroidPollingSettings$_Fields[]{
                AndroidPollingSettings$_Fields.POLL_RATE_SECONDS,
                AndroidPollingSettings$_Fields.PRIORITY,
                AndroidPollingSettings$_Fields.MIN_LOCATION_DELTA_METERS,
                AndroidPollingSettings$_Fields.MAX_UPDATE_RATE_SECONDS});
        // EnumMap keeps entries in field declaration order; the map is wrapped unmodifiable before
        // being exposed and registered.
        Map map = new EnumMap(AndroidPollingSettings$_Fields.class);
        map.put(AndroidPollingSettings$_Fields.POLL_RATE_SECONDS,
                new FieldMeta("pollRateSeconds", (byte) 2, new FieldValueMetaData(
                        (byte) 6)));
        map.put(AndroidPollingSettings$_Fields.PRIORITY, new FieldMeta("priority", (byte) 2, new EnumMeta(
                (byte) 16, AndroidLocationRequestPriority.class)));
        map.put(AndroidPollingSettings$_Fields.MIN_LOCATION_DELTA_METERS,
                new FieldMeta("minLocationDeltaMeters", (byte) 2,
                        new FieldValueMetaData((byte) 6)));
        map.put(AndroidPollingSettings$_Fields.MAX_UPDATE_RATE_SECONDS,
                new FieldMeta("maxUpdateRateSeconds", (byte) 2,
                        new FieldValueMetaData((byte) 6)));
        metaDataMap = Collections.unmodifiableMap(map);
        FieldMeta.registerMetaDataMap(AndroidPollingSettings.class, metaDataMap);
    }
}
