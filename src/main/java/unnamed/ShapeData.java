/*
 * Holds one shape record as a serializable struct with nine numbered fields, and reads or writes
 * it through one of two registered protocol schemes. Presence is tracked in two ways. The four
 * primitive fields (shapeId, flags, area, perimeter) each own a bit in setBits, while the object
 * fields count as present when they are non-null. The generic accessors switch on ShapeField2 and
 * hand off to the typed getters, setters and presence checks. equalsShape, compareShapes, hashCode
 * and toString all follow these same presence rules, so an absent field is skipped the same way
 * everywhere.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShapeData implements ThriftStruct, Serializable, Cloneable, Comparable {

    /**
     * Bit positions inside setBits. Only the primitive fields need one, because a primitive cannot
     * be null to show that it is absent.
     */
    private static final int SHAPE_ID_ISSET_ID = 0;
    private static final int FLAGS_ISSET_ID = 1;
    private static final int AREA_ISSET_ID = 2;
    private static final int PERIMETER_ISSET_ID = 3;
    /**
     * Each descriptor pairs a field name with a byte type code and a short field id, numbered 1
     * through 9 in declaration order. The three set-valued fields share type code 14.
     */
    static final StructDesc STRUCT_DESC = new StructDesc("ShapeData");
    static final FieldDesc SHAPE_ID_FIELD_DESC =
        new FieldDesc("shapeId", (byte) 10, (short) 1);
    static final FieldDesc TYPE_FIELD_DESC =
        new FieldDesc("type", (byte) 8, (short) 2);
    static final FieldDesc FACTUAL_ID_FIELD_DESC =
        new FieldDesc("factualId", (byte) 12, (short) 3);
    static final FieldDesc REPRESENTS_FIELD_DESC =
        new FieldDesc("represents", (byte) 14, (short) 4);
    static final FieldDesc CONTAINS_FIELD_DESC =
        new FieldDesc("contains", (byte) 14, (short) 5);
    static final FieldDesc ADDRESS_IDS_FIELD_DESC =
        new FieldDesc("addressIds", (byte) 14, (short) 6);
    static final FieldDesc FLAGS_FIELD_DESC =
        new FieldDesc("flags", (byte) 6, (short) 7);
    static final FieldDesc AREA_FIELD_DESC =
        new FieldDesc("area", (byte) 4, (short) 8);
    static final FieldDesc PERIMETER_FIELD_DESC =
        new FieldDesc("perimeter", (byte) 4, (short) 9);

    /**
     * Keyed by the scheme class a Protocol reports; read and write look up the factory here. A
     * protocol whose scheme class is neither of these two keys gets null back, and the following
     * getScheme call throws NullPointerException.
     */
    private static final Map<Class<?>, SchemeFactory> SCHEME_FACTORIES =
        new HashMap<Class<?>, SchemeFactory>();
    static {
        SCHEME_FACTORIES.put(StandardScheme.class, new ShapeStandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new ShapeTupleSchemeFactory2());
    }

    /**
     * Lists every field constant except SHAPE_ID.
     */
    private static final ShapeField2[] ALL_FIELDS = {
        ShapeField2.TYPE,
        ShapeField2.FACTUAL_ID,
        ShapeField2.REPRESENTS,
        ShapeField2.CONTAINS,
        ShapeField2.ADDRESS_IDS,
        ShapeField2.FLAGS,
        ShapeField2.AREA,
        ShapeField2.PERIMETER
    };
    public static final Map<ShapeField2, FieldMeta> METADATA_MAP;
    static
    {
        // EnumMap keeps its entries in ShapeField2 declaration order. The map is wrapped as
        // unmodifiable before it is published and registered, so callers cannot change it.
        Map<ShapeField2, FieldMeta> tmpMap = new EnumMap<ShapeField2, FieldMeta>(ShapeField2.class);

        // shapeId is the only entry given 1 as its second argument; every other field uses 2. Its
        // value metadata also carries the extra name ShapeId.
        tmpMap.put(ShapeField2.SHAPE_ID, new FieldMeta("shapeId", (byte) 1, new FieldValueMetaData((byte) 10, "ShapeId")));
        tmpMap.put(ShapeField2.TYPE, new FieldMeta("type", (byte) 2, new EnumMeta((byte) 16, ShapeType.class)));
        tmpMap.put(ShapeField2.FACTUAL_ID, new FieldMeta("factualId", (byte) 2, new StructMetaData((byte) 12, IdWrapper.class)));
        tmpMap.put(ShapeField2.REPRESENTS, new FieldMeta("represents", (byte) 2, new ListMetaData((byte) 14, new StructMetaData((byte) 12, IdWrapper.class))));
        tmpMap.put(ShapeField2.CONTAINS, new FieldMeta("contains", (byte) 2, new ListMetaData((byte) 14, new StructMetaData((byte) 12, IdWrapper.class))));
        tmpMap.put(ShapeField2.ADDRESS_IDS, new FieldMeta("addressIds", (byte) 2, new ListMetaData((byte) 14, new FieldValueMetaData((byte) 11))));
        tmpMap.put(ShapeField2.FLAGS, new FieldMeta("flags", (byte) 2, new FieldValueMetaData((byte) 6)));
        tmpMap.put(ShapeField2.AREA, new FieldMeta("area", (byte) 2, new FieldValueMetaData((byte) 4)));
        tmpMap.put(ShapeField2.PERIMETER, new FieldMeta("perimeter", (byte) 2, new FieldValueMetaData((byte) 4)));

        METADATA_MAP = Collections.unmodifiableMap(tmpMap);

        // Registration runs once, when the class is first initialized, so the metadata is in place
        // before any instance exists.
        FieldMeta.addStructMetaDataMap(ShapeData.class, METADATA_MAP);
    }

    /**
     * These fields are public and can be written directly, but that bypasses the presence bits.
     * For example, assigning area here leaves isAreaSet false until setAreaSet(true) is called.
     */
    public long shapeId;
    public ShapeType type;
    public IdWrapper factualId;
    public Set represents;
    public Set contains;
    public Set addressIds;
    public short flags;
    public double area;
    public double perimeter;
    /**
     * Bit 0 tracks shapeId, bit 1 flags, bit 2 area and bit 3 perimeter. After setShapeId and
     * setArea, only bits 0 and 2 are on, so isFlagsSet and isPerimeterSet still report false.
     */
    private byte setBits = 0;

    public ShapeData() {
    }

    /**
     * Marks shapeId as present, unlike the no-argument constructor, which leaves every bit clear.
     */
    public ShapeData(
        long shapeId)
    {
        this();
        this.shapeId = shapeId;
        setShapeIdSet(true);
    }

    /**
     * Builds a deep copy. setBits is taken over, so primitive presence matches the source. Each
     * IdWrapper, on its own or inside a set, is rebuilt through its own copy constructor. Null
     * object fields stay null. Primitives are copied whatever their bits say, which does no harm
     * because the bits decide whether they count.
     */
    public ShapeData(ShapeData other) {
        this.setBits = other.setBits;
        this.shapeId = other.shapeId;
        if (other.isTypeSet()) {
            this.type = other.type;
        }
        if (other.isFactualIdSet()) {
            this.factualId = new IdWrapper(other.factualId);
        }
        if (other.isRepresentsSet()) {
            // The new set is presized from the source count and filled with fresh IdWrapper
            // copies, so changing an element in one struct never touches the other.
            Set __this__represents = new HashSet(other.represents.size());
            Iterator other_element_iterator = other.represents.iterator();
            while (other_element_iterator.hasNext()) {
                IdWrapper other_element = (IdWrapper) other_element_iterator.next();
                __this__represents.add(new IdWrapper(other_element));
            }
            this.represents = __this__represents;
        }
        if (other.isContainsSet()) {
            Set __this__contains = new HashSet(other.contains.size());
            Iterator other_element_iterator = other.contains.iterator();
            while (other_element_iterator.hasNext()) {
                IdWrapper other_element = (IdWrapper) other_element_iterator.next();
                __this__contains.add(new IdWrapper(other_element));
            }
            this.contains = __this__contains;
        }
        if (other.isAddressIdsSet()) {
            // The set itself is new, but the String elements are shared; since strings are
            // immutable, the two structs stay independent.
            Set __this__addressIds = new HashSet(other.addressIds);
            this.addressIds = __this__addressIds;
        }
        this.flags = other.flags;
        this.area = other.area;
        this.perimeter = other.perimeter;
    }

	private void readStream(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        try {
            // Java 序列化过程不会执行成员变量的初始化过程
            setBits = 0;
            // setBits is zeroed before reading, so only the fields present in the stream end up
            // marked as set. Any ProtocolException is rethrown as an IOException, so callers
            // handle only stream errors.
            read(new BinaryProtocol(new StreamTransport(stream)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    private void writeStream(ObjectOutputStream stream) throws IOException {
        try {
            // Uses the same binary protocol as readStream, so the two stay compatible.
            // ProtocolException is wrapped the same way.
            write(new BinaryProtocol(new StreamTransport(stream)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    /**
     * unset flags.
     */
    public void unsetFlags() {
        // Only the presence bit is cleared. The stored flags value stays, and getFlags still
        // returns it.
        this.setBits = BitFieldUtils.clearBit(this.setBits, FLAGS_ISSET_ID);
    }

    /**
     * whether flags is set.
     */
    public boolean isFlagsSet() {
        return BitFieldUtils.testBit(this.setBits, FLAGS_ISSET_ID);
    }

    public double getArea() {
        // Returns the stored value whether or not area is set, so 0.0 may mean absent or a real
        // zero. Use isAreaSet to tell the two apart.
        return this.area;
    }

    /**
     * unset area.
     */
    public void unsetArea() {
        this.setBits = BitFieldUtils.clearBit(this.setBits, AREA_ISSET_ID);
    }

    /**
     * whether area is set.
     */
    public boolean isAreaSet() {
        return BitFieldUtils.testBit(this.setBits, AREA_ISSET_ID);
    }

    public double getPerimeter() {
        // Like getArea, this returns the raw value regardless of the perimeter bit.
        return this.perimeter;
    }

    /**
     * unset perimeter.
     */
    public void unsetPerimeter() {
        this.setBits = BitFieldUtils.clearBit(this.setBits, PERIMETER_ISSET_ID);
    }

    /**
     * whether perimeter is set.
     */
    public boolean isPerimeterSet() {
        return BitFieldUtils.testBit(this.setBits, PERIMETER_ISSET_ID);
    }

    public void validate() throws ProtocolException {
        // Only factualId has nested validation, and an absent factualId passes. No field in this
        // struct is checked for presence here.
        if (this.factualId != null) {
            this.factualId.validate();
        }
    }

    /**
     * get field value.
     */
    public Object getFieldValueOf(ShapeField2 field) {
        // Primitives come back boxed as Long, Short or Double, and they are returned even when
        // their bits are clear. A null field makes the switch throw NullPointerException.
        Object fieldValue;
        switch (field) {
            case SHAPE_ID:
                fieldValue = getShapeId();
                break;
            case TYPE:
                fieldValue = getType();
                break;
            case FACTUAL_ID:
                fieldValue = getFactualId();
                break;
            case REPRESENTS:
                fieldValue = getRepresents();
                break;
            case CONTAINS:
                fieldValue = getContains();
                break;
            case ADDRESS_IDS:
                fieldValue = getAddressIds();
                break;
            case FLAGS:
                fieldValue = getFlags();
                break;
            case AREA:
                fieldValue = getArea();
                break;
            case PERIMETER:
                fieldValue = getPerimeter();
                break;
            default:
                throw new IllegalStateException();
        }
        return fieldValue;
    }

    public ShapeData copy() {
        // copy and deepCopy both go through the copy constructor, so they share its deep-copy
        // rules.
        return new ShapeData(this);
    }

    /**
     * set area.
     */
    public ShapeData setArea(double area) {
        this.area = area;
        // The bit is set whatever the value, so setArea(0.0) still makes isAreaSet true.
        setAreaSet(true);
        return this;
    }

    /**
     * set shapeId.
     */
    public ShapeData setShapeId(long shapeId) {
        this.shapeId = shapeId;
        setShapeIdSet(true);
        return this;
    }

    /**
     * set represents.
     */
    public ShapeData setRepresents(Set represents) {
        // Stores the caller's set itself, not a copy, so later changes to that set show up here.
        // Passing null makes represents absent.
        this.represents = represents;
        return this;
    }

    /**
     * set factualId.
     */
    public ShapeData setFactualId(IdWrapper factualId) {
        // Stores the given reference. Passing null makes factualId absent, because presence is
        // just the null check.
        this.factualId = factualId;
        return this;
    }

    /**
     * set type.
     */
    public ShapeData setType(ShapeType type) {
        // Passing null makes type absent, the same as clearType.
        this.type = type;
        return this;
    }

    /**
     * set flags.
     */
    public ShapeData setFlags(short flags) {
        this.flags = flags;
        setFlagsSet(true);
        return this;
    }

    public ShapeField2 fieldOf(int fieldId) {
        // Resolves a numeric field id through ShapeField2; fieldForId goes through here.
        return ShapeField2.findByThriftId(fieldId);
    }

    public void addAddressId(String addressId) {
        // The set is created on first use. Because it is a HashSet, adding the same id twice keeps
        // one entry.
        if (addressIds == null) {
            addressIds = new HashSet();
        }
        addressIds.add(addressId);
    }

    public void assignFieldValue(ShapeField2 field, Object fieldValue) {
        // A null value unsets the field, through its bit for primitives or by nulling an object
        // field. Any other value is cast to the field's type, so a wrong type throws
        // ClassCastException. For example, assignFieldValue(AREA, 2.5) stores 2.5 and sets bit 2,
        // while assignFieldValue(AREA, null) clears bit 2 but leaves 2.5 in area.
        switch (field) {
            case SHAPE_ID:
                if (fieldValue == null) {
                    unsetShapeId();
                } else {
                    // The Long is unboxed before it is stored.
                    setShapeId((Long) fieldValue);
                }
                break;
            case TYPE:
                if (fieldValue == null) {
                    clearType();
                } else {
                    setType((ShapeType) fieldValue);
                }
                break;
            case FACTUAL_ID:
                if (fieldValue == null) {
                    clearFactualId();
                } else {
                    setFactualId((IdWrapper) fieldValue);
                }
                break;
            case REPRESENTS:
                if (fieldValue == null) {
                    clearRepresents();
                } else {
                    // The set is stored as given and not copied.
                    setRepresents((Set) fieldValue);
                }
                break;
            case CONTAINS:
                if (fieldValue == null) {
                    clearContains();
                } else {
                    setContains((Set) fieldValue);
                }
                break;
            case ADDRESS_IDS:
                if (fieldValue == null) {
                    clearAddressIds();
                } else {
                    setAddressIds((Set) fieldValue);
                }
                break;
            case FLAGS:
                if (fieldValue == null) {
                    unsetFlags();
                } else {
                    setFlags((Short) fieldValue);
                }
                break;
            case AREA:
                if (fieldValue == null) {
                    unsetArea();
                } else {
                    setArea((Double) fieldValue);
                }
                break;
            case PERIMETER:
                if (fieldValue == null) {
                    unsetPerimeter();
                } else {
                    setPerimeter((Double) fieldValue);
                }
        }
    }

    public void setShapeIdSet(boolean value) {
        // Unlike the setters, this changes only presence and leaves shapeId as it is.
        this.setBits = BitFieldUtils.setBit(this.setBits, SHAPE_ID_ISSET_ID, value);
    }

    /**
     * equals shape.
     */
    public boolean equalsShape(ShapeData that) {
        // Starts true and ANDs in each field. For each optional field, both absent counts as
        // equal, both present compares the values, and one present with one absent makes the
        // result false. A null argument gives false.
        boolean ret = true;
        if (that != null) {
            // shapeId is compared by value alone, without checking its presence bit.
            ret = ret && this.shapeId == that.shapeId;
            boolean ret1 = this.isTypeSet();
            boolean ret2 = that.isTypeSet();
            if (ret1 == false && ret2 == false) {
            } else if (ret1 && ret2) {
                ret = ret && this.type.equals(that.type);
            } else {
                ret = false;
            }
            ret1 = this.isFactualIdSet();
            ret2 = that.isFactualIdSet();
            if (ret1 == false && ret2 == false) {
            } else if (ret1 && ret2) {
                ret = ret && this.factualId.equals(that.factualId);
            } else {
                ret = false;
            }
            ret1 = this.isRepresentsSet();
            ret2 = that.isRepresentsSet();
            if (ret1 == false && ret2 == false) {
            } else if (ret1 && ret2) {
                // Set equality ignores order, so two sets holding equal IdWrappers match however
                // they were filled.
                ret = ret && this.represents.equals(that.represents);
            } else {
                ret = false;
            }
            ret1 = this.isContainsSet();
            ret2 = that.isContainsSet();
            if (ret1 == false && ret2 == false) {
            } else if (ret1 && ret2) {
                ret = ret && this.contains.equals(that.contains);
            } else {
                ret = false;
            }
            ret1 = this.isAddressIdsSet();
            ret2 = that.isAddressIdsSet();
            if (ret1 == false && ret2 == false) {
            } else if (ret1 && ret2) {
                ret = ret && this.addressIds.equals(that.addressIds);
            } else {
                ret = false;
            }
            ret1 = this.isFlagsSet();
            ret2 = that.isFlagsSet();
            if (ret1 == false && ret2 == false) {
            } else if (ret1 && ret2) {
                // Reached only when both sides have the flags bit on; the raw shorts are then
                // compared.
                ret = ret && this.flags == that.flags;
            } else {
                ret = false;
            }
            ret1 = this.isAreaSet();
            ret2 = that.isAreaSet();
            if (ret1 == false && ret2 == false) {
            } else if (ret1 && ret2) {
                ret = ret && this.area == that.area;
            } else {
                ret = false;
            }
            ret1 = this.isPerimeterSet();
            ret2 = that.isPerimeterSet();
            if (ret1 == false && ret2 == false) {
            } else if (ret1 && ret2) {
                ret = ret && this.perimeter == that.perimeter;
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * compare shapes.
     */
    public int compareShapes(ShapeData that) {
        int result;
        // Orders by class name when the classes differ, and otherwise field by field in id order.
        // For each field, absent sorts before present, because Boolean false compares below true.
        // Two present values are compared by BaseHelper, and the first non-zero result wins.
        // Example: if this lacks area and that has it, the result is -1 and perimeter is never
        // looked at. that must not be null, since getClass is called on it.
        if (!getClass().equals(that.getClass())) {
            result = getClass().getName().compareTo(that.getClass().getName());
        } else {
                result = Boolean.valueOf(isShapeIdSet()).compareTo(that.isShapeIdSet());
                if (result == 0) {
                    if (isShapeIdSet()) {
                        result = BaseHelper.compareTo(shapeId, that.shapeId);
                        if (result != 0) {
                            return result;
                        }
                    }
                    result = Boolean.valueOf(isTypeSet()).compareTo(that.isTypeSet());
                    if (result == 0) {
                        if (isTypeSet()) {
                            result = BaseHelper.compareTo(type, that.type);
                            if (result != 0) {
                                return result;
                            }
                        }
                        result = Boolean.valueOf(isFactualIdSet()).compareTo(that.isFactualIdSet());
                        if (result == 0) {
                            if (isFactualIdSet()) {
                                result = BaseHelper.compareTo(factualId, that.factualId);
                                if (result != 0) {
                                    return result;
                                }
                            }
                            result = Boolean.valueOf(isRepresentsSet()).compareTo(that.isRepresentsSet());
                            if (result == 0) {
                                if (isRepresentsSet()) {
                                    result = BaseHelper.compareTo(represents, that.represents);
                                    if (result != 0) {
                                        return result;
                                    }
                                }
                                result = Boolean.valueOf(isContainsSet()).compareTo(that.isContainsSet());
                                if (result == 0) {
                                    if (isContainsSet()) {
                                        result = BaseHelper.compareTo(contains, that.contains);
                                        if (result != 0) {
                                            return result;
                                        }
                                    }
                                    result = Boolean.valueOf(isAddressIdsSet()).compareTo(that.isAddressIdsSet());
                                    if (result == 0) {
                                        if (isAddressIdsSet()) {
                                            result = BaseHelper.compareTo(addressIds, that.addressIds);
                                            if (result != 0) {
                                                return result;
                                            }
                                        }
                                        result = Boolean.valueOf(isFlagsSet()).compareTo(that.isFlagsSet());
                                        if (result == 0) {
                                            if (isFlagsSet()) {
                                                result = BaseHelper.compareTo(flags, that.flags);
                                                if (result != 0) {
                                                    return result;
                                                }
                                            }
                                            result = Boolean.valueOf(isAreaSet()).compareTo(that.isAreaSet());
                                            if (result == 0) {
                                                if (isAreaSet()) {
                                                    result = BaseHelper.compareTo(area, that.area);
                                                    if (result != 0) {
                                                        return result;
                                                    }
                                                }
                                                result = Boolean.valueOf(isPerimeterSet()).compareTo(that.isPerimeterSet());
                                                if (result == 0) {
                                                    if (isPerimeterSet()) {
                                                        result = BaseHelper.compareTo(perimeter, that.perimeter);
                                                        if (result != 0) {
                                                            return result;
                                                        }
                                                    }
                                                    // Every field tied, so the two shapes compare as
                                                    // equal.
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
        return result;
    }

    public long getShapeId() {
        return this.shapeId;
    }

    /**
     * set perimeter.
     */
    public ShapeData setPerimeter(double perimeter) {
        this.perimeter = perimeter;
        // Sets the value and then its bit, the same pattern as setArea.
        setPerimeterSet(true);
        return this;
    }

    /**
     * set contains.
     */
    public ShapeData setContains(Set contains) {
        this.contains = contains;
        return this;
    }

    public void addToRepresents(IdWrapper elem) {
        // The set is created on first use. Duplicates collapse according to IdWrapper's equals and
        // hashCode.
        if (represents == null) {
            represents = new HashSet();
        }
        represents.add(elem);
    }

    public void clearTypeWhen(boolean clear) {
        // Nulls type only when the argument is false; passing true leaves type unchanged. The
        // other clear...When methods follow the same rule for their own fields.
        if (!clear) {
            type = null;
        }
    }

    /**
     * whether field is set.
     */
    public boolean isFieldSet(ShapeField2 field) {
        // A null field is rejected before the switch, which would otherwise throw
        // NullPointerException.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        boolean ret;
        switch (field) {
            case SHAPE_ID:
                ret = isShapeIdSet();
                break;
            case TYPE:
                ret = isTypeSet();
                break;
            case FACTUAL_ID:
                ret = isFactualIdSet();
                break;
            case REPRESENTS:
                ret = isRepresentsSet();
                break;
            case CONTAINS:
                ret = isContainsSet();
                break;
            case ADDRESS_IDS:
                ret = isAddressIdsSet();
                break;
            case FLAGS:
                ret = isFlagsSet();
                break;
            case AREA:
                ret = isAreaSet();
                break;
            case PERIMETER:
                ret = isPerimeterSet();
                break;
            default:
                throw new IllegalStateException();
        }
        return ret;
    }

    public ShapeData setAddressIds(Set addressIds) {
        // Stores the caller's set without copying, as setRepresents does.
        this.addressIds = addressIds;
        return this;
    }

    /**
     * unset shape_id.
     */
    public void unsetShapeId() {
        this.setBits = BitFieldUtils.clearBit(this.setBits, SHAPE_ID_ISSET_ID);
    }

    public void clearFactualIdWhen(boolean clear) {
        if (!clear) {
            factualId = null;
        }
    }

    public void addToContains(IdWrapper elem) {
        if (contains == null) {
            contains = new HashSet();
        }
        contains.add(elem);
    }

    @Override
    public void clear() {
        // Resets every field to its unset state. Object fields become null, and each primitive has
        // its bit cleared and its value zeroed, so the instance matches a freshly constructed one.
        setShapeIdSet(false);
        this.shapeId = 0L;
        type = null;
        factualId = null;
        represents = null;
        contains = null;
        addressIds = null;
        setFlagsSet(false);
        flags = 0;
        setAreaSet(false);
        area = 0.0;
        setPerimeterSet(false);
        perimeter = 0.0;
    }

    @Override
    public int compareTo(Object that) {
        // An argument that is not a ShapeData throws ClassCastException from the cast.
        return compareShapes((ShapeData)that);
    }

    public void clearRepresentsWhen(boolean clear) {
        if (!clear) {
            represents = null;
        }
    }

    /**
     * whether shape_id is set.
     */
    public boolean isShapeIdSet() {
        return BitFieldUtils.testBit(this.setBits, SHAPE_ID_ISSET_ID);
    }

    /**
     * return deep copy.
     */
    @Override
    public ThriftStruct deepCopy() {
        // The return type is ThriftStruct, but the object is always a full ShapeData copy.
        return copy();
    }

    public ShapeType getType() {
        return this.type;
    }

    public void clearContainsWhen(boolean clear) {
        if (!clear) {
            contains = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        // Any ShapeData, including a subclass, goes to equalsShape. compareShapes, by contrast,
        // first orders by exact class name.
        return (that != null) && (that instanceof ShapeData) && equalsShape((ShapeData)that);
    }

    public void clearType() {
        type = null;
    }

    public void clearAddressIdsWhen(boolean clear) {
        if (!clear) {
            addressIds = null;
        }
    }

    /**
     * return field of id.
     */
    @Override
    public FieldIdEnum fieldForId(int fieldId) {
        // Widens the ShapeField2 result to FieldIdEnum for the generic interface.
        return fieldOf(fieldId);
    }

    public void setFlagsSet(boolean value) {
        this.setBits = BitFieldUtils.setBit(this.setBits, FLAGS_ISSET_ID, value);
    }

    public boolean isTypeSet() {
        // type, factualId and the three sets have no bits; each counts as present exactly when it
        // is non-null.
        return type != null;
    }

    /**
     * return field value.
     */
    @Override
    public Object getFieldValue(FieldIdEnum field) {
        // The cast assumes callers pass a ShapeField2 constant; any other FieldIdEnum throws
        // ClassCastException.
        return getFieldValueOf((ShapeField2)field);
    }

    public IdWrapper getFactualId() {
        return this.factualId;
    }

    public void setAreaSet(boolean value) {
        this.setBits = BitFieldUtils.setBit(this.setBits, AREA_ISSET_ID, value);
    }

    @Override
    public int hashCode() {
        // Collects presence flags and values in field order and hashes the list, using the same
        // presence rules as equalsShape so equal shapes hash equally. The leading true and shapeId
        // are always added. Each optional field adds its flag and, only when present, its value.
        List list = new ArrayList();
        list.add(Boolean.valueOf(true));
        list.add(shapeId);
        boolean __present_type = isTypeSet();
        list.add(__present_type);
        if (__present_type) {
            // The enum is hashed through getValue rather than through the constant itself.
            list.add(type.getValue());
        }
        boolean __present_factualId = isFactualIdSet();
        list.add(__present_factualId);
        if (__present_factualId) {
            list.add(factualId);
        }
        boolean __present_represents = isRepresentsSet();
        list.add(__present_represents);
        if (__present_represents) {
            list.add(represents);
        }
        boolean __present_contains = isContainsSet();
        list.add(__present_contains);
        if (__present_contains) {
            list.add(contains);
        }
        boolean __present_addressIds = isAddressIdsSet();
        list.add(__present_addressIds);
        if (__present_addressIds) {
            list.add(addressIds);
        }
        boolean __present_flags = isFlagsSet();
        list.add(__present_flags);
        if (__present_flags) {
            list.add(this.flags);
        }
        boolean __present_area = isAreaSet();
        list.add(__present_area);
        if (__present_area) {
            list.add(area);
        }
        boolean __present_perimeter = isPerimeterSet();
        list.add(__present_perimeter);
        if (__present_perimeter) {
            list.add(perimeter);
        }
        // The list's hash combines its elements in order, so the same values in different fields
        // give different hashes.
        return list.hashCode();
    }

    public void clearFactualId() {
        factualId = null;
    }

    public void setPerimeterSet(boolean value) {
        this.setBits = BitFieldUtils.setBit(this.setBits, PERIMETER_ISSET_ID, value);
    }

    /**
     * whether field is set?.
     */
    @Override
    public boolean isSet(FieldIdEnum field) {
        // Casts to ShapeField2 and reuses isFieldSet, including its exceptions.
        return isFieldSet((ShapeField2)field);
    }

    public boolean isFactualIdSet() {
        return factualId != null;
    }

    public int representsCount() {
        // An absent set counts as zero elements rather than failing.
        return (represents == null) ? 0 : represents.size();
    }

    public Iterator representsIterator() {
        // Returns null, not an empty iterator, when represents is absent. Check for null before
        // iterating, or use representsCount, which gives 0.
        return (represents == null) ? null : represents.iterator();
    }

    public Set getRepresents() {
        return this.represents;
    }

    public void clearRepresents() {
        represents = null;
    }

    public boolean isRepresentsSet() {
        return represents != null;
    }

    public int containsCount() {
        return (contains == null) ? 0 : contains.size();
    }

    public Iterator containsIterator() {
        return (contains == null) ? null : contains.iterator();
    }

    public Set getContains() {
        return this.contains;
    }

    /**
     * Picks the scheme whose key matches iprot's scheme class and lets it fill this instance; see
     * SCHEME_FACTORIES for what happens with any other class.
     */
    @Override
    public void read(Protocol iprot) throws ProtocolException {
        (SCHEME_FACTORIES.get(iprot.getSchemeClass())).getScheme().read(iprot, this);
    }

    public void clearContains() {
        contains = null;
    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
        // Casts to ShapeField2 and hands off to assignFieldValue, so null values unset fields here
        // too.
        assignFieldValue((ShapeField2) field, value);
    }

    public boolean isContainsSet() {
        return contains != null;
    }

    @Override
    public String toString() {
        // shapeId is always printed. Every other field appears only when present, each preceded by
        // a comma, for example ShapeData(shapeId:5, area:2.0).
        StringBuilder sb = new StringBuilder("ShapeData(");
        sb.append("shapeId:");
        sb.append(this.shapeId);
        if (isTypeSet()) {
            sb.append(", ");
            sb.append("type:");
            if (this.type == null) {
                sb.append("null");
            } else {
                sb.append(this.type);
            }
        }
        if (isFactualIdSet()) {
            sb.append(", ");
            sb.append("factualId:");
            if (this.factualId == null) {
                sb.append("null");
            } else {
                sb.append(this.factualId);
            }
        }
        if (isRepresentsSet()) {
            sb.append(", ");
            sb.append("represents:");
            if (this.represents == null) {
                sb.append("null");
            } else {
                sb.append(this.represents);
            }
        }
        if (isContainsSet()) {
            sb.append(", ");
            sb.append("contains:");
            if (this.contains == null) {
                sb.append("null");
            } else {
                sb.append(this.contains);
            }
        }
        if (isAddressIdsSet()) {
            sb.append(", ");
            sb.append("addressIds:");
            if (this.addressIds == null) {
                sb.append("null");
            } else {
                sb.append(this.addressIds);
            }
        }
        // Primitive fields are printed only when their bits are on, even though their values are
        // always readable.
        if (isFlagsSet()) {
            sb.append(", ");
            sb.append("flags:");
            sb.append(this.flags);
        }
        if (isAreaSet()) {
            sb.append(", ");
            sb.append("area:");
            sb.append(this.area);
        }
        if (isPerimeterSet()) {
            sb.append(", ");
            sb.append("perimeter:");
            sb.append(this.perimeter);
        }
        sb.append(")");
        return sb.toString();
    }

    public int addressIdsCount() {
        // Counts zero for an absent set, as representsCount does.
        return (this.addressIds == null) ? 0 : this.addressIds.size();
    }

    public Iterator addressIdsIterator() {
        // Like representsIterator, this yields null when the set is absent.
        return (this.addressIds == null) ? null : this.addressIds.iterator();
    }

    public Set getAddressIds() {
        return this.addressIds;
    }

    /**
     * Uses the same factory lookup as read, so the scheme chosen depends on oprot.
     */
    @Override
    public void write(Protocol oprot) throws ProtocolException {
        (SCHEME_FACTORIES.get(oprot.getSchemeClass())).getScheme().write(oprot, this);
    }

    public void clearAddressIds() {
        addressIds = null;
    }

    public boolean isAddressIdsSet() {
        return addressIds != null;
    }

    public short getFlags() {
        // Returns the stored short whether or not the flags bit is on.
        return this.flags;
    }
}
