/*
 * Enumerates the nine ShapeData fields with their numeric ids and their names. The ids are the
 * same ones the schemes dispatch on. Lookup by id goes through a fixed switch, and lookup by name
 * goes through a map filled once in a static block.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ShapeField2 implements TFieldIdEnum {
    SHAPE_ID((short) 1, "shapeId"),
    TYPE((short) 2, "type"),
    FACTUAL_ID((short) 3, "factualId"),
    REPRESENTS((short) 4, "represents"),
    CONTAINS((short) 5, "contains"),
    ADDRESS_IDS((short) 6, "addressIds"),
    FLAGS((short) 7, "flags"),
    AREA((short) 8, "area"),
    PERIMETER((short) 9, "perimeter");

    /**
     * Populated in the static initializer below, once every constant exists. Each name maps to its
     * constant; for example, "addressIds" maps to ADDRESS_IDS.
     */
    private static final Map BY_NAME = new HashMap();
    static {
        EnumSet<ShapeField2> s = EnumSet.allOf(ShapeField2.class);
        for (ShapeField2 f : s) {
            BY_NAME.put(f.getFieldName(), f);
        }
    }

    private final short thriftId;
    private final String fieldName;

    private ShapeField2(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }

    /**
     * Returns null for any id outside 1 to 9 rather than throwing.
     */
    public static ShapeField2 findByThriftId(int fieldId) {
        switch (fieldId) {
            case 1:
                return SHAPE_ID;
            case 2:
                return TYPE;
            case 3:
                return FACTUAL_ID;
            case 4:
                return REPRESENTS;
            case 5:
                return CONTAINS;
            case 6:
                return ADDRESS_IDS;
            case 7:
                return FLAGS;
            case 8:
                return AREA;
            case 9:
                return PERIMETER;
            default:
                return null;
        }
    }

    /**
     * Matches the field name exactly and case-sensitively; an unknown name gives null.
     */
    public static ShapeField2 findByName(String name) {
        return (ShapeField2) BY_NAME.get(name);
    }

    /**
     * Example: id 10 has no constant, so this throws IllegalArgumentException with the message
     * Field 10 doesn't exist!
     */
    public static ShapeField2 findByThriftIdOrThrow(int fieldId) {
        ShapeField2 fieldById = findByThriftId(fieldId);
        if (fieldById != null) {
            return fieldById;
        }
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    }

    @Override
    public String getFieldName() {
        return this.fieldName;
    }

    @Override
    public short getThriftFieldId() {
        return this.thriftId;
    }
}
