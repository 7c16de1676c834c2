/*
 * Maps the opening and closing minute-of-day fields to ids 1 and 2 and to their names. Lookup by
 * id uses a switch, and lookup by name uses a map filled once when the enum class initialises.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BusinessHoursField implements TFieldIdEnum {
  OPEN_MINUTE_OF_DAY((short) 1, "openMinuteOfDay"),
  CLOSE_MINUTE_OF_DAY((short) 2, "closeMinuteOfDay");

  private static final Map fieldsByName = new HashMap();
  private final short thriftFieldId;
  private final String fieldName;

  BusinessHoursField(final short thriftFieldId, final String fieldName) {
    this.thriftFieldId = thriftFieldId;
    this.fieldName = fieldName;
  }

  public static BusinessHoursField fromThriftId(final int id) {
    BusinessHoursField field = null;
    // Any id other than 1 or 2 leaves null. For example, 3 returns null here and makes
    // fromThriftIdOrThrow throw "Field 3 doesn't exist!".
    switch (id) {
      case 1:
        field = OPEN_MINUTE_OF_DAY;
        break;
      case 2:
        field = CLOSE_MINUTE_OF_DAY;
        break;
    }
    return field;
  }

  public static BusinessHoursField fromFieldName(final String name) {
    return (BusinessHoursField) fieldsByName.get(name);
  }

  public static BusinessHoursField fromThriftIdOrThrow(final int id) {
    final BusinessHoursField field = fromThriftId(id);
    if (field == null) {
      throw new IllegalArgumentException("Field " + id + " doesn\'t exist!");
    }
    return field;
  }

  @Override
  public short getThriftFieldId() {
    return this.thriftFieldId;
  }

  @Override
  public String getFieldName() {
    return this.fieldName;
  }

  static {
    // Runs once at class initialisation, after every constant exists, so all names are in the map
    // before fromFieldName can be called.
    for (final BusinessHoursField test : EnumSet.allOf(BusinessHoursField.class)) {
      fieldsByName.put(test.getFieldName(), test);
    }
  }
}
