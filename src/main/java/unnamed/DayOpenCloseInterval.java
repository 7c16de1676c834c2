/*
 * Holds three byte values (day, localOpenIntervalOfDay and localCloseIntervalOfDay), each with its
 * own isset flag packed into one byte, and moves them through a Protocol. read and write look up a
 * SchemeFactory by the protocol's scheme class and hand the struct to a standard (tagged, field by
 * field) or tuple (positional) scheme, and that scheme fills the public fields and flags directly.
 * Java serialization goes through the same path over a BinaryProtocol. Generic callers reach
 * fields by DayOpenCloseIntervalField through setFieldValue, getFieldValue and isSet. compareTo
 * orders by flags and then values, while equals looks at values only.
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
 * Struct holding a day together with its local open and close intervals.
 */
@SuppressWarnings("all") public class DayOpenCloseInterval
        implements ThriftStruct, Serializable, Cloneable, Comparable {
    /**
     * Bit index in issetBitfield for the day flag; indexes 1 and 2 below serve the other two
     * fields, so all three flags fit in the low bits of one byte.
     */
    private static final int DAY_ISSET_ID = 0;
    private static final int LOCAL_OPEN_INTERVAL_OF_DAY_ISSET_ID = 1;
    private static final int LOCAL_CLOSE_INTERVAL_OF_DAY_ISSET_ID = 2;
    /**
     * Holds the three isset flags, with 0 meaning nothing is set. The setters, the schemes and the
     * copy constructor keep it in step with the value fields, because a primitive byte cannot show
     * absence by itself.
     */
    private byte issetBitfield = 0;
    /**
     * The struct descriptor.
     */
    static final StructDesc STRUCT_DESC = new StructDesc("DayOpenCloseInterval");
    /**
     * The field descriptor for {@link #day}
     */
    static final FieldHeader DAY_FIELD_DESC = new FieldHeader("day", (byte) 3, (short) 1);
    /**
     * The field descriptor for {@link #localOpenIntervalOfDay}
     */
    static final FieldHeader LOCAL_OPEN_INTERVAL_OF_DAY_FIELD_DESC = new FieldHeader("localOpenIntervalOfDay",
            (byte) 3, (short) 2);
    /**
     * The field descriptor for {@link #localCloseIntervalOfDay}
     */
    static final FieldHeader LOCAL_CLOSE_INTERVAL_OF_DAY_FIELD_DESC = new FieldHeader("localCloseIntervalOfDay",
            (byte) 3, (short) 3);
    /**
     * The scheme factory map
     */
    private static final Map SCHEME_FACTORIES = new HashMap();
    /**
     * The Map of field metadata.
     *
     * @see FieldMeta
     */
    public static final Map metaDataMap;

    static {
        // Keys are the scheme classes a Protocol reports from getSchemeClass, and read and write
        // depend on these two entries. A protocol reporting any other class finds no factory and
        // fails with a NullPointerException.
        SCHEME_FACTORIES.put(StandardScheme.class, new DayOpenCloseIntervalStandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new DayOpenCloseIntervalTupleSchemeFactory());
        // The EnumMap keyed by DayOpenCloseIntervalField keeps its entries in enum order. Each
        // value names the field and a value type whose code 3 pairs with "i8", the same code the
        // field descriptors carry and the standard scheme checks.
        Map newMap = new EnumMap(DayOpenCloseIntervalField.class);
        newMap.put(DayOpenCloseIntervalField.DAY, new FieldMeta("day", (byte) 1,
                new FieldValueMetaData((byte) 3, "i8")));
        newMap.put(DayOpenCloseIntervalField.LOCAL_OPEN_INTERVAL_OF_DAY, new FieldMeta("localOpenIntervalOfDay",
                (byte) 1, new FieldValueMetaData((byte) 3, "i8")));
        newMap.put(DayOpenCloseIntervalField.LOCAL_CLOSE_INTERVAL_OF_DAY, new FieldMeta("localCloseIntervalOfDay",
                (byte) 1, new FieldValueMetaData((byte) 3, "i8")));
        // Wrapped read-only before it is published and registered with FieldMeta, so later callers
        // cannot change the shared metadata.
        metaDataMap = Collections.unmodifiableMap(newMap);
        FieldMeta.addStructMetaDataMap(DayOpenCloseInterval.class, metaDataMap);
    }

    /**
     * Public so the scheme classes can assign them directly. A raw assignment does not touch
     * issetBitfield, so code outside the setters must set the flag itself, as the schemes do.
     */
    public byte day;
    public byte localOpenIntervalOfDay;
    public byte localCloseIntervalOfDay;

    /**
     * DEFAULT CONSTRUCTORS
     */

    public DayOpenCloseInterval() {
    }

    /**
     * FULL CONSTRUCTORS
     */

    public DayOpenCloseInterval(byte day, byte localOpenIntervalOfDay, byte localCloseIntervalOfDay) {
        // Marks all three fields set, so isSet and compareTo treat the new struct as complete.
        this();
        this.day = day;
        setDayIsSet(true);
        this.localOpenIntervalOfDay = localOpenIntervalOfDay;
        setLocalOpenIntervalOfDayIsSet(true);
        this.localCloseIntervalOfDay = localCloseIntervalOfDay;
        setLocalCloseIntervalOfDayIsSet(true);
    }

    /**
     * COPY CONSTRUCTORS
     */

    public DayOpenCloseInterval(DayOpenCloseInterval other) {
        // Copying the bitfield keeps each field's set or unset state. All state is primitive, so
        // the copy shares nothing with other, which is why deepCopy can return copy().
        issetBitfield = other.issetBitfield;
        this.day = other.day;
        this.localOpenIntervalOfDay = other.localOpenIntervalOfDay;
        this.localCloseIntervalOfDay = other.localCloseIntervalOfDay;
    }

    /**
     * Deserializes this object.
     *
     * @param stream - {@link ObjectInputStream}. objectInputStream
     * @throws IOException            - if IOException occurs
     * @throws ClassNotFoundException - if ClassNotFoundException occurs
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        try {
            // reset the isset flags before reading
            this.issetBitfield = 0;
            // Goes through the same read(Protocol) dispatch as other callers, so the scheme chosen
            // by BinaryProtocol's scheme class decides the byte layout. Protocol errors are
            // wrapped in IOException, the only checked failure readObject may declare besides
            // ClassNotFoundException.
            read(new BinaryProtocol(new StreamTransport(stream)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    /**
     * Serializes this object.
     *
     * @param stream - {@link ObjectOutputStream}. objectOutputStream
     * @throws IOException        - if IOException occurs
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        try {
            // Mirrors readObject, so bytes written here are read back through the same protocol
            // choice there.
            write(new BinaryProtocol(new StreamTransport(stream)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns a copy of this struct.
     */

    public DayOpenCloseInterval copy() {
        return new DayOpenCloseInterval(this);
    }

    /**
     * @return the day.
     */
    public byte getDay() {
        return this.day;
    }

    /**
     * @param day will be stored.
     * @return this struct.
     */
    public DayOpenCloseInterval setDay(byte day) {
        // Storing the value and setting its flag together is what separates a deliberate 0 from
        // the default 0.
        this.day = day;
        setDayIsSet(true);
        return this;
    }

    public boolean isSetDay() {
        return BitFieldUtils.testBit(issetBitfield, DAY_ISSET_ID);
    }

    public void setDayIsSet(boolean set) {
        issetBitfield = BitFieldUtils.setBit(issetBitfield, DAY_ISSET_ID, set);
    }

    /**
     * Unsets the variable day.
     */
    public void unsetDay() {
        // Clears only the flag; the stored byte stays as it was, and getDay still returns it.
        issetBitfield = BitFieldUtils.clearBit(issetBitfield, DAY_ISSET_ID);
    }

    /**
     * @return the local open interval of the day.
     */
    public byte getLocalOpenIntervalOfDay() {
        return this.localOpenIntervalOfDay;
    }

    /**
     * @param localOpenIntervalOfDay will be stored.
     * @return this struct.
     */
    public DayOpenCloseInterval setLocalOpenIntervalOfDay(byte localOpenIntervalOfDay) {
        this.localOpenIntervalOfDay = localOpenIntervalOfDay;
        setLocalOpenIntervalOfDayIsSet(true);
        return this;
    }

    public boolean isSetLocalOpenIntervalOfDay() {
        return BitFieldUtils.testBit(issetBitfield, LOCAL_OPEN_INTERVAL_OF_DAY_ISSET_ID);
    }

    public void setLocalOpenIntervalOfDayIsSet(boolean set) {
        issetBitfield = BitFieldUtils.setBit(issetBitfield, LOCAL_OPEN_INTERVAL_OF_DAY_ISSET_ID, set);
    }

    /**
     * Unsets the variable localOpenIntervalOfDay.
     */
    public void unsetLocalOpenIntervalOfDay() {
        issetBitfield = BitFieldUtils.clearBit(issetBitfield, LOCAL_OPEN_INTERVAL_OF_DAY_ISSET_ID);
    }

    /**
     * @return the local close interval of the day.
     */
    public byte getLocalCloseIntervalOfDay() {
        return this.localCloseIntervalOfDay;
    }

    /**
     * @param localCloseIntervalOfDay will be stored.
     * @return this struct.
     */
    public DayOpenCloseInterval setLocalCloseIntervalOfDay(byte localCloseIntervalOfDay) {
        this.localCloseIntervalOfDay = localCloseIntervalOfDay;
        setLocalCloseIntervalOfDayIsSet(true);
        return this;
    }

    public boolean isSetLocalCloseIntervalOfDay() {
        return BitFieldUtils.testBit(issetBitfield, LOCAL_CLOSE_INTERVAL_OF_DAY_ISSET_ID);
    }

    public void setLocalCloseIntervalOfDayIsSet(boolean set) {
        issetBitfield = BitFieldUtils.setBit(issetBitfield, LOCAL_CLOSE_INTERVAL_OF_DAY_ISSET_ID, set);
    }

    /**
     * Unsets the variable localCloseIntervalOfDay.
     */
    public void unsetLocalCloseIntervalOfDay() {
        issetBitfield = BitFieldUtils.clearBit(issetBitfield, LOCAL_CLOSE_INTERVAL_OF_DAY_ISSET_ID);
    }

    /**
     * Finds the field with the given id, or null if there is none.
     */
    public DayOpenCloseIntervalField findFieldById(int fieldId) {
        // Returns null for any id other than 1, 2 and 3.
        return DayOpenCloseIntervalField.findByThriftId(fieldId);
    }

    /**
     * {@inheritDoc}
     *
     * @see #findFieldById(int fieldId)
     */
    @Override public FieldIdEnum fieldForId(int fieldId) {
        return findFieldById(fieldId);
    }

    /**
     * {@inheritDoc}
     *
     * @see #setFieldValueFor(DayOpenCloseIntervalField field, Object value)
     * @see #getFieldValueFor(DayOpenCloseIntervalField field)
     */
    @Override public void setFieldValue(FieldIdEnum field, Object value) {
        // The cast throws ClassCastException for a FieldIdEnum that belongs to another struct.
        setFieldValueFor((DayOpenCloseIntervalField) field, value);
    }

    /**
     * {@inheritDoc}
     *
     * @see #setFieldValueFor(DayOpenCloseIntervalField field, Object value)
     * @see #getFieldValueFor(DayOpenCloseIntervalField field)
     */
    @Override public Object getFieldValue(FieldIdEnum field) {
        return getFieldValueFor((DayOpenCloseIntervalField) field);
    }

    /**
     * Looks for given field using switch structure. Returns the field value.
     *
     * @param field field to be retrieved (not-null).
     * @return Object.
     * @throws IllegalStateException    if wrong field is provided.
     */
    public Object getFieldValueFor(DayOpenCloseIntervalField field) {
        // A null field throws NullPointerException from the switch before any case runs; values
        // come back boxed as Byte.
        switch (field) {
            case DAY:
                return getDay();
            case LOCAL_OPEN_INTERVAL_OF_DAY:
                return getLocalOpenIntervalOfDay();
            case LOCAL_CLOSE_INTERVAL_OF_DAY:
                return getLocalCloseIntervalOfDay();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Sets given field with the given value using switch structure. A null value unsets the field.
     *
     * @param field field to be manipulated (not-null).
     * @param value value for given field.
     */
    public void setFieldValueFor(DayOpenCloseIntervalField field, Object value) {
        switch (field) {
            case DAY: {
                // Null clears the flag but leaves the stored byte. A non-Byte value throws
                // ClassCastException at the cast before anything changes.
                if (value == null) {
                    unsetDay();
                } else {
                    setDay((Byte) value);
                }
            }
            break;
            case LOCAL_OPEN_INTERVAL_OF_DAY: {
                if (value == null) {
                    unsetLocalOpenIntervalOfDay();
                } else {
                    setLocalOpenIntervalOfDay((Byte) value);
                }
            }
            break;
            case LOCAL_CLOSE_INTERVAL_OF_DAY: {
                if (value == null) {
                    unsetLocalCloseIntervalOfDay();
                } else {
                    setLocalCloseIntervalOfDay((Byte) value);
                }
            }
            break;
            // An unmatched field leaves the struct unchanged, whereas getFieldValueFor throws in
            // the same case.
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see #isSetFieldFor(DayOpenCloseIntervalField field)
     */
    @Override public boolean isSet(FieldIdEnum field) {
        return isSetFieldFor((DayOpenCloseIntervalField) field);
    }

    /**
     * Looks for given field using switch structure. Returns true if the field was set otherwise false.
     *
     * @param field field to be retrieved (not-null).
     * @return boolean. "true" value indicates that, the field was set otherwise "false".
     * @throws IllegalStateException    if wrong field is provided.
     * @throws IllegalArgumentException if null is provided.
     */
    public boolean isSetFieldFor(DayOpenCloseIntervalField field) {

        // Checked explicitly so that a null field gives IllegalArgumentException here, rather than
        // the NullPointerException the switch would raise.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case DAY:
                return isSetDay();
            case LOCAL_OPEN_INTERVAL_OF_DAY:
                return isSetLocalOpenIntervalOfDay();
            case LOCAL_CLOSE_INTERVAL_OF_DAY:
                return isSetLocalCloseIntervalOfDay();
            default:
                throw new IllegalStateException();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override public void read(Protocol inIProtocol) throws ProtocolException {
        ((SchemeFactory) SCHEME_FACTORIES.get(inIProtocol.getSchemeClass())).getScheme().read(inIProtocol, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override public void write(Protocol outIProtocol) throws ProtocolException {
        ((SchemeFactory) SCHEME_FACTORIES.get(outIProtocol.getSchemeClass())).getScheme().write(outIProtocol, this);
    }

    /**
     * Validates this struct.
     */
    public void validate() throws ProtocolException {
        // do nothing
    }

    /**
     * Resets all fields to make this structure ready for reuse.
     */
    @Override public void clear() {
        // Both flags and values are reset, so after clear the struct reads as unset and equals a
        // new default instance, since equals compares only values.
        setDayIsSet(false);
        this.day = 0;
        setLocalOpenIntervalOfDayIsSet(false);
        this.localOpenIntervalOfDay = 0;
        setLocalCloseIntervalOfDayIsSet(false);
        this.localCloseIntervalOfDay = 0;
    }

    /**
     * Returns string representation of this struct. toString()
     *
     * @return string.
     */
    @Override public String toString() {
        // Prints the raw values whatever the flags say, so an unset field shows its stored byte,
        // which is 0 after clear or the default constructor.
        StringBuilder stringBuilder = new StringBuilder("DayOpenCloseInterval");
        stringBuilder.append("(");
        stringBuilder.append("day:");
        stringBuilder.append(this.day);
        stringBuilder.append(", ");
        stringBuilder.append("localOpenIntervalOfDay:");
        stringBuilder.append(this.localOpenIntervalOfDay);
        stringBuilder.append(", ");
        stringBuilder.append("localCloseIntervalOfDay:");
        stringBuilder.append(this.localCloseIntervalOfDay);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * @return boolean
     */
    @Override public boolean equals(Object o) {
        // The instanceof test already rejects null; the explicit null check only makes that
        // visible.
        if ((o != null) && (o instanceof DayOpenCloseInterval)) {
            return isEqualTo((DayOpenCloseInterval) o);
        }
        return false;
    }

    /**
     * @return int
     */

    @Override public int hashCode() {
        // Builds the list [true, day, true, open, true, close] and returns its List hash. The
        // presence entries are always true, so, like isEqualTo, this ignores the isset flags and
        // equal objects get equal hashes. For example, all three fields at 0 hash the same whether
        // they are set or not.
        List hashCodeBuilder = new ArrayList();
        boolean isDayPresent = true;
        hashCodeBuilder.add(isDayPresent);
        if (isDayPresent) {
            hashCodeBuilder.add(this.day);
        }
        boolean isLocalOpenIntervalOfDayPresent = true;
        hashCodeBuilder.add(isLocalOpenIntervalOfDayPresent);
        if (isLocalOpenIntervalOfDayPresent) {
            hashCodeBuilder.add(this.localOpenIntervalOfDay);
        }
        boolean isLocalCloseIntervalOfDayPresent = true;
        hashCodeBuilder.add(isLocalCloseIntervalOfDayPresent);
        if (isLocalCloseIntervalOfDayPresent) {
            hashCodeBuilder.add(this.localCloseIntervalOfDay);
        }
        return hashCodeBuilder.hashCode();
    }

    public int compareToValue(DayOpenCloseInterval other) {
        int returnValue = 0;
        // Different classes are ordered by class name. A null other throws NullPointerException
        // here.
        if (!getClass().equals(other.getClass())) {
            returnValue = getClass().getName().compareTo(other.getClass().getName());
        } else {
            // compare day
            returnValue = Boolean.valueOf(isSetDay()).compareTo(other.isSetDay());
            // Flags are compared first, and Boolean false sorts before true. A struct with day
            // unset therefore comes before one with day set, since false.compareTo(true) is -1,
            // before any values are looked at.
            if (returnValue == 0) {
                // Values are compared only when both flags are set. When both are unset, the
                // stored bytes are ignored and the comparison moves on to the next field.
                if (isSetDay()) {
                    returnValue = BaseHelper.compareTo(this.day, other.day);
                    if (returnValue != 0) {
                        return returnValue;
                    }
                }
                // compare localOpenIntervalOfDay
                returnValue = Boolean.valueOf(isSetLocalOpenIntervalOfDay()).compareTo(other.isSetLocalOpenIntervalOfDay());
                if (returnValue == 0) {
                    if (isSetLocalOpenIntervalOfDay()) {
                        returnValue = BaseHelper.compareTo(this.localOpenIntervalOfDay, other.localOpenIntervalOfDay);
                        if (returnValue != 0) {
                            return returnValue;
                        }
                    }
                    // compare localCloseIntervalOfDay
                    returnValue = Boolean.valueOf(isSetLocalCloseIntervalOfDay()).compareTo(other.isSetLocalCloseIntervalOfDay());
                    if (returnValue == 0) {
                        if (isSetLocalCloseIntervalOfDay()) {
                            returnValue = BaseHelper.compareTo(this.localCloseIntervalOfDay, other.localCloseIntervalOfDay);
                            if (returnValue != 0) {
                                return returnValue;
                            }
                        }
                        // All three fields matched, either by value or by both being unset.
                        returnValue = 0;
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * @param o - {@link Object} object
     * @return int
     * @throws ClassCastException - if ClassCastException occurs
     */
    @Override public int compareTo(Object o) {
        // Any argument other than a DayOpenCloseInterval throws ClassCastException at the cast.
        return compareToValue((DayOpenCloseInterval) o);
    }

    /**
     * Checks whether two objects are equal.
     *
     * @param other other object
     * @return true if all fields are equal.
     */
    public boolean isEqualTo(DayOpenCloseInterval other) {
        if (other == null) {
            return false;
        }
        // Only the stored bytes are compared, never the isset flags, and the first mismatch
        // returns false.
        boolean dayEquals = (this.day == other.day);
        if (!dayEquals) {
            return false;
        }
        boolean localOpenIntervalOfDayEquals = (this.localOpenIntervalOfDay == other.localOpenIntervalOfDay);
        if (!localOpenIntervalOfDayEquals) {
            return false;
        }
        boolean localCloseIntervalOfDayEquals = (this.localCloseIntervalOfDay == other.localCloseIntervalOfDay);
        if (!localCloseIntervalOfDayEquals) {
            return false;
        }
        return true;
    }

    @Override public ThriftStruct deepCopy() {
        // copy is enough for a deep copy because every field is a primitive.
        return copy();
    }
}
