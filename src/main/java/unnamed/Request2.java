/*
 * Holds a fourteen-field record (one long, eight doubles, two strings, two shorts and an
 * ActivityType2) and tracks which of its fields are present. Presence of the eleven primitive
 * fields is kept in the setFieldBits bitmask, which every setXxx, unsetXxx and setXxxSet call
 * updates. Presence of ssid, bssid and activity simply means the field is non-null. Equality,
 * hashing, ordering and toString all read that presence state, so values should be written through
 * the setters rather than the public fields. Reading and writing go through read and write, which
 * choose a scheme from SCHEMES by the class that the protocol's F() returns; the static block
 * builds the field descriptors and the META_DATA map that these rely on.
 */
package unnamed;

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

/**
 * Comparable is implemented raw, so compareTo accepts any Object and casts it; an argument that is
 * not a Request2 throws ClassCastException.
 */
public class Request2 implements ajp, Serializable, Cloneable, Comparable {
    /**
     * Holds one bit per primitive field, at positions 0 to 10 as listed in the constants below.
     * The strings and the activity have no bit here.
     */
    private short setFieldBits;
    static final alm STRUCT_DESC;
    /**
     * Descriptors built in the static block, one per field, each pairing the field name with a
     * type code and a field number from 1 to 14 in declaration order.
     */
    static final aky TIME_FIELD;
    static final aky LATITUDE_FIELD;
    static final aky LONGITUDE_FIELD;
    static final aky LL_ACCURACY_FIELD;
    static final aky ALTITUDE_FIELD;
    static final aky ALT_ACCURACY_FIELD;
    static final aky MPS_FIELD;
    static final aky BEARING_FIELD;
    static final aky DEVICE_ORIENTATION_FIELD;
    static final aky SSID_FIELD;
    static final aky BSSID_FIELD;
    static final aky DAY_OF_WEEK_FIELD;
    static final aky MINUTES_SINCE_MIDNIGHT_FIELD;
    static final aky ACTIVITY_FIELD;
    /**
     * Keyed by the class that protocol.F() returns; the value is a factory whose getScheme()
     * performs the actual read or write. The static block fills it with two entries.
     */
    private static final Map SCHEMES;
    /**
     * Lists the eleven fields that come after longitude; these are exactly the fields whose
     * META_DATA entries get 2 as their second argument, while the first three get 1.
     */
    private static final ContextField[] OPTIONAL_FIELDS;
    /**
     * Unmodifiable EnumMap from each ContextField to its descriptor, iterated in ContextField
     * order.
     */
    public static final Map META_DATA;
    /**
     * Assigning these public primitives directly leaves setFieldBits unchanged, so the value stays
     * invisible to isXxxSet, compareWith, toString and the optional-field checks in isEqualTo and
     * hashCode; use the setters.
     */
    public long time;
    public double latitude;
    public double longitude;
    public double llAccuracy;
    public double altitude;
    public double altAccuracy;
    public double mps;
    public double bearing;
    public double deviceOrientation;
    /**
     * For the two strings and the activity, presence means non-null, so assigning null here unsets
     * the field.
     */
    public String ssid;
    public String bssid;
    public short dayOfWeek;
    public short minutesSinceMidnight;
    public ActivityType2 activity;
    // Bit positions in setFieldBits for the primitive fields
    private static final int TIME_ID = 0;
    private static final int LATITUDE_ID = 1;
    private static final int LONGITUDE_ID = 2;
    private static final int LL_ACCURACY_ID = 3;
    private static final int ALTITUDE_ID = 4;
    private static final int ALT_ACCURACY_ID = 5;
    private static final int MPS_ID = 6;
    private static final int BEARING_ID = 7;
    private static final int DEVICE_ORIENTATION_ID = 8;
    private static final int DAY_OF_WEEK_ID = 9;
    private static final int MINUTES_SINCE_MIDNIGHT_ID = 10;

    /**
     * Starts with the bitmask at zero and all references null, so no field reports as set.
     */
    public Request2() {
        this.setFieldBits = 0;
    }

    /**
     * Marks positions 0, 1 and 2 after storing each value; every other field stays absent.
     */
    public Request2(final long time, final double latitude, final double longitude) {
        this();
        this.time = time;
        this.setTimeSet(true);
        this.latitude = latitude;
        this.setLatitudeSet(true);
        this.longitude = longitude;
        this.setLongitudeSet(true);
    }

    /**
     * The whole bitmask is copied first so presence carries over exactly. The strings and the
     * activity are shared by reference, not duplicated, and the guarded copies give the same
     * result as plain assignment because an unset one is null either way.
     */
    public Request2(final Request2 other) {
        this.setFieldBits = other.setFieldBits;
        this.time = other.time;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.llAccuracy = other.llAccuracy;
        this.altitude = other.altitude;
        this.altAccuracy = other.altAccuracy;
        this.mps = other.mps;
        this.bearing = other.bearing;
        this.deviceOrientation = other.deviceOrientation;
        if (other.isSsidSet()) {
            this.ssid = other.ssid;
        }
        if (other.isBssidSet()) {
            this.bssid = other.bssid;
        }
        this.dayOfWeek = other.dayOfWeek;
        this.minutesSinceMidnight = other.minutesSinceMidnight;
        if (other.isActivitySet()) {
            this.activity = other.activity;
        }
    }

    /**
     * Zeroes the bitmask before reading so primitive presence reflects only what the stream
     * supplies. An ajx is wrapped in IOException because only the stream exceptions may leave this
     * method.
     */
    private void readFromStream(final ObjectInputStream stream) throws IOException, ClassNotFoundException {
        try {
            this.setFieldBits = 0;
            this.read(new akx(new amn(stream)));
        }
        catch (ajx exception) {
            throw new IOException(exception);
        }
    }

    /**
     * Wraps the stream in amn and then akx and hands it to write, surfacing ajx as IOException.
     */
    private void writeToStream(final ObjectOutputStream stream) throws IOException {
        try {
            this.write(new akx(new amn(stream)));
        }
        catch (ajx exception) {
            throw new IOException(exception);
        }
    }

    /**
     * Only false has an effect, nulling ssid. Passing true leaves ssid as it is, since its
     * presence is defined by being non-null, so use setSsid to give it a value.
     */
    public void setSsidSet(final boolean set) {
        if (!set) {
            this.ssid = null;
        }
    }

    /**
     * Changes only position 8 of setFieldBits, the position isDeviceOrientationSet reads; the
     * stored double is kept, so getDeviceOrientation still returns it.
     */
    public void unsetDeviceOrientation() {
        this.setFieldBits = ajj.b(this.setFieldBits, 8);
    }

    public boolean isDeviceOrientationSet() {
        return ajj.a(this.setFieldBits, 8);
    }

    public String getSsid() {
        return this.ssid;
    }

    public void unsetSsid() {
        this.ssid = null;
    }

    /**
     * Presence is a plain null check, so an empty string counts as set.
     */
    public boolean isSsidSet() {
        return this.ssid != null;
    }

    public String getBssid() {
        return this.bssid;
    }

    public void setBssidSet(final boolean set) {
        if (!set) {
            this.bssid = null;
        }
    }

    public void unsetBssid() {
        this.bssid = null;
    }

    public boolean isBssidSet() {
        return this.bssid != null;
    }

    /**
     * Returns the stored short even when the field is unset; call isDayOfWeekSet to tell a real 0
     * from an absent value.
     */
    public short getDayOfWeek() {
        return this.dayOfWeek;
    }

    public void unsetDayOfWeek() {
        this.setFieldBits = ajj.b(this.setFieldBits, 9);
    }

    public boolean isDayOfWeekSet() {
        return ajj.a(this.setFieldBits, 9);
    }

    public short getMinutesSinceMidnight() {
        return this.minutesSinceMidnight;
    }

    public void unsetMinutesSinceMidnight() {
        this.setFieldBits = ajj.b(this.setFieldBits, 10);
    }

    public boolean isMinutesSinceMidnightSet() {
        return ajj.a(this.setFieldBits, 10);
    }

    public ActivityType2 getActivity() {
        return this.activity;
    }

    public void unsetActivity() {
        this.activity = null;
    }

    public boolean isActivitySet() {
        return this.activity != null;
    }

    /**
     * Has an empty body, so it never throws, even when no field at all is set.
     */
    public void validate() throws ajx {
    }

    /**
     * Primitives and the bitmask are duplicated by the copy constructor, while the strings and the
     * activity are shared with this object.
     */
    public Request2 copy() {
        return new Request2(this);
    }

    /**
     * Passing null unsets the activity, since its presence is defined by being non-null; returns
     * this so calls can be chained.
     */
    public Request2 setActivity(final ActivityType2 activity) {
        this.activity = activity;
        return this;
    }

    public Request2 setSsid(final String ssid) {
        this.ssid = ssid;
        return this;
    }

    /**
     * Stores the value, sets position 9 and returns this, so calls chain, e.g. new
     * Request2().setDayOfWeek((short)3).setMinutesSinceMidnight((short)600) leaves positions 9 and
     * 10 set.
     */
    public Request2 setDayOfWeek(final short dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
        this.setDayOfWeekSet(true);
        return this;
    }

    /**
     * Delegates the numeric lookup to ContextField.findByThriftId; fieldForId reaches ContextField
     * through this method.
     */
    public ContextField findByFieldId(final int fieldId) {
        return ContextField.findByThriftId(fieldId);
    }

    /**
     * Returns the stored value whether or not the field is present, boxing primitives as Long,
     * Double or Short. After clear, for example, latitude reads back as 0.0, not null; only the
     * reference fields yield null when absent. A null field fails at the switch with
     * NullPointerException, and an unlisted constant throws IllegalStateException.
     */
    public Object getField(final ContextField field) {
        switch (field) {
            case TIME: {
                return this.getTime();
            }
            case LATITUDE: {
                return this.getLatitude();
            }
            case LONGITUDE: {
                return this.getLongitude();
            }
            case LL_ACCURACY: {
                return this.getLlAccuracy();
            }
            case ALTITUDE: {
                return this.getAltitude();
            }
            case ALT_ACCURACY: {
                return this.getAltAccuracy();
            }
            case MPS: {
                return this.getMps();
            }
            case BEARING: {
                return this.getBearing();
            }
            case DEVICE_ORIENTATION: {
                return this.getDeviceOrientation();
            }
            case SSID: {
                return this.getSsid();
            }
            case BSSID: {
                return this.getBssid();
            }
            case DAY_OF_WEEK: {
                return this.getDayOfWeek();
            }
            case MINUTES_SINCE_MIDNIGHT: {
                return this.getMinutesSinceMidnight();
            }
            case ACTIVITY: {
                return this.getActivity();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * A null value unsets the field; any other value is unboxed by cast, so it must be the exact
     * wrapper: Long for time, Double for the eight doubles and Short for the two shorts. An
     * Integer 5 passed for TIME throws ClassCastException instead of widening. Unlisted constants
     * are ignored silently, unlike in getField, which throws.
     */
    public void assignField(final ContextField field, final Object value) {
        switch (field) {
            case TIME: {
                if (value == null) {
                    this.unsetTime();
                    break;
                }
                this.setTime((long)value);
                break;
            }
            case LATITUDE: {
                if (value == null) {
                    this.unsetLatitude();
                    break;
                }
                this.setLatitude((double)value);
                break;
            }
            case LONGITUDE: {
                if (value == null) {
                    this.unsetLongitude();
                    break;
                }
                this.setLongitude((double)value);
                break;
            }
            case LL_ACCURACY: {
                if (value == null) {
                    this.unsetLlAccuracy();
                    break;
                }
                this.setLlAccuracy((double)value);
                break;
            }
            case ALTITUDE: {
                if (value == null) {
                    this.unsetAltitude();
                    break;
                }
                this.setAltitude((double)value);
                break;
            }
            case ALT_ACCURACY: {
                if (value == null) {
                    this.unsetAltAccuracy();
                    break;
                }
                this.setAltAccuracy((double)value);
                break;
            }
            case MPS: {
                if (value == null) {
                    this.unsetMps();
                    break;
                }
                this.setMps((double)value);
                break;
            }
            case BEARING: {
                if (value == null) {
                    this.unsetBearing();
                    break;
                }
                this.setBearing((double)value);
                break;
            }
            case DEVICE_ORIENTATION: {
                if (value == null) {
                    this.unsetDeviceOrientation();
                    break;
                }
                this.setDeviceOrientation((double)value);
                break;
            }
            case SSID: {
                if (value == null) {
                    this.unsetSsid();
                    break;
                }
                this.setSsid((String)value);
                break;
            }
            case BSSID: {
                if (value == null) {
                    this.unsetBssid();
                    break;
                }
                this.setBssid((String)value);
                break;
            }
            case DAY_OF_WEEK: {
                if (value == null) {
                    this.unsetDayOfWeek();
                    break;
                }
                this.setDayOfWeek((short)value);
                break;
            }
            case MINUTES_SINCE_MIDNIGHT: {
                if (value == null) {
                    this.unsetMinutesSinceMidnight();
                    break;
                }
                this.setMinutesSinceMidnight((short)value);
                break;
            }
            case ACTIVITY: {
                if (value == null) {
                    this.unsetActivity();
                    break;
                }
                this.setActivity((ActivityType2)value);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Updates position 0 through ajj.a with the given flag; setTime and the three-argument
     * constructor call this after storing the value.
     */
    public void setTimeSet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 0, set);
    }

    /**
     * Time, latitude and longitude are compared by value alone, ignoring their presence bits.
     * Every later field must be absent on both sides or present on both with equal values, checked
     * in declaration order and returning at the first difference. Example: if one side has mps set
     * to 1.5 and the other has mps unset, thisHas is true and otherHas is false, the inner test is
     * true, and the method returns false.
     */
    public boolean isEqualTo(final Request2 other) {
        if (other == null) {
            return false;
        }
        boolean result = false;
        boolean thisHas = true;
        boolean otherHas = true;
        if ((this.time == other.time) && (this.latitude == other.latitude) && (this.longitude == other.longitude)) {
            thisHas = this.isLlAccuracySet();
            otherHas = other.isLlAccuracySet();
            // Fails when exactly one side has the field, or when both have it with different
            // values; when neither side has it, the stored numbers are never compared.
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || this.llAccuracy != other.llAccuracy)) {
                return false;
            }
            thisHas = this.isAltitudeSet();
            otherHas = other.isAltitudeSet();
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || this.altitude != other.altitude)) {
                return false;
            }
            thisHas = this.isAltAccuracySet();
            otherHas = other.isAltAccuracySet();
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || this.altAccuracy != other.altAccuracy)) {
                return false;
            }
            thisHas = this.isMpsSet();
            otherHas = other.isMpsSet();
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || this.mps != other.mps)) {
                return false;
            }
            thisHas = this.isBearingSet();
            otherHas = other.isBearingSet();
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || this.bearing != other.bearing)) {
                return false;
            }
            thisHas = this.isDeviceOrientationSet();
            otherHas = other.isDeviceOrientationSet();
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || this.deviceOrientation != other.deviceOrientation)) {
                return false;
            }
            thisHas = this.isSsidSet();
            otherHas = other.isSsidSet();
            // equals is reached only when both sides are set, and therefore non-null, so ssid is
            // never dereferenced while null.
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || !this.ssid.equals(other.ssid))) {
                return false;
            }
            thisHas = this.isBssidSet();
            otherHas = other.isBssidSet();
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || !this.bssid.equals(other.bssid))) {
                return false;
            }
            thisHas = this.isDayOfWeekSet();
            otherHas = other.isDayOfWeekSet();
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || this.dayOfWeek != other.dayOfWeek)) {
                return false;
            }
            thisHas = this.isMinutesSinceMidnightSet();
            otherHas = other.isMinutesSinceMidnightSet();
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || this.minutesSinceMidnight != other.minutesSinceMidnight)) {
                return false;
            }
            thisHas = this.isActivitySet();
            otherHas = other.isActivitySet();
            if ((thisHas || otherHas) && ((!thisHas || !otherHas) || !this.activity.equals(other.activity))) {
                return false;
            }
            result = true;
        }
        return result;
    }

    /**
     * Orders by class name first when the runtime classes differ, then field by field in
     * declaration order. An absent field sorts before a present one (Boolean false before true),
     * and two present fields are ranked by ajr.a on their values. Example: a with time unset
     * against b with time 7 gives FALSE.compareTo(TRUE), a negative result, so a sorts first. A
     * null other throws NullPointerException at getClass.
     */
    public int compareWith(final Request2 other) {
        // Because the classes are compared first, a subclass instance is ordered by name against a
        // Request2 before any field is examined.
        int result = getClass().equals(other.getClass()) ? (Boolean.valueOf(this.isTimeSet()).compareTo(other.isTimeSet())) : (getClass().getName().compareTo(other.getClass().getName()));
        if (result == 0) {
            // Reached only when both sides have the same presence, so checking this side's bit is
            // enough for both.
            if (this.isTimeSet()) {
                result = ajr.a(this.time, other.time);
                if (result != 0) {
                    return result;
                }
            }
            result = Boolean.valueOf(this.isLatitudeSet()).compareTo(other.isLatitudeSet());
            if (result == 0) {
                if (this.isLatitudeSet()) {
                    result = ajr.a(this.latitude, other.latitude);
                    if (result != 0) {
                        return result;
                    }
                }
                result = Boolean.valueOf(this.isLongitudeSet()).compareTo(other.isLongitudeSet());
                if (result == 0) {
                    if (this.isLongitudeSet()) {
                        result = ajr.a(this.longitude, other.longitude);
                        if (result != 0) {
                            return result;
                        }
                    }
                    result = Boolean.valueOf(this.isLlAccuracySet()).compareTo(other.isLlAccuracySet());
                    if (result == 0) {
                        if (this.isLlAccuracySet()) {
                            result = ajr.a(this.llAccuracy, other.llAccuracy);
                            if (result != 0) {
                                return result;
                            }
                        }
                        result = Boolean.valueOf(this.isAltitudeSet()).compareTo(other.isAltitudeSet());
                        if (result == 0) {
                            if (this.isAltitudeSet()) {
                                result = ajr.a(this.altitude, other.altitude);
                                if (result != 0) {
                                    return result;
                                }
                            }
                            result = Boolean.valueOf(this.isAltAccuracySet()).compareTo(other.isAltAccuracySet());
                            if (result == 0) {
                                if (this.isAltAccuracySet()) {
                                    result = ajr.a(this.altAccuracy, other.altAccuracy);
                                    if (result != 0) {
                                        return result;
                                    }
                                }
                                result = Boolean.valueOf(this.isMpsSet()).compareTo(other.isMpsSet());
                                if (result == 0) {
                                    if (this.isMpsSet()) {
                                        result = ajr.a(this.mps, other.mps);
                                        if (result != 0) {
                                            return result;
                                        }
                                    }
                                    result = Boolean.valueOf(this.isBearingSet()).compareTo(other.isBearingSet());
                                    if (result == 0) {
                                        if (this.isBearingSet()) {
                                            result = ajr.a(this.bearing, other.bearing);
                                            if (result != 0) {
                                                return result;
                                            }
                                        }
                                        result = Boolean.valueOf(this.isDeviceOrientationSet()).compareTo(other.isDeviceOrientationSet());
                                        if (result == 0) {
                                            if (this.isDeviceOrientationSet()) {
                                                result = ajr.a(this.deviceOrientation, other.deviceOrientation);
                                                if (result != 0) {
                                                    return result;
                                                }
                                            }
                                            result = Boolean.valueOf(this.isSsidSet()).compareTo(other.isSsidSet());
                                            if (result == 0) {
                                                if (this.isSsidSet()) {
                                                    result = ajr.a(this.ssid, other.ssid);
                                                    if (result != 0) {
                                                        return result;
                                                    }
                                                }
                                                result = Boolean.valueOf(this.isBssidSet()).compareTo(other.isBssidSet());
                                                if (result == 0) {
                                                    if (this.isBssidSet()) {
                                                        result = ajr.a(this.bssid, other.bssid);
                                                        if (result != 0) {
                                                            return result;
                                                        }
                                                    }
                                                    result = Boolean.valueOf(this.isDayOfWeekSet()).compareTo(other.isDayOfWeekSet());
                                                    if (result == 0) {
                                                        if (this.isDayOfWeekSet()) {
                                                            result = ajr.a(this.dayOfWeek, other.dayOfWeek);
                                                            if (result != 0) {
                                                                return result;
                                                            }
                                                        }
                                                        result = Boolean.valueOf(this.isMinutesSinceMidnightSet()).compareTo(other.isMinutesSinceMidnightSet());
                                                        if (result == 0) {
                                                            if (this.isMinutesSinceMidnightSet()) {
                                                                result = ajr.a(this.minutesSinceMidnight, other.minutesSinceMidnight);
                                                                if (result != 0) {
                                                                    return result;
                                                                }
                                                            }
                                                            result = Boolean.valueOf(this.isActivitySet()).compareTo(other.isActivitySet());
                                                            if (result == 0) {
                                                                if (this.isActivitySet()) {
                                                                    result = ajr.a(this.activity, other.activity);
                                                                    if (result != 0) {
                                                                        return result;
                                                                    }
                                                                }
                                                                // Every field tied, so the two records rank equal.
                                                                result = 0;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public long getTime() {
        return this.time;
    }

    public Request2 setLatitude(final double latitude) {
        this.latitude = latitude;
        this.setLatitudeSet(true);
        return this;
    }

    public Request2 setTime(final long time) {
        this.time = time;
        this.setTimeSet(true);
        return this;
    }

    public Request2 setLongitude(final double longitude) {
        this.longitude = longitude;
        this.setLongitudeSet(true);
        return this;
    }

    /**
     * Unlike the primitive setters, this touches no bit; setBssid(null) is how the field becomes
     * unset.
     */
    public Request2 setBssid(final String bssid) {
        this.bssid = bssid;
        return this;
    }

    public Request2 setMinutesSinceMidnight(final short minutesSinceMidnight) {
        this.minutesSinceMidnight = minutesSinceMidnight;
        this.setMinutesSinceMidnightSet(true);
        return this;
    }

    public void setLatitudeSet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 1, set);
    }

    /**
     * Rejects null explicitly with IllegalArgumentException, whereas getField and assignField
     * would fail at the switch instead.
     */
    public boolean isFieldSet(final ContextField field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TIME: {
                return this.isTimeSet();
            }
            case LATITUDE: {
                return this.isLatitudeSet();
            }
            case LONGITUDE: {
                return this.isLongitudeSet();
            }
            case LL_ACCURACY: {
                return this.isLlAccuracySet();
            }
            case ALTITUDE: {
                return this.isAltitudeSet();
            }
            case ALT_ACCURACY: {
                return this.isAltAccuracySet();
            }
            case MPS: {
                return this.isMpsSet();
            }
            case BEARING: {
                return this.isBearingSet();
            }
            case DEVICE_ORIENTATION: {
                return this.isDeviceOrientationSet();
            }
            case SSID: {
                return this.isSsidSet();
            }
            case BSSID: {
                return this.isBssidSet();
            }
            case DAY_OF_WEEK: {
                return this.isDayOfWeekSet();
            }
            case MINUTES_SINCE_MIDNIGHT: {
                return this.isMinutesSinceMidnightSet();
            }
            case ACTIVITY: {
                return this.isActivitySet();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    public Request2 setLlAccuracy(final double llAccuracy) {
        this.llAccuracy = llAccuracy;
        this.setLlAccuracySet(true);
        return this;
    }

    public void setLongitudeSet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 2, set);
    }

    /**
     * Leaves the stored time in place, so getTime still returns it; isEqualTo and hashCode also
     * still use that value, since both ignore this bit.
     */
    public void unsetTime() {
        this.setFieldBits = ajj.b(this.setFieldBits, 0);
    }

    public boolean isTimeSet() {
        return ajj.a(this.setFieldBits, 0);
    }

    public void setLlAccuracySet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 3, set);
    }

    public Request2 setAltitude(final double altitude) {
        this.altitude = altitude;
        this.setAltitudeSet(true);
        return this;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public Request2 setAltAccuracy(final double altAccuracy) {
        this.altAccuracy = altAccuracy;
        this.setAltAccuracySet(true);
        return this;
    }

    public void setAltitudeSet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 4, set);
    }

    public void unsetLatitude() {
        this.setFieldBits = ajj.b(this.setFieldBits, 1);
    }

    public Request2 setMps(final double mps) {
        this.mps = mps;
        this.setMpsSet(true);
        return this;
    }

    public void setAltAccuracySet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 5, set);
    }

    public boolean isLatitudeSet() {
        return ajj.a(this.setFieldBits, 1);
    }

    public Request2 setBearing(final double bearing) {
        this.bearing = bearing;
        this.setBearingSet(true);
        return this;
    }

    public void setMpsSet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 6, set);
    }

    public double getLongitude() {
        return this.longitude;
    }

    public Request2 setDeviceOrientation(final double deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
        this.setDeviceOrientationSet(true);
        return this;
    }

    public void setBearingSet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 7, set);
    }

    public void unsetLongitude() {
        this.setFieldBits = ajj.b(this.setFieldBits, 2);
    }

    public void setDeviceOrientationSet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 8, set);
    }

    public boolean isLongitudeSet() {
        return ajj.a(this.setFieldBits, 2);
    }

    public double getLlAccuracy() {
        return this.llAccuracy;
    }

    public void unsetLlAccuracy() {
        this.setFieldBits = ajj.b(this.setFieldBits, 3);
    }

    public void setDayOfWeekSet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 9, set);
    }

    public boolean isLlAccuracySet() {
        return ajj.a(this.setFieldBits, 3);
    }

    public void setMinutesSinceMidnightSet(final boolean set) {
        this.setFieldBits = ajj.a(this.setFieldBits, 10, set);
    }

    public double getAltitude() {
        return this.altitude;
    }

    public void unsetAltitude() {
        this.setFieldBits = ajj.b(this.setFieldBits, 4);
    }

    public boolean isAltitudeSet() {
        return ajj.a(this.setFieldBits, 4);
    }

    public double getAltAccuracy() {
        return this.altAccuracy;
    }

    public void unsetAltAccuracy() {
        this.setFieldBits = ajj.b(this.setFieldBits, 5);
    }

    /**
     * Looks up SCHEMES by the class that protocol.F() returns and lets that factory's scheme fill
     * in this object. A class missing from the map makes get return null, and the call then throws
     * NullPointerException.
     */
    @Override
    public void read(final alf protocol) throws ajx {
        ((alq) Request2.SCHEMES.get(protocol.F())).getScheme().read(protocol, this);
    }

    public boolean isAltAccuracySet() {
        return ajj.a(this.setFieldBits, 5);
    }

    /**
     * Casts to ContextField, so an ajy of any other type throws ClassCastException; a null value
     * unsets the field, as in assignField.
     */
    @Override
    public void setFieldValue(final ajy field, final Object value) {
        this.assignField((ContextField)field, value);
    }

    public double getMps() {
        return this.mps;
    }

    /**
     * Always prints time, latitude and longitude, even when their bits are clear; each later field
     * appears only when set, in declaration order. Example: time 5, latitude 1.0, longitude 2.0
     * and mps 3.0 give Request(time:5, latitude:1.0, longitude:2.0, mps:3.0). The label matches
     * the name given to STRUCT_DESC, not the class name.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Request");
        sb.append("(");
        sb.append("time:");
        sb.append(this.time);
        sb.append(", ");
        sb.append("latitude:");
        sb.append(this.latitude);
        sb.append(", ");
        sb.append("longitude:");
        sb.append(this.longitude);
        if (this.isLlAccuracySet()) {
            sb.append(", ");
            sb.append("llAccuracy:");
            sb.append(this.llAccuracy);
        }
        if (this.isAltitudeSet()) {
            sb.append(", ");
            sb.append("altitude:");
            sb.append(this.altitude);
        }
        if (this.isAltAccuracySet()) {
            sb.append(", ");
            sb.append("altAccuracy:");
            sb.append(this.altAccuracy);
        }
        if (this.isMpsSet()) {
            sb.append(", ");
            sb.append("mps:");
            sb.append(this.mps);
        }
        if (this.isBearingSet()) {
            sb.append(", ");
            sb.append("bearing:");
            sb.append(this.bearing);
        }
        if (this.isDeviceOrientationSet()) {
            sb.append(", ");
            sb.append("deviceOrientation:");
            sb.append(this.deviceOrientation);
        }
        if (this.isSsidSet()) {
            sb.append(", ");
            sb.append("ssid:");
            if (this.ssid == null) {
                sb.append("null");
            }
            else {
                sb.append(this.ssid);
            }
        }
        if (this.isBssidSet()) {
            sb.append(", ");
            sb.append("bssid:");
            if (this.bssid == null) {
                sb.append("null");
            }
            else {
                sb.append(this.bssid);
            }
        }
        if (this.isDayOfWeekSet()) {
            sb.append(", ");
            sb.append("dayOfWeek:");
            sb.append(this.dayOfWeek);
        }
        if (this.isMinutesSinceMidnightSet()) {
            sb.append(", ");
            sb.append("minutesSinceMidnight:");
            sb.append(this.minutesSinceMidnight);
        }
        if (this.isActivitySet()) {
            sb.append(", ");
            sb.append("activity:");
            if (this.activity == null) {
                sb.append("null");
            }
            else {
                sb.append(this.activity);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public void unsetMps() {
        this.setFieldBits = ajj.b(this.setFieldBits, 6);
    }

    public boolean isMpsSet() {
        return ajj.a(this.setFieldBits, 6);
    }

    public double getBearing() {
        return this.bearing;
    }

    /**
     * Uses the same SCHEMES lookup as read, so both directions use the scheme that matches the
     * protocol's F() class.
     */
    @Override
    public void write(final alf protocol) throws ajx {
        ((alq) Request2.SCHEMES.get(protocol.F())).getScheme().write(protocol, this);
    }

    public void unsetBearing() {
        this.setFieldBits = ajj.b(this.setFieldBits, 7);
    }

    public boolean isBearingSet() {
        return ajj.a(this.setFieldBits, 7);
    }

    public double getDeviceOrientation() {
        return this.deviceOrientation;
    }

    /**
     * Calls each presence setter with false and resets its value to the type's default; the
     * strings and the activity become null, which is their unset state.
     */
    @Override
    public void clear() {
        this.setTimeSet(false);
        this.time = 0L;
        this.setLatitudeSet(false);
        this.latitude = 0.0;
        this.setLongitudeSet(false);
        this.longitude = 0.0;
        this.setLlAccuracySet(false);
        this.llAccuracy = 0.0;
        this.setAltitudeSet(false);
        this.altitude = 0.0;
        this.setAltAccuracySet(false);
        this.altAccuracy = 0.0;
        this.setMpsSet(false);
        this.mps = 0.0;
        this.setBearingSet(false);
        this.bearing = 0.0;
        this.setDeviceOrientationSet(false);
        this.deviceOrientation = 0.0;
        this.ssid = null;
        this.bssid = null;
        this.setDayOfWeekSet(false);
        this.dayOfWeek = 0;
        this.setMinutesSinceMidnightSet(false);
        this.minutesSinceMidnight = 0;
        this.activity = null;
    }

    /**
     * Casts without a check, so an argument that is not a Request2 throws ClassCastException
     * before compareWith runs.
     */
    @Override
    public int compareTo(final Object other) {
        return this.compareWith((Request2)other);
    }

    /**
     * Returns the copy-constructor result, which shares its strings and activity with this object.
     */
    @Override
    public ajp deepCopy() {
        return this.copy();
    }

    /**
     * Accepts any Request2 or subclass and defers to isEqualTo, so field values and presence
     * decide equality, not object identity.
     */
    @Override
    public boolean equals(final Object other) {
        return (other != null) && other instanceof Request2 && this.isEqualTo((Request2)other);
    }

    @Override
    public ajy fieldForId(final int fieldId) {
        return this.findByFieldId(fieldId);
    }

    /**
     * Uses the same ContextField cast as setFieldValue; see getField for what unset fields return.
     */
    @Override
    public Object getFieldValue(final ajy field) {
        return this.getField((ContextField)field);
    }

    @Override
    public boolean isSet(final ajy field) {
        return this.isFieldSet((ContextField)field);
    }

    /**
     * Builds a list of presence flags, each followed by the boxed value when present, and returns
     * List.hashCode, so the hash changes whenever any flag or present value changes. The first
     * three flags are always true, matching isEqualTo's unconditional comparison of time, latitude
     * and longitude. With only those three set, the list holds 17 entries: three true/value pairs,
     * then eleven false flags.
     */
    @Override
    public int hashCode() {
        final List list = new ArrayList();
        boolean present = true;
        list.add(present);
        if (present) {
            list.add(this.time);
        }
        present = true;
        list.add(present);
        if (present) {
            list.add(this.latitude);
        }
        present = true;
        list.add(present);
        if (present) {
            list.add(this.longitude);
        }
        present = this.isLlAccuracySet();
        list.add(present);
        if (present) {
            list.add(this.llAccuracy);
        }
        present = this.isAltitudeSet();
        list.add(present);
        if (present) {
            list.add(this.altitude);
        }
        present = this.isAltAccuracySet();
        list.add(present);
        if (present) {
            list.add(this.altAccuracy);
        }
        present = this.isMpsSet();
        list.add(present);
        if (present) {
            list.add(this.mps);
        }
        present = this.isBearingSet();
        list.add(present);
        if (present) {
            list.add(this.bearing);
        }
        present = this.isDeviceOrientationSet();
        list.add(present);
        if (present) {
            list.add(this.deviceOrientation);
        }
        present = this.isSsidSet();
        list.add(present);
        if (present) {
            list.add(this.ssid);
        }
        present = this.isBssidSet();
        list.add(present);
        if (present) {
            list.add(this.bssid);
        }
        present = this.isDayOfWeekSet();
        list.add(present);
        if (present) {
            list.add(this.dayOfWeek);
        }
        present = this.isMinutesSinceMidnightSet();
        list.add(present);
        if (present) {
            list.add(this.minutesSinceMidnight);
        }
        present = this.isActivitySet();
        list.add(present);
        if (present) {
            // The activity contributes getValue() rather than its own hash, so two activities with
            // the same getValue() hash alike.
            list.add(this.activity.getValue());
        }
        return list.hashCode();
    }

    /**
     * As with setSsidSet, only false has an effect, nulling activity.
     */
    public void setActivitySet(final boolean set) {
        if (!set) {
            this.activity = null;
        }
    }

    static {
        // Builds the per-field descriptors; the short passed to each aky runs from 1 to 14 in the
        // same order as the fields and the ContextField cases. Type codes repeat by Java type: all
        // eight doubles share one code, both strings another and both shorts a third.
        STRUCT_DESC = new alm("Request");
        TIME_FIELD = new aky("time", (byte)10, (short)1);
        LATITUDE_FIELD = new aky("latitude", (byte)4, (short)2);
        LONGITUDE_FIELD = new aky("longitude", (byte)4, (short)3);
        LL_ACCURACY_FIELD = new aky("llAccuracy", (byte)4, (short)4);
        ALTITUDE_FIELD = new aky("altitude", (byte)4, (short)5);
        ALT_ACCURACY_FIELD = new aky("altAccuracy", (byte)4, (short)6);
        MPS_FIELD = new aky("mps", (byte)4, (short)7);
        BEARING_FIELD = new aky("bearing", (byte)4, (short)8);
        DEVICE_ORIENTATION_FIELD = new aky("deviceOrientation", (byte)4, (short)9);
        SSID_FIELD = new aky("ssid", (byte)11, (short)10);
        BSSID_FIELD = new aky("bssid", (byte)11, (short)11);
        DAY_OF_WEEK_FIELD = new aky("dayOfWeek", (byte)6, (short)12);
        MINUTES_SINCE_MIDNIGHT_FIELD = new aky("minutesSinceMidnight", (byte)6, (short)13);
        ACTIVITY_FIELD = new aky("activity", (byte)8, (short)14);
        (SCHEMES = new HashMap()).put(alr.class, new ContextStandardSchemeFactory());
        Request2.SCHEMES.put(als.class, new ContextTupleSchemeFactory());
        OPTIONAL_FIELDS = new ContextField[] { ContextField.LL_ACCURACY, ContextField.ALTITUDE, ContextField.ALT_ACCURACY, ContextField.MPS, ContextField.BEARING, ContextField.DEVICE_ORIENTATION, ContextField.SSID, ContextField.BSSID, ContextField.DAY_OF_WEEK, ContextField.MINUTES_SINCE_MIDNIGHT, ContextField.ACTIVITY };
        // EnumMap keeps the entries in ContextField order; the second akp argument is 1 for the
        // first three fields and 2 for the eleven in OPTIONAL_FIELDS.
        final Map tmpMap = new EnumMap(ContextField.class);
        tmpMap.put(ContextField.TIME, new akp("time", (byte)1, new akq((byte)10)));
        tmpMap.put(ContextField.LATITUDE, new akp("latitude", (byte)1, new akq((byte)4)));
        tmpMap.put(ContextField.LONGITUDE, new akp("longitude", (byte)1, new akq((byte)4)));
        tmpMap.put(ContextField.LL_ACCURACY, new akp("llAccuracy", (byte)2, new akq((byte)4)));
        tmpMap.put(ContextField.ALTITUDE, new akp("altitude", (byte)2, new akq((byte)4)));
        tmpMap.put(ContextField.ALT_ACCURACY, new akp("altAccuracy", (byte)2, new akq((byte)4)));
        tmpMap.put(ContextField.MPS, new akp("mps", (byte)2, new akq((byte)4)));
        tmpMap.put(ContextField.BEARING, new akp("bearing", (byte)2, new akq((byte)4)));
        tmpMap.put(ContextField.DEVICE_ORIENTATION, new akp("deviceOrientation", (byte)2, new akq((byte)4)));
        tmpMap.put(ContextField.SSID, new akp("ssid", (byte)2, new akq((byte)11)));
        tmpMap.put(ContextField.BSSID, new akp("bssid", (byte)2, new akq((byte)11)));
        tmpMap.put(ContextField.DAY_OF_WEEK, new akp("dayOfWeek", (byte)2, new akq((byte)6)));
        tmpMap.put(ContextField.MINUTES_SINCE_MIDNIGHT, new akp("minutesSinceMidnight", (byte)2, new akq((byte)6)));
        // Activity is the only field built with ako, which also receives ActivityType2.class,
        // rather than akq.
        tmpMap.put(ContextField.ACTIVITY, new akp("activity", (byte)2, new ako((byte)16, ActivityType2.class)));
        // Wrapped as unmodifiable before being published and passed to akp.a, so the descriptors
        // cannot be altered through META_DATA.
        META_DATA = Collections.unmodifiableMap((Map<?, ?>)tmpMap);
        akp.a(Request2.class, Request2.META_DATA);
    }
}
