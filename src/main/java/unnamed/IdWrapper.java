/*
 * Holds two 64-bit values, lo and hi, as a struct that records in a bit mask which fields have
 * been assigned, and that reads and writes itself through whichever scheme the protocol selects.
 * The setters, constructors and both schemes set the mask bits, while the unset methods and clear
 * drop them. Ordering compares those bits before the values. Equality and hashing look only at the
 * two values and ignore the mask. Two private helpers bridge object streams to the binary
 * protocol.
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

public class IdWrapper implements ThriftStruct, Serializable, Cloneable, Comparable {
  /**
   * Bit positions within fieldSetBits: bit 0 tracks lo and bit 1 tracks hi.
   */
  private static final int LO_BIT = 0;
  private static final int HI_BIT = 1;
  static final StructDesc STRUCT_DESC = new StructDesc("IDWrapper");

  /**
   * Headers the standard scheme writes. Each has the field name, type code 10 (the code the reader
   * pairs with readI64) and field id 1 or 2, and these ids must match the reader's switch and
   * IdWrapperField.
   */
  static final FieldHeader LO_FIELD_DESC = new FieldHeader("lo", (byte) 10, (short) 1);
  static final FieldHeader HI_FIELD_DESC = new FieldHeader("hi", (byte) 10, (short) 2);

  /**
   * Maps the scheme class a protocol reports to a factory for the matching reader and writer. Only
   * the standard and tuple scheme classes are registered, and read and write both look up here.
   */
  private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<>();
  static {
    SCHEME_FACTORIES.put(StandardScheme.class, new IdWrapperStandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new IdWrapperTupleSchemeFactory());
  }

  /**
   * A long cannot be null, so presence needs one bit per field. The mask starts at 0, so a fresh
   * instance reports neither field as set.
   */
  private byte fieldSetBits = 0;
  public long lo;
  public long hi;

  /**
   * Read-only per-field metadata keyed by IdWrapperField, registered with FieldMeta when the class
   * loads.
   */
  public static final Map META_DATA;

  static {
    Map<IdWrapperField, FieldMeta> dataMap = new EnumMap<IdWrapperField, FieldMeta>(IdWrapperField.class);
    dataMap.put(IdWrapperField.LO, new FieldMeta("lo", (byte) 1,
        new FieldValueMetaData((byte) 10)));
    dataMap.put(IdWrapperField.HI, new FieldMeta("hi", (byte) 1,
        new FieldValueMetaData((byte) 10)));
    META_DATA = Collections.unmodifiableMap(dataMap);
    FieldMeta.addStructMetaDataMap(IdWrapper.class, META_DATA);
  }

  public IdWrapper() {
  }

  /**
   * Assigns both values and marks both as set, so the instance meets the standard reader's rule
   * that both fields are present.
   */
  public IdWrapper(long lo, long hi) {
    this();
    this.lo = lo;
    setLoIsSet(true);
    this.hi = hi;
    setHiIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public IdWrapper(IdWrapper other) {
    // Copies the mask along with the values, so the copy reports the same fields as set. Both
    // values are primitives, so nothing is shared with other.
    fieldSetBits = other.fieldSetBits;
    this.lo = other.lo;
    this.hi = other.hi;
  }

  /**
   * Clears the mask before decoding so that set bits from earlier state cannot survive. Protocol
   * failures are wrapped in IOException, which is the only checked failure the object-stream
   * signature allows.
   */
  private void readFromStream(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
    try {
      fieldSetBits = 0;
      read(new BinaryProtocol(new StreamTransport(inputStream)));
    } catch (ProtocolException e) {
      throw new IOException(e);
    }
  }

  /**
   * Encodes with the binary protocol straight onto the object stream, rethrowing protocol failures
   * as IOException.
   */
  private void writeToStream(ObjectOutputStream outputStream) throws IOException {
    try {
      write(new BinaryProtocol(new StreamTransport(outputStream)));
    } catch (ProtocolException e) {
      throw new IOException(e);
    }
  }
  /**
   * Boxes the chosen value whether or not its bit is set, so an unset field reads as its stored
   * number (0 after clear).
   */
  public Object getValue(IdWrapperField field) {
    switch (field) {
      case LO:
        return Long.valueOf(getLo());

      case HI:
        return Long.valueOf(getHi());

    }
    throw new IllegalStateException();
  }

  public IdWrapper copy() {
    return new IdWrapper(this);
  }

  /**
   * Storing a value always marks lo as set; the method returns this so calls can be chained.
   */
  public IdWrapper setLo(long lo) {
    this.lo = lo;
    setLoIsSet(true);
    return this;
  }

  /**
   * Returns null for any id other than 1 or 2.
   */
  public IdWrapperField fieldById(int fieldId) {
    return IdWrapperField.findByThriftId(fieldId);
  }
  /**
   * A null value clears only the set bit and leaves the stored number as it was. A non-null value
   * must be a Long, or the cast throws ClassCastException.
   */
  public void setValue(IdWrapperField field, Object value) {
    switch(field) {
      case LO:
        if (value == null) {
          unsetLo();
        } else {
          setLo(((Long)value).longValue());
        }
        break;
      case HI:
        if (value == null) {
          unsetHi();
        } else {
          setHi(((Long)value).longValue());
        }
        break;
    }
  }

  public void setLoIsSet(boolean value) {
    fieldSetBits = BitFieldUtils.setBit(fieldSetBits, LO_BIT, value);
  }

  /**
   * Compares values only, ignoring the set bits. For example, new IdWrapper() equals new
   * IdWrapper(0, 0) even though only the second has its bits set.
   */
  public boolean isEqualTo(IdWrapper other) {
    if (other == null) 
      return false;
    boolean loEqual =  lo == other.lo;
    boolean hiEqual =  hi == other.hi;
    return loEqual && hiEqual;
  }
  /**
   * Orders by class name when the classes differ, then field by field. An unset field sorts before
   * a set one, and values are compared only when both sides are set. For example, if this has lo
   * set and other does not, true compared with false is positive before any lo value is looked at.
   * A null other throws NullPointerException at getClass.
   */
  public int compareStructs(IdWrapper other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int compareRetVal;
    compareRetVal = Boolean.valueOf(isLoSet()).compareTo(other.isLoSet());
    if (compareRetVal != 0) {
      return compareRetVal;
    }
    if (isLoSet()) {
      compareRetVal = BaseHelper.compare(lo, other.lo);
      if (compareRetVal != 0) {
        return compareRetVal;
      }
    }
    compareRetVal = Boolean.valueOf(isHiSet()).compareTo(other.isHiSet());
    if (compareRetVal != 0) {
      return compareRetVal;
    }
    if (isHiSet()) {
      compareRetVal = BaseHelper.compare(hi, other.hi);
      if (compareRetVal != 0) {
        return compareRetVal;
      }
    }
    return 0;
  }

  public long getLo() {
    return this.lo;
  }

  public IdWrapper setHi(long hi) {
    this.hi = hi;
    setHiIsSet(true);
    return this;
  }

  public void setHiIsSet(boolean value) {
    fieldSetBits = BitFieldUtils.setBit(fieldSetBits, HI_BIT, value);
  }
  /**
   * Null throws IllegalArgumentException. The final throw is reached only if the enum gains a
   * constant that is not handled here.
   */
  public boolean isFieldSet(IdWrapperField field) {
    if(field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
      case LO:
        return isLoSet();
      case HI:
        return isHiSet();
    }
    throw new IllegalStateException();
  }

  public void unsetLo() {
    fieldSetBits = BitFieldUtils.clearBit(fieldSetBits, LO_BIT);
  }

  /**
   * Drops both bits and zeroes both values, which returns the instance to its freshly constructed
   * state.
   */
  @Override
  public void clear() {
    setLoIsSet(false);
    this.lo = 0;
    setHiIsSet(false);
    this.hi = 0;
  }

  /**
   * Casts the argument, so a non-IdWrapper throws ClassCastException.
   */
  @Override
  public int compareTo(Object o) {
    return compareStructs((IdWrapper) o);
  }

  public boolean isLoSet() {
    return BitFieldUtils.testBit(fieldSetBits, LO_BIT);
  }

  @Override
  public ThriftStruct deepCopy() {
    return copy();
  }

  public long getHi() {
    return this.hi;
  }

  @Override
  public boolean equals(Object other) {
    return other != null && other instanceof IdWrapper
        ? isEqualTo((IdWrapper) other)
        : false;
  }

  public void unsetHi() {
    fieldSetBits = BitFieldUtils.clearBit(fieldSetBits, HI_BIT);
  }

  @Override
  public FieldIdEnum fieldForId(int fieldId) {
    return fieldById(fieldId);
  }

  public boolean isHiSet() {
    return BitFieldUtils.testBit(fieldSetBits, HI_BIT);
  }

  @Override
  public Object getFieldValue(FieldIdEnum field) {
    return getValue((IdWrapperField)field);
  }

  public void validate() throws ProtocolException {
  }

  /**
   * Hashes a list of a presence flag and a value for each field. Presence is fixed at true, which
   * matches isEqualTo ignoring the bits, so equal instances hash alike.
   */
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();
    boolean present_lo = true;
    list.add(Boolean.valueOf(present_lo));
    if (present_lo)
      list.add(this.lo);

    boolean present_hi = true;
    list.add(Boolean.valueOf(present_hi));
    if (present_hi)
      list.add(this.hi);

    return list.hashCode();
  }
  /**
   * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
   */
  @Override
  public boolean isSet(FieldIdEnum fieldID) {
    return isFieldSet((IdWrapperField)fieldID);
  }

  /**
   * Picks a scheme from the scheme class the protocol reports and lets it fill this instance. Each
   * factory call builds a new scheme.
   */
  @Override
  public void read(Protocol protocol) throws ProtocolException {
    SCHEME_FACTORIES.get(protocol.getSchemeType()).getScheme().read(protocol, this);
  }

  /**
   * Sets the value of the given field.
   */
  @Override
  public void setFieldValue(FieldIdEnum field, Object value) {
    setValue((IdWrapperField)field, value);
  }

  /**
   * Prints both values whether or not their bits are set, e.g. IDWrapper(lo:1, hi:2).
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("IDWrapper(");
    boolean first = true;

    sb.append("lo:");
    sb.append(this.lo);
    first = false;
    if (!first) sb.append(", ");
    sb.append("hi:");
    sb.append(this.hi);
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Uses the same lookup as read, so the protocol alone decides between tagged and tuple encoding.
   */
  @Override
  public void write(Protocol protocol) throws ProtocolException {
    SCHEME_FACTORIES.get(protocol.getSchemeType()).getScheme().write(protocol, this);
  }

}
