/*
 * Holds two optional settings, a short minBatteryCharge and a double motionPeriodSeconds, as a
 * serializable struct that tracks whether each one is present. Primitives cannot be null, so
 * presence is kept in the __isset_bitfield mask. Equality, hashing, ordering and toString all
 * consult that mask, so the value stored in an unset field never matters. Reading and writing go
 * to a scheme picked from the static schemes map by the protocol in use. Java serialization goes
 * through the same read and write over a BinaryProtocol. Field-generic access goes through
 * Dataflow_Fields, which maps ids 1 and 2 to the two fields.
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

import unnamed.BitFieldUtils;
import unnamed.ThriftStruct;
import unnamed.BaseHelper;
import unnamed.ProtocolException;
import unnamed.FieldIdEnum;
import unnamed.FieldMeta;
import unnamed.FieldValueMetaData;
import unnamed.BinaryProtocol;
import unnamed.FieldHeader;
import unnamed.Protocol;
import unnamed.StructDesc;
import unnamed.SchemeFactory;
import unnamed.StandardScheme;
import unnamed.TupleScheme;
import unnamed.StreamTransport;

public class Dataflow implements ThriftStruct, Serializable, Cloneable, Comparable {
    /**
     * Index of minBatteryCharge's presence flag in __isset_bitfield; the accessors below pass the
     * same index as the literal 0.
     */
    private static final int __MINBATTERYCHARGE_ISSET_ID = 0;
    /**
     * Index of motionPeriodSeconds's presence flag; the accessors pass it as the literal 1.
     */
    private static final int __MOTIONPERIODSECONDS_ISSET_ID = 1;
    static final StructDesc STRUCT_DESC = new StructDesc("Dataflow");
    static final FieldHeader MIN_BATTERY_CHARGE_FIELD_DESC =
            new FieldHeader("minBatteryCharge", (byte) 6, (short) 1);
    static final FieldHeader MOTION_PERIOD_SECONDS_FIELD_DESC =
            new FieldHeader("motionPeriodSeconds", (byte) 4, (short) 2);
    /**
     * Maps a scheme class to its factory; read and write look up the factory here, so both entries
     * must be present before any instance is read or written.
     */
    private static final Map schemes = new HashMap();
    private static final Dataflow_Fields[] optionals;
    public static final Map metaDataMap;
    public short minBatteryCharge;
    public double motionPeriodSeconds;
    /**
     * Presence mask for the two primitive fields: a stored 0 with its flag clear means unset,
     * while the same 0 with its flag set is a real value.
     */
    private byte __isset_bitfield = 0;

    static {
        // Only these two keys are registered, so read and write can serve only protocols that
        // report one of these two classes.
        schemes.put(StandardScheme.class, new DataflowStandardSchemeFactory());
        schemes.put(TupleScheme.class, new DataflowTupleSchemeFactory());
        optionals =
                (new Dataflow_Fields[]{
                        Dataflow_Fields.MIN_BATTERY_CHARGE,
                        Dataflow_Fields.MOTION_PERIOD_SECONDS
                });
        // EnumMap keeps entries in field declaration order; the map is wrapped unmodifiable below
        // so shared metadata cannot be altered through metaDataMap.
        Map tmpMap = new EnumMap(Dataflow_Fields.class);
        tmpMap.put(
                Dataflow_Fields.MIN_BATTERY_CHARGE,
                new FieldMeta(
                        "minBatteryCharge", (byte) 2, new FieldValueMetaData((byte) 6)));
        tmpMap.put(
                Dataflow_Fields.MOTION_PERIOD_SECONDS,
                new FieldMeta(
                        "motionPeriodSeconds", (byte) 2, new FieldValueMetaData((byte) 4)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMeta.a(Dataflow.class, metaDataMap);
    }

    public Dataflow() {
    }

    /**
     * The presence mask is copied together with the values, so the copy reports exactly the same
     * set fields; since every field is primitive, this is already a full deep copy and deepCopy
     * relies on it.
     */
    public Dataflow(Dataflow other) {
        __isset_bitfield = other.__isset_bitfield;
        minBatteryCharge = other.minBatteryCharge;
        motionPeriodSeconds = other.motionPeriodSeconds;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Starts from an empty mask so that only fields actually found in the stream end up
            // marked as set.
            __isset_bitfield = 0;
            // Java serialization is routed through the struct's own binary encoding; any protocol
            // failure surfaces as the IOException the serialization contract expects.
            read(new BinaryProtocol(new StreamTransport(in)));
        } catch (ProtocolException te) {
            throw new IOException(te);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new BinaryProtocol(new StreamTransport(out)));
        } catch (ProtocolException te) {
            throw new IOException(te);
        }
    }

    @Override
    public void clear() {
        // Both the flag and the value are reset, so a cleared instance equals a freshly
        // constructed one even at the level of stored values.
        setMinBatteryChargeIsSet(false);
        minBatteryCharge = 0;
        setMotionPeriodSecondsIsSet(false);
        motionPeriodSeconds = 0.0D;
    }

    public int compareTo(Dataflow other) {
        int lastComparison = 0;
        // Instances of different classes are ordered by class name before any field is looked at.
        if (!getClass().equals(other.getClass()))
            return getClass().getName().compareTo(other.getClass().getName());
        // Presence is compared before value, and false sorts before true: an instance without
        // minBatteryCharge sorts before one with minBatteryCharge 5, whatever their
        // motionPeriodSeconds.
        lastComparison =
                Boolean.valueOf(isSetMinBatteryCharge())
                        .compareTo(Boolean.valueOf(other.isSetMinBatteryCharge()));
        if (lastComparison != 0) return lastComparison;
        if (isSetMinBatteryCharge()) {
            // Reached only when both sides have the field set, since unequal presence already
            // returned above.
            lastComparison = BaseHelper.a(minBatteryCharge, other.minBatteryCharge);
            if (lastComparison != 0) return lastComparison;
        }
        lastComparison =
                Boolean.valueOf(isSetMotionPeriodSeconds())
                        .compareTo(Boolean.valueOf(other.isSetMotionPeriodSeconds()));
        if (lastComparison != 0) return lastComparison;
        if (isSetMotionPeriodSeconds()) {
            lastComparison = BaseHelper.a(motionPeriodSeconds, other.motionPeriodSeconds);
            if (lastComparison != 0) return lastComparison;
        }
        return 0;
    }

    /**
     * Comparable is raw here, so this overload receives any object and the cast throws
     * ClassCastException for a non-Dataflow argument.
     */
    @Override
    public int compareTo(Object other) {
        return compareTo((Dataflow) other);
    }

    @Override
    public Dataflow deepCopy() {
        return new Dataflow(this);
    }

    public boolean equals(Dataflow that) {
        if (that == null) return false;
        boolean this_present_minBatteryCharge = isSetMinBatteryCharge();
        boolean that_present_minBatteryCharge = that.isSetMinBatteryCharge();
        // A field counts only if at least one side has it set; two instances that both lack
        // minBatteryCharge are equal even if their stored values are 3 and 7.
        if (this_present_minBatteryCharge || that_present_minBatteryCharge) {
            // Set on one side and unset on the other makes the objects unequal, regardless of the
            // stored numbers.
            if (!this_present_minBatteryCharge || !that_present_minBatteryCharge) return false;
            if (minBatteryCharge != that.minBatteryCharge) return false;
        }
        boolean this_present_motionPeriodSeconds = isSetMotionPeriodSeconds();
        boolean that_present_motionPeriodSeconds = that.isSetMotionPeriodSeconds();
        if (this_present_motionPeriodSeconds || that_present_motionPeriodSeconds) {
            if (!this_present_motionPeriodSeconds || !that_present_motionPeriodSeconds) return false;
            // Uses primitive comparison, so 0.0 and -0.0 compare as equal here.
            if (motionPeriodSeconds != that.motionPeriodSeconds) return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) return false;
        if (that instanceof Dataflow) return equals((Dataflow) that);
        return false;
    }

    @Override
    public Dataflow_Fields fieldForId(int fieldId) {
        return Dataflow_Fields.findByThriftId(fieldId);
    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
        return getFieldValue((Dataflow_Fields) field);
    }

    /**
     * Returns the stored value even when the field is unset, for example 0 after construction;
     * callers who care must check isSet first.
     */
    public Object getFieldValue(Dataflow_Fields field) {
        Object obj = null;
        switch (field) {
            case MIN_BATTERY_CHARGE:
                obj = Short.valueOf(getMinBatteryCharge());
                break;

            case MOTION_PERIOD_SECONDS:
                obj = Double.valueOf(getMotionPeriodSeconds());
                break;

            default:
                throw new IllegalStateException();
        }
        return obj;
    }

    public short getMinBatteryCharge() {
        return minBatteryCharge;
    }

    public double getMotionPeriodSeconds() {
        return motionPeriodSeconds;
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing presence flags plus only the set values; with only
        // minBatteryCharge 5 set, the list is [true, 5, false].
        List list = new ArrayList();
        boolean present_minBatteryCharge = isSetMinBatteryCharge();
        list.add(Boolean.valueOf(present_minBatteryCharge));
        if (present_minBatteryCharge) list.add(Short.valueOf(minBatteryCharge));
        boolean present_motionPeriodSeconds = isSetMotionPeriodSeconds();
        list.add(Boolean.valueOf(present_motionPeriodSeconds));
        if (present_motionPeriodSeconds) list.add(Double.valueOf(motionPeriodSeconds));
        return list.hashCode();
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
        return isSet((Dataflow_Fields) field);
    }

    public boolean isSet(Dataflow_Fields field) {
        // Rejected up front with IllegalArgumentException; otherwise switching on a null enum
        // would throw NullPointerException.
        if (field == null) throw new IllegalArgumentException();
        boolean flag = false;
        switch (field) {
            case MIN_BATTERY_CHARGE:
                flag = isSetMinBatteryCharge();
                break;

            case MOTION_PERIOD_SECONDS:
                flag = isSetMotionPeriodSeconds();
                break;

            default:
                throw new IllegalStateException();
        }
        return flag;
    }

    public boolean isSetMinBatteryCharge() {
        // Presence of minBatteryCharge comes from __isset_bitfield at index 0, never from the
        // field's value.
        return BitFieldUtils.a(__isset_bitfield, 0);
    }

    public boolean isSetMotionPeriodSeconds() {
        return BitFieldUtils.a(__isset_bitfield, 1);
    }

    /**
     * The scheme is chosen by looking up schemes with the key the protocol returns; a key other
     * than the two registered classes yields null, and the call fails with NullPointerException.
     */
    @Override
    public void read(Protocol iprot) throws ProtocolException {
        ((SchemeFactory) schemes.get(iprot.F())).getScheme().read(iprot, this);
    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
        setFieldValue((Dataflow_Fields) field, value);
    }

    public void setFieldValue(Dataflow_Fields field, Object value) {
        switch (field) {
            case MIN_BATTERY_CHARGE:
                // A null value only clears the presence flag; the old number stays in the field
                // but is ignored everywhere presence is checked.
                if (value == null) unsetMinBatteryCharge();
                else setMinBatteryCharge(((Short) value).shortValue());
                break;

            case MOTION_PERIOD_SECONDS:
                if (value == null) unsetMotionPeriodSeconds();
                else setMotionPeriodSeconds(((Double) value).doubleValue());
                break;
        }
    }

    /**
     * Marks the field set even for 0, which is how a real zero is told apart from absence; returns
     * this for chaining.
     */
    public Dataflow setMinBatteryCharge(short minBatteryCharge) {
        this.minBatteryCharge = minBatteryCharge;
        setMinBatteryChargeIsSet(true);
        return this;
    }

    /**
     * Passing false hides the value without resetting it, and passing true exposes whatever number
     * is currently stored.
     */
    public void setMinBatteryChargeIsSet(boolean value) {
        __isset_bitfield = BitFieldUtils.a(__isset_bitfield, 0, value);
    }

    public Dataflow setMotionPeriodSeconds(double motionPeriodSeconds) {
        this.motionPeriodSeconds = motionPeriodSeconds;
        setMotionPeriodSecondsIsSet(true);
        return this;
    }

    public void setMotionPeriodSecondsIsSet(boolean value) {
        __isset_bitfield = BitFieldUtils.a(__isset_bitfield, 1, value);
    }

    @Override
    public String toString() {
        // Lists only set fields, comma separated; with only motionPeriodSeconds 2.5 set the result
        // is "Dataflow(motionPeriodSeconds:2.5)".
        StringBuilder sb = new StringBuilder("Dataflow(");
        boolean first = true;
        if (isSetMinBatteryCharge()) {
            sb.append("minBatteryCharge:");
            sb.append(minBatteryCharge);
            first = false;
        }
        if (isSetMotionPeriodSeconds()) {
            if (!first) sb.append(", ");
            sb.append("motionPeriodSeconds:");
            sb.append(motionPeriodSeconds);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Clears only the flag at index 0; minBatteryCharge keeps its number.
     */
    public void unsetMinBatteryCharge() {
        __isset_bitfield = BitFieldUtils.b(__isset_bitfield, 0);
    }

    public void unsetMotionPeriodSeconds() {
        __isset_bitfield = BitFieldUtils.b(__isset_bitfield, 1);
    }

    public void validate() throws ProtocolException {
    }

    /**
     * Dispatches through the same schemes lookup as read, with the same requirement on the
     * protocol's key.
     */
    @Override
    public void write(Protocol oprot) throws ProtocolException {
        ((SchemeFactory) schemes.get(oprot.F())).getScheme().write(oprot, this);
    }
}
