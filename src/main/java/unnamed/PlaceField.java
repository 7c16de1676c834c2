/*
 * Lists the fields of a place response, each pairing its numeric wire id with its name. Lookup by
 * id goes through a switch, and lookup by name goes through a map filled once when the enum class
 * loads. Both lookups return null for unknown keys, and getByThriftIdOrThrow turns that null into
 * an exception. Id 5 is never used, so the ids are not contiguous.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PlaceField implements TFieldIdEnum {
  FACTUAL_ID((short)1, "factualId"),
  NAME((short)2, "name"),
  CATEGORY_IDS((short)3, "categoryIds"),
  CHAIN_ID((short)4, "chainId"),
  LATITUDE((short)6, "latitude"),
  LONGITUDE((short)7, "longitude"),
  DISTANCE((short)8, "distance"),
  SCORE((short)9, "score"),
  MET_THRESHOLD((short)10, "metThreshold"),
  PARENT_ID((short)11, "parentId"),
  HOURS((short)12, "hours"),
  COUNTRY((short)13, "country"),
  HAS_SHAPE((short)14, "hasShape");

  /**
   * This is the id used in serialized data, which differs from the constant's ordinal; LATITUDE
   * has ordinal 4 but id 6.
   */
  private final short thriftId;
  private final String fieldName;

  PlaceField(short thriftId, String fieldName) {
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
  private static final Map<String, PlaceField> BY_NAME = new HashMap<String, PlaceField>();

  static {
    // Runs once during class initialization, so BY_NAME is complete before any findByName call.
    // The names are distinct, so no entry overwrites another.
    for (PlaceField field : EnumSet.allOf(PlaceField.class)) {
      BY_NAME.put(field.getFieldName(), field);
    }
  }

  /**
    * Finds the field constant that matches fieldId, or null if it is not found.
    */
  public static PlaceField findByThriftId(int fieldId) {
    // A switch is used rather than an array index because the ids skip 5. findByThriftId(5) falls
    // through to default and returns null.
    switch (fieldId) {
      case 1: // FACTUAL_ID
        return FACTUAL_ID;
      case 2: // NAME
        return NAME;
      case 3: // CATEGORY_IDS
        return CATEGORY_IDS;
      case 4: // CHAIN_ID
        return CHAIN_ID;
      case 6: // LATITUDE
        return LATITUDE;
      case 7: // LONGITUDE
        return LONGITUDE;
      case 8: // DISTANCE
        return DISTANCE;
      case 9: // SCORE
        return SCORE;
      case 10: // MET_THRESHOLD
        return MET_THRESHOLD;
      case 11: // PARENT_ID
        return PARENT_ID;
      case 12: // HOURS
        return HOURS;
      case 13: // COUNTRY
        return COUNTRY;
      case 14: // HAS_SHAPE
        return HAS_SHAPE;
      default:
        return null;
    }
  }

  /**
    * Finds the field constant that matches name, or null if it is not found.
    */
  public static PlaceField findByName(String name) {
    // Matching is exact and case-sensitive on the camelCase names, so "categoryIds" finds
    // CATEGORY_IDS while "CATEGORY_IDS", or a null name, returns null.
    return BY_NAME.get(name);
  }

  /**
    * Finds the field constant that matches fieldId, throwing an exception
    * if it is not found.
    */
  public static PlaceField getByThriftIdOrThrow(int fieldId) {
    // An unknown id such as 5 throws IllegalArgumentException with the message "Field 5 doesn't
    // exist!".
    PlaceField field = findByThriftId(fieldId);
    if (field == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    return field;
  }


}
