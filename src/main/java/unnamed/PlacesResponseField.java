/*
 * Maps the two Response fields to their Thrift ids and names. Callers can look a field up by id,
 * by id with an exception on failure, or by name.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum PlacesResponseField
  implements TFieldIdEnum
{
  PLACES(
    (short) 1, "places"),
  GEOGRAPHIES(
    (short) 2, "geographies");

  /**
   * Filled once by the static block from every constant, keyed by getFieldName.
   */
  private static final Map<String, PlacesResponseField> BY_NAME = new HashMap<String, PlacesResponseField>();
  private final short thriftId;
  private final String fieldName;

  public static PlacesResponseField findByThriftId(int i)
  {
    // Ids other than 1 and 2 yield null; for example, 3 returns null.
    switch (i)
    {
      case 1:
        return PLACES;
      case 2:
        return GEOGRAPHIES;
      default:
        return null;
    }
  }

  public static PlacesResponseField findByName(String fieldName)
  {
    // An unknown name gives null, since the map has no entry for it.
    return (PlacesResponseField)BY_NAME.get(fieldName);
  }

  public static PlacesResponseField findByThriftIdOrThrow(int i)
  {
    PlacesResponseField field = findByThriftId(i);
    if (field == null) {
      // For example, id 5 throws with the message "Field 5 doesn't exist!".
      throw new IllegalArgumentException("Field " + i + " doesn't exist!");
    }
    return field;
  }

  private PlacesResponseField(short thriftId, String fieldName) {
    this.thriftId = thriftId;
    this.fieldName = fieldName;
  }

  @Override
  public short getThriftFieldId() {
    return this.thriftId;
  }

  @Override
  public String getFieldName() {
    return this.fieldName;
  }

  /**
   * Runs at class initialization after the constants exist, so findByName works as soon as the
   * class is loaded.
   */
  static
  {
    Iterator localIterator = EnumSet.allOf(PlacesResponseField.class).iterator();
    while (localIterator.hasNext()) { PlacesResponseField field = (PlacesResponseField)localIterator.next();
      BY_NAME.put(field.getFieldName(), field);
    }
  }
}
