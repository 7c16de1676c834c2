/*
 * Names the two IdWrapper fields with their wire ids and names, and offers lookup by id, by name,
 * or by id with an exception when no field matches.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The field identifiers for {@link IdWrapper}.
 */
public enum IdWrapperField implements TFieldIdEnum {
  LO((short) 1, "lo"),
  HI((short) 2, "hi");

  /**
   * Filled once at class load from every constant and keyed by field name. Unknown names give null
   * from findByName.
   */
  private static final Map<String, IdWrapperField> BY_NAME = new HashMap<String, IdWrapperField>();
  static {
    for (final IdWrapperField field : EnumSet.allOf(IdWrapperField.class)) {
      BY_NAME.put(field.getFieldName(), field);
    }
  }

  private final short thriftId;
  private final String fieldName;

  IdWrapperField(final short thriftId, final String fieldName) {
    this.thriftId = thriftId;
    this.fieldName = fieldName;
  }

  /**
   * The ids here are fixed in the switch and must agree with the id given to each constant. Any
   * other id, including 0 or a negative, gives null.
   */
  public static IdWrapperField findByThriftId(final int fieldId) {
    switch (fieldId) {
      case 1:
        return LO;
      case 2:
        return HI;
      default:
        return null;
    }
  }

  public static IdWrapperField findByName(final String name) {
    return BY_NAME.get(name);
  }

  /**
   * For example, id 3 throws IllegalArgumentException with the message "Field 3 doesn't exist!".
   */
  public static IdWrapperField requireByThriftId(final int fieldId) {
    final IdWrapperField field = findByThriftId(fieldId);
    if (field != null) {
      return field;
    } else {
      throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    }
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
