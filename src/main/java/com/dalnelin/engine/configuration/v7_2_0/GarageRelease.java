/*
 * Holds an optional string id and an optional list of Circumstance structs, and can be read from
 * or written to a protocol and through Java serialization. Presence is simply non-null: each isSet
 * method checks for null, and each unset method or a null passed to a setter removes the field.
 * Equality, hashing, ordering and toString include only present fields. Encoding is delegated to a
 * scheme picked from the static schemes map by the protocol, while GarageRelease_Fields maps ids 1
 * and 2 for field-generic access.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ThriftStruct;
import unnamed.BaseHelper;
import unnamed.ProtocolException;
import unnamed.FieldIdEnum;
import unnamed.FieldMeta;
import unnamed.FieldValueMetaData;
import unnamed.ListMeta;
import unnamed.StructMetaData;
import unnamed.BinaryProtocol;
import unnamed.FieldHeader;
import unnamed.Protocol;
import unnamed.StructDesc;
import unnamed.SchemeFactory;
import unnamed.StandardScheme;
import unnamed.TupleScheme;
import unnamed.StreamTransport;

public class GarageRelease implements ThriftStruct, Serializable, Cloneable, Comparable {
    static final StructDesc STRUCT_DESC = new StructDesc("GarageRelease");
    static final FieldHeader ID_FIELD_DESC = new FieldHeader("id", (byte) 11, (short) 1);
    static final FieldHeader CIRCUMSTANCES_FIELD_DESC =
            new FieldHeader("circumstances", (byte) 15, (short) 2);
    private static final Map schemes = new HashMap();
    private static final GarageRelease_Fields[] optionals;
    public static final Map metaDataMap;
    public String id;
    /**
     * Raw list whose elements the copy constructor treats as Circumstance, matching the list
     * metadata registered below.
     */
    public List circumstances;

    static {
        // Only these two scheme classes are registered, so read and write work only with protocols
        // reporting one of them.
        schemes.put(StandardScheme.class, new GarageReleaseStandardSchemeFactory());
        schemes.put(TupleScheme.class, new GarageReleaseTupleSchemeFactory());
        optionals =
                (new GarageRelease_Fields[]{
                        GarageRelease_Fields.ID, GarageRelease_Fields.CIRCUMSTANCES
                });
        Map tmpMap = new EnumMap(GarageRelease_Fields.class);
        tmpMap.put(
                GarageRelease_Fields.ID,
                new FieldMeta("id", (byte) 2, new FieldValueMetaData((byte) 11)));
        // Describes circumstances as a list whose elements are Circumstance structs, keyed in the
        // EnumMap in field declaration order.
        tmpMap.put(
                GarageRelease_Fields.CIRCUMSTANCES,
                new FieldMeta(
                        "circumstances",
                        (byte) 2,
                        new ListMeta((byte) 15, new StructMetaData((byte) 12, Circumstance.class))));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMeta.a(GarageRelease.class, metaDataMap);
    }

    public GarageRelease() {
    }

    /**
     * Makes a deep copy: id is shared, which is harmless for an immutable String, while each
     * Circumstance is copied. Unset fields stay null in the copy.
     */
    public GarageRelease(GarageRelease other) {
        if (other.isSetId()) id = other.id;
        if (other.isSetCircumstances()) {
            // The new list is presized to the source size; copying each element means later
            // changes to the copy's Circumstances do not reach the original.
            List __this__circumstances = new ArrayList(other.circumstances.size());
            for (Iterator iterator = other.circumstances.iterator(); iterator.hasNext(); ) {
                Circumstance other_element = (Circumstance) iterator.next();
                __this__circumstances.add(new Circumstance(other_element));
            }

            circumstances = __this__circumstances;
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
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

    /**
     * Creates the list on first use, so after one call isSetCircumstances is true even if it was
     * unset before.
     */
    public void addToCircumstances(Circumstance elem) {
        if (circumstances == null) circumstances = new ArrayList();
        circumstances.add(elem);
    }

    @Override
    public void clear() {
        // Nulling both fields is exactly what unsets them, since presence is tested by non-null.
        id = null;
        circumstances = null;
    }

    public int compareTo(GarageRelease other) {
        int lastComparison = 0;
        if (!getClass().equals(other.getClass()))
            return getClass().getName().compareTo(other.getClass().getName());
        // Presence is compared first, and an instance without id sorts before one with id,
        // whatever their circumstances.
        lastComparison = Boolean.valueOf(isSetId()).compareTo(Boolean.valueOf(other.isSetId()));
        if (lastComparison != 0) return lastComparison;
        if (isSetId()) {
            // Reached only when both ids are set, so neither side is null here.
            lastComparison = BaseHelper.a(id, other.id);
            if (lastComparison != 0) return lastComparison;
        }
        lastComparison =
                Boolean.valueOf(isSetCircumstances())
                        .compareTo(Boolean.valueOf(other.isSetCircumstances()));
        if (lastComparison != 0) return lastComparison;
        if (isSetCircumstances()) {
            lastComparison = BaseHelper.a(circumstances, other.circumstances);
            if (lastComparison != 0) return lastComparison;
        }
        return 0;
    }

    @Override
    public int compareTo(Object other) {
        return compareTo((GarageRelease) other);
    }

    @Override
    public GarageRelease deepCopy() {
        return new GarageRelease(this);
    }

    public boolean equals(GarageRelease that) {
        if (that == null) return false;
        boolean this_present_id = isSetId();
        boolean that_present_id = that.isSetId();
        // A field counts only if present on at least one side; an empty list is present, so it
        // never equals an unset circumstances.
        if (this_present_id || that_present_id) {
            if (!this_present_id || !that_present_id) return false;
            if (!id.equals(that.id)) return false;
        }
        boolean this_present_circumstances = isSetCircumstances();
        boolean that_present_circumstances = that.isSetCircumstances();
        if (this_present_circumstances || that_present_circumstances) {
            if (!this_present_circumstances || !that_present_circumstances) return false;
            // List equality compares elements pairwise in order, so the same Circumstances in a
            // different order make the objects unequal.
            if (!circumstances.equals(that.circumstances)) return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) return false;
        if (that instanceof GarageRelease) return equals((GarageRelease) that);
        return false;
    }

    @Override
    public GarageRelease_Fields fieldForId(int fieldId) {
        return GarageRelease_Fields.findByThriftId(fieldId);
    }

    /**
     * Returns the live list, not a copy; changes through it alter this struct.
     */
    public List getCircumstances() {
        return circumstances;
    }

    /**
     * Returns null rather than an empty iterator when the field is unset, so callers must check
     * before iterating.
     */
    public Iterator getCircumstancesIterator() {
        return circumstances != null ? circumstances.iterator() : null;
    }

    /**
     * Reports 0 both for an unset field and for an empty list; use isSetCircumstances to tell them
     * apart.
     */
    public int getCircumstancesSize() {
        return circumstances != null ? circumstances.size() : 0;
    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
        return getFieldValue((GarageRelease_Fields) field);
    }

    /**
     * Returns null for an unset field; a null field argument makes the switch throw
     * NullPointerException.
     */
    public Object getFieldValue(GarageRelease_Fields field) {
        switch (field) {
            case ID:
                return getId();

            case CIRCUMSTANCES:
                return getCircumstances();
        }
        throw new IllegalStateException();
    }

    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Follows equals by hashing presence flags and only present values; with only id "a" set,
        // the list is [true, "a", false].
        List list = new ArrayList();
        boolean present_id = isSetId();
        list.add(Boolean.valueOf(present_id));
        if (present_id) list.add(id);
        boolean present_circumstances = isSetCircumstances();
        list.add(Boolean.valueOf(present_circumstances));
        if (present_circumstances) list.add(circumstances);
        return list.hashCode();
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
        return isSet((GarageRelease_Fields) field);
    }

    public boolean isSet(GarageRelease_Fields field) {
        // Rejected up front so that a null field gives IllegalArgumentException rather than a
        // failure inside the switch.
        if (field == null) throw new IllegalArgumentException();
        switch (field) {
            case ID:
                return isSetId();

            case CIRCUMSTANCES:
                return isSetCircumstances();
        }
        throw new IllegalStateException();
    }

    /**
     * Presence means non-null only, so an empty list counts as set.
     */
    public boolean isSetCircumstances() {
        return circumstances != null;
    }

    public boolean isSetId() {
        return id != null;
    }

    /**
     * The scheme is chosen by looking up schemes with the key the protocol returns; an
     * unregistered key yields null and the call throws NullPointerException.
     */
    @Override
    public void read(Protocol iprot) throws ProtocolException {
        ((SchemeFactory) schemes.get(iprot.F())).getScheme().read(iprot, this);
    }

    /**
     * Stores the caller's list as is, so later changes by the caller show up here; passing null
     * unsets the field.
     */
    public GarageRelease setCircumstances(List circumstances) {
        this.circumstances = circumstances;
        return this;
    }

    /**
     * Passing true has no effect, because presence follows from the list itself; only false
     * changes state.
     */
    public void setCircumstancesIsSet(boolean value) {
        if (!value) circumstances = null;
    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
        setFieldValue((GarageRelease_Fields) field, value);
    }

    public void setFieldValue(GarageRelease_Fields field, Object value) {
        switch (field) {
            case ID:
                if (value == null) unsetId();
                else setId((String) value);
                break;

            case CIRCUMSTANCES:
                // A null value unsets the field; a non-List value throws ClassCastException in the
                // cast.
                if (value == null) unsetCircumstances();
                else setCircumstances((List) value);
                break;
        }
    }

    /**
     * Passing null unsets id, since presence is just non-null; returns this for chaining.
     */
    public GarageRelease setId(String id) {
        this.id = id;
        return this;
    }

    public void setIdIsSet(boolean value) {
        if (!value) id = null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GarageRelease(");
        boolean first = true;
        // Only present fields appear; with only id "a" set the result is "GarageRelease(id:a)".
        if (isSetId()) {
            sb.append("id:");
            if (id == null) sb.append("null");
            else sb.append(id);
            first = false;
        }
        if (isSetCircumstances()) {
            if (!first) sb.append(", ");
            sb.append("circumstances:");
            if (circumstances == null) sb.append("null");
            else sb.append(circumstances);
        }
        sb.append(")");
        return sb.toString();
    }

    public void unsetCircumstances() {
        circumstances = null;
    }

    public void unsetId() {
        id = null;
    }

    public void validate() throws ProtocolException {
    }

    /**
     * Uses the same schemes lookup as read, with the same requirement on the protocol's key.
     */
    @Override
    public void write(Protocol oprot) throws ProtocolException {
        ((SchemeFactory) schemes.get(oprot.F())).getScheme().write(oprot, this);
    }
}
