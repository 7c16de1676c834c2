/*
 * Holds one set of telemetry settings: a server URL, a Wi-Fi requirement, limits on battery,
 * waiting, buffer sizes and retries, and two sets of entry-type strings. It also tracks whether
 * each of these is present. The URL and the two sets count as present while non-null. The seven
 * primitive fields each keep a present flag in the shared __isset_bitfield, which the typed
 * setters, setFieldValue and the unset methods update. Equality, hashing, ordering and toString
 * all walk the fields in id order and look only at present ones. Encoding and decoding go through
 * a scheme picked per protocol from a static registry, and Java serialization is routed through
 * that same write and read path.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.ajj;
import unnamed.ajp;
import unnamed.ajr;
import unnamed.ajx;
import unnamed.ajy;
import unnamed.akp;
import unnamed.akq;
import unnamed.akt;
import unnamed.akx;
import unnamed.aky;
import unnamed.alf;
import unnamed.alm;
import unnamed.alq;
import unnamed.alr;
import unnamed.als;
import unnamed.amn;

public class Telemetry implements ajp, Serializable, Cloneable, Comparable {

    /**
     * Counts as present only while non-null, so assigning this public field directly also changes
     * isSetTelemetryServerUrl.
     */
    public String telemetryServerUrl;

    public boolean requireWifi;

    /**
     * Assigning any primitive field directly, rather than through its setter, changes the value
     * but not its present flag, so equals, hashCode and toString keep ignoring it.
     */
    public short minBatteryCharge;

    public short maxWaitMinutes;

    public short sendBufferSizeKb;

    public short maxBufferSizeKb;

    public short maxRetries;

    public short baseRetryDelaySeconds;

    /**
     * Present only while non-null. An empty set still counts as present and is compared, hashed
     * and printed like a filled one.
     */
    public Set alwaysEntryTypeWhitelist;

    public Set permissionPermittingEntryTypeWhitelist;
    // Bits marking which primitive fields have been explicitly set
    private byte __isset_bitfield = 0;
    /**
     * Flag positions 0 to 6 inside __isset_bitfield, one per primitive field. A byte has room for
     * eight, so a ninth primitive field would need a wider bitfield.
     */
    private static final int __REQUIREWIFI_ISSET_ID = 0;
    private static final int __MINBATTERYCHARGE_ISSET_ID = 1;
    private static final int __MAXWAITMINUTES_ISSET_ID = 2;
    private static final int __SENDBUFFERSIZEKB_ISSET_ID = 3;
    private static final int __MAXBUFFERSIZEKB_ISSET_ID = 4;
    private static final int __MAXRETRIES_ISSET_ID = 5;
    private static final int __BASERETRYDELAYSECONDS_ISSET_ID = 6;
    /**
     * Struct name and per-field descriptors. The last argument of each aky is the id that
     * Telemetry$_Fields gives the same field, for example 7 for maxRetries.
     */
    static final alm STRUCT_DESC = new alm("Telemetry");
    static final aky TELEMETRY_SERVER_URL_FIELD_DESC = new aky("telemetryServerUrl", (byte) 11, (short) 1);
    static final aky REQUIRE_WIFI_FIELD_DESC = new aky("requireWifi", (byte) 2, (short) 2);
    static final aky MIN_BATTERY_CHARGE_FIELD_DESC = new aky("minBatteryCharge", (byte) 6, (short) 3);
    static final aky MAX_WAIT_MINUTES_FIELD_DESC = new aky("maxWaitMinutes", (byte) 6, (short) 4);
    static final aky SEND_BUFFER_SIZE_KB_FIELD_DESC = new aky("sendBufferSizeKb", (byte) 6, (short) 5);
    static final aky MAX_BUFFER_SIZE_KB_FIELD_DESC = new aky("maxBufferSizeKb", (byte) 6, (short) 6);
    static final aky MAX_RETRIES_FIELD_DESC = new aky("maxRetries", (byte) 6, (short) 7);
    static final aky BASE_RETRY_DELAY_SECONDS_FIELD_DESC = new aky("baseRetryDelaySeconds", (byte) 6, (short) 8);
    static final aky ALWAYS_ENTRY_TYPE_WHITELIST_FIELD_DESC = new aky("alwaysEntryTypeWhitelist", (byte) 14, (short) 9);
    static final aky PERMISSION_PERMITTING_ENTRY_TYPE_WHITELIST_FIELD_DESC = new aky("permissionPermittingEntryTypeWhitelist",
            (byte) 14, (short) 10);
    private static final Telemetry$_Fields optionals[] = {
    Telemetry$_Fields.TELEMETRY_SERVER_URL, Telemetry$_Fields.REQUIRE_WIFI, Telemetry$_Fields.MIN_BATTERY_CHARGE, Telemetry$_Fields.MAX_WAIT_MINUTES, Telemetry$_Fields.SEND_BUFFER_SIZE_KB, Telemetry$_Fields.MAX_BUFFER_SIZE_KB, Telemetry$_Fields.MAX_RETRIES, Telemetry$_Fields.BASE_RETRY_DELAY_SECONDS, Telemetry$_Fields.ALWAYS_ENTRY_TYPE_WHITELIST, Telemetry$_Fields.PERMISSION_PERMITTING_ENTRY_TYPE_WHITELIST
    };
    /**
     * Maps a scheme key class to the factory that read and write use. It is filled once in the
     * static block with two entries.
     */
    private static final Map schemes = new HashMap();

    /**
     * Per-field metadata keyed by Telemetry$_Fields. It is made unmodifiable and registered with
     * akp.a in the static block.
     */
    public static final Map metaDataMap;

    /**
     * Performs a deep copy of <i>telemetry</i>.
     */
    public Telemetry(Telemetry telemetry) {
        // Copying the flags first keeps every primitive's present state identical to the source's,
        // so the copy equals its source and compares to it as 0.
        __isset_bitfield = telemetry.__isset_bitfield;
        if (telemetry.isSetTelemetryServerUrl()) {
            telemetryServerUrl = telemetry.telemetryServerUrl;
        }
        requireWifi = telemetry.requireWifi;
        minBatteryCharge = telemetry.minBatteryCharge;
        maxWaitMinutes = telemetry.maxWaitMinutes;
        sendBufferSizeKb = telemetry.sendBufferSizeKb;
        maxBufferSizeKb = telemetry.maxBufferSizeKb;
        maxRetries = telemetry.maxRetries;
        baseRetryDelaySeconds = telemetry.baseRetryDelaySeconds;
        if (telemetry.isSetAlwaysEntryTypeWhitelist()) {
            // Each set is copied into a new HashSet, so adding to the copy's whitelist leaves the
            // source's unchanged. The String elements themselves are shared.
            alwaysEntryTypeWhitelist = new HashSet(telemetry.alwaysEntryTypeWhitelist);
        }
        if (telemetry.isSetPermissionPermittingEntryTypeWhitelist()) {
            permissionPermittingEntryTypeWhitelist = new HashSet(telemetry.permissionPermittingEntryTypeWhitelist);
        }
        return;
    }

    /**
     * Assigns default values without raising any present flag, so a fresh instance reports every
     * field unset and toString prints "Telemetry()". It therefore equals another fresh instance,
     * but not one built with setMaxRetries((short) 30), even though both hold 30.
     */
    public Telemetry() {
        requireWifi = false;
        minBatteryCharge = 10;
        maxWaitMinutes = 240;
        sendBufferSizeKb = 30;
        maxBufferSizeKb = 256;
        maxRetries = 30;
        baseRetryDelaySeconds = 15;
        return;
    }

    /**
     * Creates the set on first use, which also makes the field count as present. Adding a string
     * already in the set leaves it unchanged.
     */
    public void addToAlwaysEntryTypeWhitelist(String s) {
        if (alwaysEntryTypeWhitelist == null) {
            alwaysEntryTypeWhitelist = new HashSet();
        }
        alwaysEntryTypeWhitelist.add(s);
    }

    /**
     * Same lazy creation as the other whitelist. Calling this after
     * setPermissionPermittingEntryTypeWhitelist adds to the caller's own set, because that setter
     * keeps the reference.
     */
    public void addToPermissionPermittingEntryTypeWhitelist(String s) {
        if (permissionPermittingEntryTypeWhitelist == null) {
            permissionPermittingEntryTypeWhitelist = new HashSet();
        }
        permissionPermittingEntryTypeWhitelist.add(s);
    }

    /**
     * Replaces default field serialization with the object's own write method. ajx is wrapped in
     * IOException because writeObject may only throw IOException.
     */
    private void writeObject(ObjectOutputStream out)
            throws IOException {
        try {
            write(new akx(new amn(out)));
        } catch (ajx e) {
            throw new IOException(e);
        }
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        try {
            // Clears every primitive present flag before decoding, so a stale flag cannot survive
            // a field the stream does not carry.
            __isset_bitfield = 0;
            read(new akx(new amn(in)));
        } catch (ajx e) {
            throw new IOException(e);
        }
    }

    /**
     * Restores the constructor's default values and nulls the URL and both sets, which makes those
     * three report unset.
     */
    @Override
    public void clear() {
        telemetryServerUrl = null;
        requireWifi = false;
        minBatteryCharge = 10;
        maxWaitMinutes = 240;
        sendBufferSizeKb = 30;
        maxBufferSizeKb = 256;
        maxRetries = 30;
        baseRetryDelaySeconds = 15;
        alwaysEntryTypeWhitelist = null;
        permissionPermittingEntryTypeWhitelist = null;
    }

    /**
     * Orders first by class name when the classes differ, then field by field in id order. For
     * each field, an unset side sorts before a set one (Boolean false before true), and values are
     * compared through ajr.a only when both are set. Example: with earlier fields tied, if this
     * has maxRetries unset and the other has it set to 5, the result is negative no matter what
     * maxRetries holds. The first nonzero step decides, and null throws NullPointerException at
     * getClass.
     */
    public int compareTo(Telemetry telemetry) {
        if (!getClass().equals(telemetry.getClass())) {
            return getClass().getName().compareTo(telemetry.getClass().getName());
        }
        int i = Boolean.valueOf(isSetTelemetryServerUrl()).compareTo(Boolean.valueOf(telemetry.isSetTelemetryServerUrl()));
        if (i != 0) {
            return i;
        }
        if (isSetTelemetryServerUrl()) {
            i = ajr.a(telemetryServerUrl, telemetry.telemetryServerUrl);
            if (i != 0) {
                return i;
            }
        }
        i = Boolean.valueOf(isSetRequireWifi()).compareTo(Boolean.valueOf(telemetry.isSetRequireWifi()));
        if (i != 0) {
            return i;
        }
        if (isSetRequireWifi()) {
            i = ajr.a(requireWifi, telemetry.requireWifi);
            if (i != 0) {
                return i;
            }
        }
        i = Boolean.valueOf(isSetMinBatteryCharge()).compareTo(Boolean.valueOf(telemetry.isSetMinBatteryCharge()));
        if (i != 0) {
            return i;
        }
        if (isSetMinBatteryCharge()) {
            i = ajr.a(minBatteryCharge, telemetry.minBatteryCharge);
            if (i != 0) {
                return i;
            }
        }
        i = Boolean.valueOf(isSetMaxWaitMinutes()).compareTo(Boolean.valueOf(telemetry.isSetMaxWaitMinutes()));
        if (i != 0) {
            return i;
        }
        if (isSetMaxWaitMinutes()) {
            i = ajr.a(maxWaitMinutes, telemetry.maxWaitMinutes);
            if (i != 0) {
                return i;
            }
        }
        i = Boolean.valueOf(isSetSendBufferSizeKb()).compareTo(Boolean.valueOf(telemetry.isSetSendBufferSizeKb()));
        if (i != 0) {
            return i;
        }
        if (isSetSendBufferSizeKb()) {
            i = ajr.a(sendBufferSizeKb, telemetry.sendBufferSizeKb);
            if (i != 0) {
                return i;
            }
        }
        i = Boolean.valueOf(isSetMaxBufferSizeKb()).compareTo(Boolean.valueOf(telemetry.isSetMaxBufferSizeKb()));
        if (i != 0) {
            return i;
        }
        if (isSetMaxBufferSizeKb()) {
            i = ajr.a(maxBufferSizeKb, telemetry.maxBufferSizeKb);
            if (i != 0) {
                return i;
            }
        }
        i = Boolean.valueOf(isSetMaxRetries()).compareTo(Boolean.valueOf(telemetry.isSetMaxRetries()));
        if (i != 0) {
            return i;
        }
        if (isSetMaxRetries()) {
            i = ajr.a(maxRetries, telemetry.maxRetries);
            if (i != 0) {
                return i;
            }
        }
        i = Boolean.valueOf(isSetBaseRetryDelaySeconds()).compareTo(Boolean.valueOf(telemetry.isSetBaseRetryDelaySeconds()));
        if (i != 0) {
            return i;
        }
        if (isSetBaseRetryDelaySeconds()) {
            i = ajr.a(baseRetryDelaySeconds, telemetry.baseRetryDelaySeconds);
            if (i != 0) {
                return i;
            }
        }
        i = Boolean.valueOf(isSetAlwaysEntryTypeWhitelist()).compareTo(Boolean.valueOf(telemetry.isSetAlwaysEntryTypeWhitelist()));
        if (i != 0) {
            return i;
        }
        if (isSetAlwaysEntryTypeWhitelist()) {
            i = ajr.a(alwaysEntryTypeWhitelist, telemetry.alwaysEntryTypeWhitelist);
            if (i != 0) {
                return i;
            }
        }
        i = Boolean.valueOf(isSetPermissionPermittingEntryTypeWhitelist()).compareTo(Boolean.valueOf(telemetry.isSetPermissionPermittingEntryTypeWhitelist()));
        if (i != 0) {
            return i;
        }
        if (isSetPermissionPermittingEntryTypeWhitelist()) {
            i = ajr.a(permissionPermittingEntryTypeWhitelist, telemetry.permissionPermittingEntryTypeWhitelist);
            if (i != 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Bridge for the raw Comparable. A non-Telemetry argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        return compareTo((Telemetry) obj);
    }

    /**
     * Returns an independent instance through the copy constructor, so the whitelists are new
     * sets.
     */
    @Override
    public Telemetry deepCopy() {
        return new Telemetry(this);
    }

    /**
     * For each field, both sides must agree on presence, and when both are present the values must
     * match. Absent fields are never compared. Example: two fresh instances stay equal even after
     * one has its public maxWaitMinutes assigned 5 directly, because that field's flag is still
     * down on both.
     */
    public boolean equals(Telemetry telemetry) {
        if (telemetry == null) {
            return false;
        }
        boolean thisSet = isSetTelemetryServerUrl();
        boolean thatSet = telemetry.isSetTelemetryServerUrl();
        if ((thisSet || thatSet) &&
                (!thisSet || !thatSet || !telemetryServerUrl.equals(telemetry.telemetryServerUrl))) {
            return false;
        }
        thisSet = isSetRequireWifi();
        thatSet = telemetry.isSetRequireWifi();
        if ((thisSet || thatSet) &&
                (!thisSet || !thatSet || requireWifi != telemetry.requireWifi)) {
            return false;
        }
        thisSet = isSetMinBatteryCharge();
        thatSet = telemetry.isSetMinBatteryCharge();
        if ((thisSet || thatSet) &&
                (!thisSet || !thatSet || minBatteryCharge != telemetry.minBatteryCharge)) {
            return false;
        }
        thisSet = isSetMaxWaitMinutes();
        thatSet = telemetry.isSetMaxWaitMinutes();
        if ((thisSet || thatSet) &&
                (!thisSet || !thatSet || maxWaitMinutes != telemetry.maxWaitMinutes)) {
            return false;
        }
        thisSet = isSetSendBufferSizeKb();
        thatSet = telemetry.isSetSendBufferSizeKb();
        if ((thisSet || thatSet) &&
                (!thisSet || !thatSet || sendBufferSizeKb != telemetry.sendBufferSizeKb)) {
            return false;
        }
        thisSet = isSetMaxBufferSizeKb();
        thatSet = telemetry.isSetMaxBufferSizeKb();
        if ((thisSet || thatSet) &&
                (!thisSet || !thatSet || maxBufferSizeKb != telemetry.maxBufferSizeKb)) {
            return false;
        }
        thisSet = isSetMaxRetries();
        thatSet = telemetry.isSetMaxRetries();
        if ((thisSet || thatSet) &&
                (!thisSet || !thatSet || maxRetries != telemetry.maxRetries)) {
            return false;
        }
        thisSet = isSetBaseRetryDelaySeconds();
        thatSet = telemetry.isSetBaseRetryDelaySeconds();
        if ((thisSet || thatSet) &&
                (!thisSet || !thatSet || baseRetryDelaySeconds != telemetry.baseRetryDelaySeconds)) {
            return false;
        }
        thisSet = isSetAlwaysEntryTypeWhitelist();
        thatSet = telemetry.isSetAlwaysEntryTypeWhitelist();
        if ((thisSet || thatSet) &&
                (!thisSet || !thatSet || !alwaysEntryTypeWhitelist.equals(telemetry.alwaysEntryTypeWhitelist))) {
            return false;
        }
        thisSet = isSetPermissionPermittingEntryTypeWhitelist();
        thatSet = telemetry.isSetPermissionPermittingEntryTypeWhitelist();
        return !(thisSet || thatSet) || thisSet && thatSet && permissionPermittingEntryTypeWhitelist.equals(telemetry.permissionPermittingEntryTypeWhitelist);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test alone already rejects null, so the result is false for null and for
        // any other type.
        return obj != null && obj instanceof Telemetry ? equals((Telemetry) obj) : false;
    }

    @Override
    public Telemetry$_Fields fieldForId(int i) {
        // Returns null for an id outside 1 to 10.
        return Telemetry$_Fields.findByThriftId(i);
    }

    /**
     * Returns null, not an empty iterator, while the set is unset, so callers must check before
     * looping. The size getter reports 0 in the same case.
     */
    public Iterator getAlwaysEntryTypeWhitelistIterator() {
        return alwaysEntryTypeWhitelist != null ? alwaysEntryTypeWhitelist.iterator() : null;
    }

    public Set getAlwaysEntryTypeWhitelist() {
        return alwaysEntryTypeWhitelist;
    }

    public int getAlwaysEntryTypeWhitelistSize() {
        return alwaysEntryTypeWhitelist != null ? alwaysEntryTypeWhitelist.size() : 0;
    }

    public short getBaseRetryDelaySeconds() {
        return baseRetryDelaySeconds;
    }

    @Override
    public Object getFieldValue(ajy field) {
        return getFieldValue((Telemetry$_Fields) field);
    }

    /**
     * Primitive values come back boxed as Boolean or Short and are returned even when unset, so a
     * caller that needs presence must ask isSet. A null field throws NullPointerException from the
     * enum switch, before the IllegalStateException is reached.
     */
    public Object getFieldValue(Telemetry$_Fields field) {
        switch (field) {
            case TELEMETRY_SERVER_URL:
                return getTelemetryServerUrl();

            case REQUIRE_WIFI:
                return Boolean.valueOf(isRequireWifi());

            case MIN_BATTERY_CHARGE:
                return Short.valueOf(getMinBatteryCharge());

            case MAX_WAIT_MINUTES:
                return Short.valueOf(getMaxWaitMinutes());

            case SEND_BUFFER_SIZE_KB:
                return Short.valueOf(getSendBufferSizeKb());

            case MAX_BUFFER_SIZE_KB:
                return Short.valueOf(getMaxBufferSizeKb());

            case MAX_RETRIES:
                return Short.valueOf(getMaxRetries());

            case BASE_RETRY_DELAY_SECONDS:
                return Short.valueOf(getBaseRetryDelaySeconds());

            case ALWAYS_ENTRY_TYPE_WHITELIST:
                return getAlwaysEntryTypeWhitelist();

            case PERMISSION_PERMITTING_ENTRY_TYPE_WHITELIST:
                return getPermissionPermittingEntryTypeWhitelist();
        }
        // Reached only by a constant that has no case above.
        throw new IllegalStateException();
    }

    public short getMaxBufferSizeKb() {
        return maxBufferSizeKb;
    }

    public short getMaxRetries() {
        return maxRetries;
    }

    public short getMaxWaitMinutes() {
        return maxWaitMinutes;
    }

    public short getMinBatteryCharge() {
        return minBatteryCharge;
    }

    /**
     * Returns null while the set is unset, as with the other whitelist iterator.
     */
    public Iterator getPermissionPermittingEntryTypeWhitelistIterator() {
        return permissionPermittingEntryTypeWhitelist != null ? permissionPermittingEntryTypeWhitelist.iterator() : null;
    }

    public Set getPermissionPermittingEntryTypeWhitelist() {
        return permissionPermittingEntryTypeWhitelist;
    }

    public int getPermissionPermittingEntryTypeWhitelistSize() {
        return permissionPermittingEntryTypeWhitelist != null ? permissionPermittingEntryTypeWhitelist.size() : 0;
    }

    public short getSendBufferSizeKb() {
        return sendBufferSizeKb;
    }

    public String getTelemetryServerUrl() {
        return telemetryServerUrl;
    }

    @Override
    public int hashCode() {
        // Builds a list with each field's present flag, followed by its value only when present,
        // then hashes that list. Because unset values are left out, instances that equals treats
        // as equal get the same hash. For example, two fresh instances both hash a list of ten
        // false entries.
        ArrayList list = new ArrayList();
        boolean urlSet = isSetTelemetryServerUrl();
        list.add(Boolean.valueOf(urlSet));
        if (urlSet) {
            list.add(telemetryServerUrl);
        }
        boolean fieldSet = isSetRequireWifi();
        list.add(Boolean.valueOf(fieldSet));
        if (fieldSet) {
            list.add(Boolean.valueOf(requireWifi));
        }
        fieldSet = isSetMinBatteryCharge();
        list.add(Boolean.valueOf(fieldSet));
        if (fieldSet) {
            list.add(Short.valueOf(minBatteryCharge));
        }
        fieldSet = isSetMaxWaitMinutes();
        list.add(Boolean.valueOf(fieldSet));
        if (fieldSet) {
            list.add(Short.valueOf(maxWaitMinutes));
        }
        fieldSet = isSetSendBufferSizeKb();
        list.add(Boolean.valueOf(fieldSet));
        if (fieldSet) {
            list.add(Short.valueOf(sendBufferSizeKb));
        }
        fieldSet = isSetMaxBufferSizeKb();
        list.add(Boolean.valueOf(fieldSet));
        if (fieldSet) {
            list.add(Short.valueOf(maxBufferSizeKb));
        }
        fieldSet = isSetMaxRetries();
        list.add(Boolean.valueOf(fieldSet));
        if (fieldSet) {
            list.add(Short.valueOf(maxRetries));
        }
        fieldSet = isSetBaseRetryDelaySeconds();
        list.add(Boolean.valueOf(fieldSet));
        if (fieldSet) {
            list.add(Short.valueOf(baseRetryDelaySeconds));
        }
        fieldSet = isSetAlwaysEntryTypeWhitelist();
        list.add(Boolean.valueOf(fieldSet));
        if (fieldSet) {
            list.add(alwaysEntryTypeWhitelist);
        }
        fieldSet = isSetPermissionPermittingEntryTypeWhitelist();
        list.add(Boolean.valueOf(fieldSet));
        if (fieldSet) {
            list.add(permissionPermittingEntryTypeWhitelist);
        }
        return list.hashCode();
    }

    public boolean isRequireWifi() {
        return requireWifi;
    }

    @Override
    public boolean isSet(ajy field) {
        return isSet((Telemetry$_Fields) field);
    }

    public boolean isSet(Telemetry$_Fields field) {
        // Null is rejected with IllegalArgumentException here, unlike getFieldValue, which lets
        // the switch throw.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TELEMETRY_SERVER_URL:
                return isSetTelemetryServerUrl();

            case REQUIRE_WIFI:
                return isSetRequireWifi();

            case MIN_BATTERY_CHARGE:
                return isSetMinBatteryCharge();

            case MAX_WAIT_MINUTES:
                return isSetMaxWaitMinutes();

            case SEND_BUFFER_SIZE_KB:
                return isSetSendBufferSizeKb();

            case MAX_BUFFER_SIZE_KB:
                return isSetMaxBufferSizeKb();

            case MAX_RETRIES:
                return isSetMaxRetries();

            case BASE_RETRY_DELAY_SECONDS:
                return isSetBaseRetryDelaySeconds();

            case ALWAYS_ENTRY_TYPE_WHITELIST:
                return isSetAlwaysEntryTypeWhitelist();

            case PERMISSION_PERMITTING_ENTRY_TYPE_WHITELIST:
                return isSetPermissionPermittingEntryTypeWhitelist();
        }
        throw new IllegalStateException();
    }

    /**
     * Object fields need no flag bit: presence is simply non-null.
     */
    public boolean isSetAlwaysEntryTypeWhitelist() {
        return alwaysEntryTypeWhitelist != null;
    }

    public boolean isSetBaseRetryDelaySeconds() {
        // Looks up this field's flag in __isset_bitfield through ajj.a. The other primitive
        // presence checks follow the same pattern with their own ids.
        return ajj.a(__isset_bitfield, __BASERETRYDELAYSECONDS_ISSET_ID);
    }

    public boolean isSetMaxBufferSizeKb() {
        return ajj.a(__isset_bitfield, __MAXBUFFERSIZEKB_ISSET_ID);
    }

    public boolean isSetMaxRetries() {
        return ajj.a(__isset_bitfield, __MAXRETRIES_ISSET_ID);
    }

    public boolean isSetMaxWaitMinutes() {
        return ajj.a(__isset_bitfield, __MAXWAITMINUTES_ISSET_ID);
    }

    public boolean isSetMinBatteryCharge() {
        return ajj.a(__isset_bitfield, __MINBATTERYCHARGE_ISSET_ID);
    }

    public boolean isSetPermissionPermittingEntryTypeWhitelist() {
        return permissionPermittingEntryTypeWhitelist != null;
    }

    public boolean isSetRequireWifi() {
        return ajj.a(__isset_bitfield, __REQUIREWIFI_ISSET_ID);
    }

    public boolean isSetSendBufferSizeKb() {
        return ajj.a(__isset_bitfield, __SENDBUFFERSIZEKB_ISSET_ID);
    }

    public boolean isSetTelemetryServerUrl() {
        return telemetryServerUrl != null;
    }

    /**
     * Picks the scheme factory registered for the class returned by protocol.F() and lets its
     * scheme decode into this instance. A key with no entry gives a null lookup, and getScheme
     * then throws NullPointerException.
     */
    @Override
    public void read(alf protocol) throws ajx {
        ((alq) schemes.get(protocol.F())).getScheme().read(protocol, this);
    }

    /**
     * Keeps the caller's set by reference, so later changes to that set show through this object.
     * Passing null makes the field unset.
     */
    public Telemetry setAlwaysEntryTypeWhitelist(
            Set set) {
        alwaysEntryTypeWhitelist = set;
        return this;
    }

    /**
     * Only false has an effect, clearing the set. True cannot mark the field present, since
     * presence here means non-null.
     */
    public void setAlwaysEntryTypeWhitelistIsSet(boolean value) {
        if (!value) {
            alwaysEntryTypeWhitelist = null;
        }
    }

    /**
     * Assigns the value and then raises its present flag. Only setters like this one make a
     * primitive count as present. Returns this so calls can be chained.
     */
    public Telemetry setBaseRetryDelaySeconds(short seconds) {
        baseRetryDelaySeconds = seconds;
        setBaseRetryDelaySecondsIsSet(true);
        return this;
    }

    public void setBaseRetryDelaySecondsIsSet(boolean value) {
        // ajj.a with a boolean returns a rewritten byte. It must be stored back, because
        // __isset_bitfield is a primitive value.
        __isset_bitfield = ajj.a(__isset_bitfield, __BASERETRYDELAYSECONDS_ISSET_ID, value);
    }

    @Override
    public void setFieldValue(ajy field, Object obj) {
        setFieldValue((Telemetry$_Fields) field, obj);
    }

    /**
     * A null value unsets the field. Otherwise the value must be exactly the field's type: String,
     * Boolean, Short or Set. For example, an Integer for MAX_RETRIES throws ClassCastException. A
     * null field throws NullPointerException from the switch.
     */
    public void setFieldValue(Telemetry$_Fields field, Object obj) {

        switch (field) {
            case TELEMETRY_SERVER_URL:
                if (obj == null) {
                    unsetTelemetryServerUrl();
                } else {
                    setTelemetryServerUrl((String) obj);
                }
                break;

            case REQUIRE_WIFI:
                if (obj == null) {
                    unsetRequireWifi();
                } else {
                    setRequireWifi(((Boolean) obj).booleanValue());
                }
                break;

            case MIN_BATTERY_CHARGE:
                if (obj == null) {
                    unsetMinBatteryCharge();
                } else {
                    setMinBatteryCharge(((Short) obj).shortValue());
                }
                break;

            case MAX_WAIT_MINUTES:
                if (obj == null) {
                    unsetMaxWaitMinutes();
                } else {
                    setMaxWaitMinutes(((Short) obj).shortValue());
                }
                break;

            case SEND_BUFFER_SIZE_KB:
                if (obj == null) {
                    unsetSendBufferSizeKb();
                } else {
                    setSendBufferSizeKb(((Short) obj).shortValue());
                }
                break;

            case MAX_BUFFER_SIZE_KB:
                if (obj == null) {
                    unsetMaxBufferSizeKb();
                } else {
                    setMaxBufferSizeKb(((Short) obj).shortValue());
                }
                break;

            case MAX_RETRIES:
                if (obj == null) {
                    unsetMaxRetries();
                } else {
                    setMaxRetries(((Short) obj).shortValue());
                }
                break;

            case BASE_RETRY_DELAY_SECONDS:
                if (obj == null) {
                    unsetBaseRetryDelaySeconds();
                } else {
                    setBaseRetryDelaySeconds(((Short) obj).shortValue());
                }
                break;

            case ALWAYS_ENTRY_TYPE_WHITELIST:
                if (obj == null) {
                    unsetAlwaysEntryTypeWhitelist();
                } else {
                    setAlwaysEntryTypeWhitelist((Set) obj);
                }
                break;

            case PERMISSION_PERMITTING_ENTRY_TYPE_WHITELIST:
                if (obj == null) {
                    unsetPermissionPermittingEntryTypeWhitelist();
                } else {
                    setPermissionPermittingEntryTypeWhitelist((Set) obj);
                }
                break;
        }
    }

    public Telemetry setMaxBufferSizeKb(short sizeKb) {
        maxBufferSizeKb = sizeKb;
        setMaxBufferSizeKbIsSet(true);
        return this;
    }

    public void setMaxBufferSizeKbIsSet(boolean value) {
        __isset_bitfield = ajj.a(__isset_bitfield, __MAXBUFFERSIZEKB_ISSET_ID, value);
    }

    public Telemetry setMaxRetries(short retries) {
        maxRetries = retries;
        setMaxRetriesIsSet(true);
        return this;
    }

    public void setMaxRetriesIsSet(boolean value) {
        __isset_bitfield = ajj.a(__isset_bitfield, __MAXRETRIES_ISSET_ID, value);
    }

    public Telemetry setMaxWaitMinutes(short minutes) {
        maxWaitMinutes = minutes;
        setMaxWaitMinutesIsSet(true);
        return this;
    }

    public void setMaxWaitMinutesIsSet(boolean value) {
        __isset_bitfield = ajj.a(__isset_bitfield, __MAXWAITMINUTES_ISSET_ID, value);
    }

    public Telemetry setMinBatteryCharge(short charge) {
        minBatteryCharge = charge;
        setMinBatteryChargeIsSet(true);
        return this;
    }

    public void setMinBatteryChargeIsSet(boolean value) {
        __isset_bitfield = ajj.a(__isset_bitfield, __MINBATTERYCHARGE_ISSET_ID, value);
    }

    /**
     * Same reference-keeping behaviour as setAlwaysEntryTypeWhitelist. Null unsets the field.
     */
    public Telemetry setPermissionPermittingEntryTypeWhitelist(
            Set set) {
        permissionPermittingEntryTypeWhitelist = set;
        return this;
    }

    /**
     * As with the other object fields, true does nothing and false nulls the set.
     */
    public void setPermissionPermittingEntryTypeWhitelistIsSet(boolean value) {
        if (!value) {
            permissionPermittingEntryTypeWhitelist = null;
        }
    }

    public Telemetry setRequireWifi(boolean required) {
        requireWifi = required;
        setRequireWifiIsSet(true);
        return this;
    }

    public void setRequireWifiIsSet(boolean value) {
        __isset_bitfield = ajj.a(__isset_bitfield, __REQUIREWIFI_ISSET_ID, value);
    }

    public Telemetry setSendBufferSizeKb(short sizeKb) {
        sendBufferSizeKb = sizeKb;
        setSendBufferSizeKbIsSet(true);
        return this;
    }

    public void setSendBufferSizeKbIsSet(boolean value) {
        __isset_bitfield = ajj.a(__isset_bitfield, __SENDBUFFERSIZEKB_ISSET_ID, value);
    }

    /**
     * Presence follows the string itself, so passing null here unsets the URL.
     */
    public Telemetry setTelemetryServerUrl(String s) {
        telemetryServerUrl = s;
        return this;
    }

    public void setTelemetryServerUrlIsSet(boolean value) {
        if (!value) {
            telemetryServerUrl = null;
        }
    }

    /**
     * Lists only present fields, in id order, separated by commas. The first flag suppresses the
     * separator before the first entry. Example: after setRequireWifi(true) and
     * setMaxRetries((short) 5) the result is "Telemetry(requireWifi:true, maxRetries:5)".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Telemetry(");
        boolean first = true;
        if (isSetTelemetryServerUrl()) {
            builder.append("telemetryServerUrl:");
            if (telemetryServerUrl == null) {
                builder.append("null");
            } else {
                builder.append(telemetryServerUrl);
            }
            first = false;
        }
        if (isSetRequireWifi()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append("requireWifi:");
            builder.append(requireWifi);
            first = false;
        }
        if (isSetMinBatteryCharge()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append("minBatteryCharge:");
            builder.append(minBatteryCharge);
            first = false;
        }
        if (isSetMaxWaitMinutes()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append("maxWaitMinutes:");
            builder.append(maxWaitMinutes);
            first = false;
        }
        if (isSetSendBufferSizeKb()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append("sendBufferSizeKb:");
            builder.append(sendBufferSizeKb);
            first = false;
        }
        if (isSetMaxBufferSizeKb()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append("maxBufferSizeKb:");
            builder.append(maxBufferSizeKb);
            first = false;
        }
        if (isSetMaxRetries()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append("maxRetries:");
            builder.append(maxRetries);
            first = false;
        }
        if (isSetBaseRetryDelaySeconds()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append("baseRetryDelaySeconds:");
            builder.append(baseRetryDelaySeconds);
            first = false;
        }
        if (isSetAlwaysEntryTypeWhitelist()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append("alwaysEntryTypeWhitelist:");
            if (alwaysEntryTypeWhitelist == null) {
                builder.append("null");
            } else {
                builder.append(alwaysEntryTypeWhitelist);
            }
            first = false;
        }
        if (isSetPermissionPermittingEntryTypeWhitelist()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append("permissionPermittingEntryTypeWhitelist:");
            if (permissionPermittingEntryTypeWhitelist == null) {
                builder.append("null");
            } else {
                builder.append(permissionPermittingEntryTypeWhitelist);
            }
        }
        builder.append(")");
        return builder.toString();
    }

    public void unsetAlwaysEntryTypeWhitelist() {
        alwaysEntryTypeWhitelist = null;
    }

    /**
     * Clears only the flag through ajj.b. The stored value stays, so getBaseRetryDelaySeconds
     * still returns it. Every primitive unset method behaves this way.
     */
    public void unsetBaseRetryDelaySeconds() {
        __isset_bitfield = ajj.b(__isset_bitfield, __BASERETRYDELAYSECONDS_ISSET_ID);
    }

    public void unsetMaxBufferSizeKb() {
        __isset_bitfield = ajj.b(__isset_bitfield, __MAXBUFFERSIZEKB_ISSET_ID);
    }

    public void unsetMaxRetries() {
        __isset_bitfield = ajj.b(__isset_bitfield, __MAXRETRIES_ISSET_ID);
    }

    public void unsetMaxWaitMinutes() {
        __isset_bitfield = ajj.b(__isset_bitfield, __MAXWAITMINUTES_ISSET_ID);
    }

    public void unsetMinBatteryCharge() {
        __isset_bitfield = ajj.b(__isset_bitfield, __MINBATTERYCHARGE_ISSET_ID);
    }

    /**
     * Drops the reference, and with it presence. A set previously passed in by a caller is left as
     * it was.
     */
    public void unsetPermissionPermittingEntryTypeWhitelist() {
        permissionPermittingEntryTypeWhitelist = null;
    }

    public void unsetRequireWifi() {
        __isset_bitfield = ajj.b(__isset_bitfield, __REQUIREWIFI_ISSET_ID);
    }

    public void unsetSendBufferSizeKb() {
        __isset_bitfield = ajj.b(__isset_bitfield, __SENDBUFFERSIZEKB_ISSET_ID);
    }

    public void unsetTelemetryServerUrl() {
        telemetryServerUrl = null;
    }

    /**
     * Performs no checks, so any mix of present and absent fields passes.
     */
    public void validate()
            throws ajx {
    }

    /**
     * Mirror of read: encoding goes through the scheme registered for the class that protocol.F()
     * returns, with the same null lookup for an unknown key.
     */
    @Override
    public void write(alf protocol) throws ajx {
        ((alq) schemes.get(protocol.F())).getScheme().write(protocol, this);
    }

    static {
        // Registers the two scheme factories under alr and als, the keys that read and write look
        // up.
        schemes.put(alr.class, new TelemetryStandardSchemeFactory());
        schemes.put(als.class, new TelemetryTupleSchemeFactory());
        // Metadata is collected in an EnumMap keyed by field, so it iterates in field order. It is
        // wrapped unmodifiable before being published and handed to akp.a.
        Map map = new EnumMap(Telemetry$_Fields.class);
        map.put(Telemetry$_Fields.TELEMETRY_SERVER_URL, new akp("telemetryServerUrl", (byte) 2, new akq((byte) 11)));
        map.put(Telemetry$_Fields.REQUIRE_WIFI, new akp("requireWifi", (byte) 2, new akq((byte) 2)));
        map.put(Telemetry$_Fields.MIN_BATTERY_CHARGE, new akp("minBatteryCharge", (byte) 2, new akq((byte) 6)));
        map.put(Telemetry$_Fields.MAX_WAIT_MINUTES, new akp("maxWaitMinutes", (byte) 2, new akq((byte) 6)));
        map.put(Telemetry$_Fields.SEND_BUFFER_SIZE_KB, new akp("sendBufferSizeKb", (byte) 2, new akq((byte) 6)));
        map.put(Telemetry$_Fields.MAX_BUFFER_SIZE_KB, new akp("maxBufferSizeKb", (byte) 2, new akq((byte) 6)));
        map.put(Telemetry$_Fields.MAX_RETRIES, new akp("maxRetries", (byte) 2, new akq((byte) 6)));
        map.put(Telemetry$_Fields.BASE_RETRY_DELAY_SECONDS, new akp("baseRetryDelaySeconds", (byte) 2, new akq((byte) 6)));
        map.put(Telemetry$_Fields.ALWAYS_ENTRY_TYPE_WHITELIST, new akp("alwaysEntryTypeWhitelist", (byte) 2, new akt(
            (byte) 14, new akq((byte) 11))));
        map.put(Telemetry$_Fields.PERMISSION_PERMITTING_ENTRY_TYPE_WHITELIST, new akp("permissionPermittingEntryTypeWhitelist", (byte) 2, new akt(
            (byte) 14, new akq((byte) 11))));
        metaDataMap = Collections.unmodifiableMap(map);
        akp.a(Telemetry.class, metaDataMap);
    }
}
