/*
 * Names the three fields of DayOpenCloseInterval, each with the numeric id used on the wire and
 * its field name. Lookups go by id through a fixed switch, which returns null for unknown ids, or
 * by name through a map built once when the enum loads. findByThriftIdOrThrow turns that null into
 * an exception.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields of {@link DayOpenCloseInterval}.
 */
@SuppressWarnings("all") public enum DayOpenCloseIntervalField implements TFieldIdEnum {
    /**
     * Ids 1 to 3 must match the case labels in findByThriftId, the cases in the standard scheme's
     * reader and the ids in DayOpenCloseInterval's field descriptors.
     */
    DAY((short) 1, "day"), LOCAL_OPEN_INTERVAL_OF_DAY((short) 2,
            "localOpenIntervalOfDay"), LOCAL_CLOSE_INTERVAL_OF_DAY((short) 3, "localCloseIntervalOfDay");
    private final short thriftId;
    private final String fieldName;

    DayOpenCloseIntervalField(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }

    /**
     * Filled in by the static block below, after all constants exist. An unknown name, or null,
     * gives null from findByName.
     */
    private static final Map BY_NAME = new HashMap();

    static {
        for (DayOpenCloseIntervalField field : EnumSet.allOf(DayOpenCloseIntervalField.class)) {
            BY_NAME.put(field.getFieldName(), field);
        }
    }

    /**
     * It finds the related field type to id from the given fields.
     *
     * @param fieldId the given field id.
     * @return Field, or null if there is none.
     */
    public static DayOpenCloseIntervalField findByThriftId(int fieldId) {
        switch (fieldId) {
            case 1:
                return DAY;
            case 2:
                return LOCAL_OPEN_INTERVAL_OF_DAY;
            case 3:
                return LOCAL_CLOSE_INTERVAL_OF_DAY;
            default:
                return null;
        }
    }

    /**
     * Find the {@link DayOpenCloseIntervalField} by name.
     *
     * @param name {@link String} the name of element.
     * @return {@link DayOpenCloseIntervalField}.
     */
    public static DayOpenCloseIntervalField findByName(String name) {
        return (DayOpenCloseIntervalField) BY_NAME.get(name);
    }

    /**
     * Finds the field constant that matches fieldId, throwing an exception if it is not found.
     *
     * @param fieldId id of field.
     * @return {@link DayOpenCloseIntervalField}.
     */
    public static DayOpenCloseIntervalField findByThriftIdOrThrow(int fieldId) {
        DayOpenCloseIntervalField field = findByThriftId(fieldId);
        // For example, findByThriftIdOrThrow(4) throws IllegalArgumentException with the message
        // "Field 4 doesn't exist!".
        if (field == null)
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return field;
    }

    /**
     * It returns the name of field.
     *
     * @return {@link String} the name of field.
     */
    @Override public String getFieldName() {
        return fieldName;
    }

    @Override public short getThriftFieldId() {
        return thriftId;
    }
}
