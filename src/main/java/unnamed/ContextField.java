/*
 * Lists the fields of the context struct, each pairing a wire id from 1 to 14 with its name; these
 * ids match the cases ContextStandardScheme dispatches on. The id switch and the name map, which
 * is filled once at class load, both return null for unknown keys, and getByThriftIdOrThrow turns
 * that null into an exception. Here the ids have no gaps, so each id equals its ordinal plus one;
 * SSID, for example, has ordinal 9 and id 10.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ContextField implements TFieldIdEnum {
  TIME((short)1, "time"),
  LATITUDE((short)2, "latitude"),
  LONGITUDE((short)3, "longitude"),
  LL_ACCURACY((short)4, "llAccuracy"),
  ALTITUDE((short)5, "altitude"),
  ALT_ACCURACY((short)6, "altAccuracy"),
  MPS((short)7, "mps"),
  BEARING((short)8, "bearing"),
  DEVICE_ORIENTATION((short)9, "deviceOrientation"),
  SSID((short)10, "ssid"),
  BSSID((short)11, "bssid"),
  DAY_OF_WEEK((short)12, "dayOfWeek"),
  MINUTES_SINCE_MIDNIGHT((short)13, "minutesSinceMidnight"),
  ACTIVITY((short)14, "activity");

  /**
   * This is the id used in serialized data, not the constant's ordinal.
   */
  private final short thriftId;
  private final String fieldName;

  ContextField(short thriftId, String fieldName) {
    this.thriftId = thriftId;
    this.fieldName = fieldName;
  }

  @Override
  public short getThriftFieldId() {
    return thriftId;
  }

  @Override
  public String getFieldName() {
    return fieldName;
  }

  // Cache mapping of field names to instances. This permits fast
  // lookups of values by name, and avoids repetitive calls to values()
  private static final Map<String, ContextField> BY_NAME = new HashMap<String, ContextField>();

  static {
    // Runs once during class initialization, so BY_NAME is complete before any findByName call,
    // and the distinct names mean no entry overwrites another.
    for (ContextField field : EnumSet.allOf(ContextField.class)) {
      BY_NAME.put(field.getFieldName(), field);
    }
  }

  /**
    * Finds the field constant that matches fieldId, or null if it is not found.
    */
  public static ContextField findByThriftId(int fieldId) {
    // Returns null for 0, for negative ids and for anything above 14.
    switch (fieldId) {
      case 1: // TIME
        return TIME;
      case 2: // LATITUDE
        return LATITUDE;
      case 3: // LONGITUDE
        return LONGITUDE;
      case 4: // LL_ACCURACY
        return LL_ACCURACY;
      case 5: // ALTITUDE
        return ALTITUDE;
      case 6: // ALT_ACCURACY
        return ALT_ACCURACY;
      case 7: // MPS
        return MPS;
      case 8: // BEARING
        return BEARING;
      case 9: // DEVICE_ORIENTATION
        return DEVICE_ORIENTATION;
      case 10: // SSID
        return SSID;
      case 11: // BSSID
        return BSSID;
      case 12: // DAY_OF_WEEK
        return DAY_OF_WEEK;
      case 13: // MINUTES_SINCE_MIDNIGHT
        return MINUTES_SINCE_MIDNIGHT;
      case 14: // ACTIVITY
        return ACTIVITY;
      default:
        return null;
    }
  }

  /**
    * Finds the field constant that matches name, or null if it is not found.
    */
  public static ContextField findByName(String name) {
    // Matching is exact and case-sensitive on the camelCase name, so "dayOfWeek" finds DAY_OF_WEEK
    // while "day_of_week" gives null.
    return BY_NAME.get(name);
  }

  /**
    * Finds the field constant that matches fieldId, throwing an exception
    * if it is not found.
    */
  public static ContextField getByThriftIdOrThrow(int fieldId) {
    // An id outside 1 to 14, such as 15, throws IllegalArgumentException with the message "Field
    // 15 doesn't exist!".
    ContextField field = findByThriftId(fieldId);
    if (field == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    return field;
  }


}
