/*
 * Holds a road record with a required 64-bit shapeId and an optional RoadType, written and read
 * through a standard or tuple scheme chosen by the protocol. Presence of shapeId lives in a bit
 * mask, while type counts as present exactly when it is non-null, so storing null unsets it.
 * Equality, hashing, ordering and toString include type only when it is set. shapeId is ordered by
 * its set bit and value, but equality and hashing use its value alone.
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

public class RoadData implements ThriftStruct, Serializable, Cloneable, Comparable {
  /**
   * Only shapeId needs a bit, because type uses null as its unset state.
   */
  private static final int SHAPE_ID_BIT = 0;
  static final StructDesc STRUCT_DESC = new StructDesc("RoadData");

  /**
   * shapeId is id 1 with code 10, which the reader pairs with a 64-bit read. type is id 2 with
   * code 8, which the reader pairs with a 32-bit read of the enum's integer value.
   */
  static final FieldHeader SHAPE_ID_FIELD_DESC = new FieldHeader("shapeId", (byte) 10, (short) 1);
  static final FieldHeader TYPE_FIELD_DESC = new FieldHeader("type", (byte) 8, (short) 2);

  /**
   * The tuple entry uses ShapeTupleSchemeFactory, so tuple encoding of this struct follows
   * whatever scheme that factory builds.
   */
  private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<>();
  static {
    SCHEME_FACTORIES.put(StandardScheme.class, new RoadDataStandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new ShapeTupleSchemeFactory());
  }

  private byte fieldSetBits = 0;
  public long shapeId;
  public RoadType type;

  /**
   * Marks type as the optional field. shapeId is the one field the standard reader requires.
   */
  private static final ShapeField[] OPTIONAL_FIELDS = {
      ShapeField.TYPE
  };

  /**
   * Metadata registered with FieldMeta at class load. The shapeId entry carries the name ShapeId,
   * and the type entry names RoadType as its enum class.
   */
  public static final Map META_DATA;

  static {
    Map<ShapeField, FieldMeta> dataMap = new EnumMap<ShapeField, FieldMeta>(ShapeField.class);
    dataMap.put(ShapeField.SHAPE_ID, new FieldMeta("shapeId", (byte) 1,
        new FieldValueMetaData((byte) 10, "ShapeId")));
    dataMap.put(ShapeField.TYPE, new FieldMeta("type", (byte) 2,
        new EnumMeta((byte) 16, RoadType.class)));
    META_DATA = Collections.unmodifiableMap(dataMap);
    FieldMeta.addStructMetaDataMap(RoadData.class, META_DATA);
  }

  public RoadData() {
  }

  /**
   * Sets only shapeId and leaves type null, which is enough to pass the standard reader's
   * required-field check.
   */
  public RoadData(long shapeId) {
    this();
    this.shapeId = shapeId;
    setShapeIdIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public RoadData(RoadData other) {
    // Copies the mask and shapeId. When type is set, the copy holds the same RoadType reference.
    fieldSetBits = other.fieldSetBits;
    this.shapeId = other.shapeId;
    if (other.isTypeSet()) {
      this.type = other.type;
    }
  }

  /**
   * Clears the mask before decoding so a stale shapeId bit cannot satisfy the required-field
   * check. type is not cleared here, so an absent type field leaves any earlier value in place.
   */
  private void readFromStream(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
    try {
      fieldSetBits = 0;
      read(new BinaryProtocol(new StreamTransport(inputStream)));
    } catch (ProtocolException e) {
      throw new IOException(e);
    }
  }

  private void writeToStream(ObjectOutputStream outputStream) throws IOException {
    try {
      write(new BinaryProtocol(new StreamTransport(outputStream)));
    } catch (ProtocolException e) {
      throw new IOException(e);
    }
  }
  /**
   * shapeId is boxed even when unset; type comes back as null when unset.
   */
  public Object getValue(ShapeField field) {
    switch (field) {
      case SHAPE_ID:
        return Long.valueOf(getShapeId());

      case TYPE:
        return getType();

    }
    throw new IllegalStateException();
  }

  public RoadData copy() {
    return new RoadData(this);
  }

  public RoadData setShapeId(long shapeId) {
    this.shapeId = shapeId;
    setShapeIdIsSet(true);
    return this;
  }

  /**
   * Unlike setShapeId, no bit is touched, and storing null here unsets type.
   */
  public RoadData setType(RoadType type) {
    this.type = type;
    return this;
  }

  public ShapeField fieldById(int fieldId) {
    return ShapeField.findByValue(fieldId);
  }
  /**
   * Null clears a field: for shapeId only the bit drops and the number stays, while for type the
   * reference is set to null. Non-null values must be a Long or a RoadType respectively, or the
   * cast throws.
   */
  public void setValue(ShapeField field, Object value) {
    switch(field) {
      case SHAPE_ID:
        if (value == null) {
          unsetShapeId();
        } else {
          setShapeId(((Long)value).longValue());
        }
        break;
      case TYPE:
        if (value == null) {
          unsetType();
        } else {
          setType((RoadType)value);
        }
        break;
    }
  }

  public void setShapeIdIsSet(boolean value) {
    fieldSetBits = BitFieldUtils.setBit(fieldSetBits, SHAPE_ID_BIT, value);
  }

  /**
   * shapeId is compared by value even when unset. type counts as equal when both sides are unset,
   * and otherwise only when both are set and equal. For example, type set on one side and null on
   * the other gives false.
   */
  public boolean isEqualTo(RoadData other) {
    if (other == null) 
      return false;
    boolean shapeIdEqual =  shapeId == other.shapeId;
    boolean typeEqual =  true;
    boolean typeIsSet = isTypeSet();
    boolean otherTypeIsSet = other.isTypeSet();
    if((typeIsSet) || (otherTypeIsSet)) {
      typeEqual = (typeIsSet) && (otherTypeIsSet) 
        && (type.equals(other.type));
    }
    return shapeIdEqual && typeEqual;
  }
  /**
   * Orders by class name if the classes differ, then by shapeId's set bit and value, then by
   * type's presence and value. An unset field sorts before a set one, and values are compared only
   * when both sides are set.
   */
  public int compareStructs(RoadData other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int compareRetVal;
    compareRetVal = Boolean.valueOf(isShapeIdSet()).compareTo(other.isShapeIdSet());
    if (compareRetVal != 0) {
      return compareRetVal;
    }
    if (isShapeIdSet()) {
      compareRetVal = BaseHelper.compare(shapeId, other.shapeId);
      if (compareRetVal != 0) {
        return compareRetVal;
      }
    }
    compareRetVal = Boolean.valueOf(isTypeSet()).compareTo(other.isTypeSet());
    if (compareRetVal != 0) {
      return compareRetVal;
    }
    if (isTypeSet()) {
      compareRetVal = BaseHelper.compare(type, other.type);
      if (compareRetVal != 0) {
        return compareRetVal;
      }
    }
    return 0;
  }

  public long getShapeId() {
    return this.shapeId;
  }

  /**
   * Clears the type if {@code value} is {@code false}. No-op if {@code value} is {@code true}.
   */
  public void setTypeIsSet(boolean value) {
    // Passing true cannot mark type as set on its own. type counts as set only once a non-null
    // value is stored, and the reader stores it just before calling this.
    if (!value) {
      this.type = null;
    }
  }
  public boolean isFieldSet(ShapeField field) {
    if(field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
      case SHAPE_ID:
        return isShapeIdSet();
      case TYPE:
        return isTypeSet();
    }
    throw new IllegalStateException();
  }

  public void unsetShapeId() {
    fieldSetBits = BitFieldUtils.clearBit(fieldSetBits, SHAPE_ID_BIT);
  }

  /**
   * Clears and zeroes shapeId and sets type to null, which matches a freshly constructed instance.
   */
  @Override
  public void clear() {
    setShapeIdIsSet(false);
    this.shapeId = 0;
    this.type = null;
  }

  @Override
  public int compareTo(Object o) {
    return compareStructs((RoadData) o);
  }

  public boolean isShapeIdSet() {
    return BitFieldUtils.testBit(fieldSetBits, SHAPE_ID_BIT);
  }

  @Override
  public ThriftStruct deepCopy() {
    return copy();
  }

  public RoadType getType() {
    return this.type;
  }

  @Override
  public boolean equals(Object other) {
    return other != null && other instanceof RoadData
        ? isEqualTo((RoadData) other)
        : false;
  }

  public void unsetType() {
    this.type = null;
  }

  @Override
  public FieldIdEnum fieldForId(int fieldId) {
    return fieldById(fieldId);
  }

  /**
   * Presence of type comes from the reference, not from the mask.
   */
  public boolean isTypeSet() {
    return this.type != null;
  }

  @Override
  public Object getFieldValue(FieldIdEnum field) {
    return getValue((ShapeField)field);
  }

  public void validate() throws ProtocolException {
  }

  /**
   * shapeId always counts as present, matching the value-only check in isEqualTo. type adds its
   * integer value only when set, so two instances with equal shapeId and null type hash alike.
   */
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();
    boolean present_shapeId = true;
    list.add(Boolean.valueOf(present_shapeId));
    if (present_shapeId)
      list.add(this.shapeId);

    boolean present_type = true && (isTypeSet());
    list.add(Boolean.valueOf(present_type));
    if (present_type)
      list.add(this.type.getValue());

    return list.hashCode();
  }
  /**
   * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
   */
  @Override
  public boolean isSet(FieldIdEnum fieldID) {
    return isFieldSet((ShapeField)fieldID);
  }

  @Override
  public void read(Protocol protocol) throws ProtocolException {
    SCHEME_FACTORIES.get(protocol.getSchemeType()).getScheme().read(protocol, this);
  }

  /**
   * Sets the value of the given field.
   */
  @Override
  public void setFieldValue(FieldIdEnum field, Object value) {
    setValue((ShapeField)field, value);
  }

  /**
   * shapeId is always printed and type only when set. For example, shapeId 7 with no type prints
   * RoadData(shapeId:7).
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("RoadData(");
    boolean first = true;

    sb.append("shapeId:");
    sb.append(this.shapeId);
    first = false;
    if (isTypeSet()) {
      if (!first) sb.append(", ");
      sb.append("type:");
      if (this.type == null) {
        sb.append("null");
      } else {
        sb.append(this.type);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Uses the same lookup as read, so the protocol decides the encoding.
   */
  @Override
  public void write(Protocol protocol) throws ProtocolException {
    SCHEME_FACTORIES.get(protocol.getSchemeType()).getScheme().write(protocol, this);
  }

}
