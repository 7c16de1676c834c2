/*
 * Maps the two tile fields to ids 1 and 2 and to their names. Lookup by id goes through a switch,
 * and lookup by name goes through a map filled once when the enum class loads.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TileField implements TFieldIdEnum {
  TILE_ID(TileFieldIds.TILE_ID, "tileId"),
  FEATURES((short) 2, "features");

  /**
   * Filled by the static block below, so a name that matches no constant makes fromFieldName
   * return null.
   */
  private static final Map fieldsByName = new HashMap();
  private final short thriftFieldId;
  private final String fieldName;

  TileField(final short thriftFieldId, final String fieldName) {
    this.thriftFieldId = thriftFieldId;
    this.fieldName = fieldName;
  }

  public static TileField fromThriftId(final int id) {
    TileField field = null;
    // Any id other than 1 or 2 leaves field null. For example, 5 returns null here, and
    // fromThriftIdOrThrow turns that into "Field 5 doesn't exist!".
    switch (id) {
      case TileFieldIds.TILE_ID:
        field = TILE_ID;
        break;
      case 2:
        field = FEATURES;
        break;
    }
    return field;
  }

  public static TileField fromFieldName(final String name) {
    return (TileField) fieldsByName.get(name);
  }

  public static TileField fromThriftIdOrThrow(final int id) {
    final TileField field = fromThriftId(id);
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
    for (final TileField test : EnumSet.allOf(TileField.class)) {
      fieldsByName.put(test.getFieldName(), test);
    }
  }
}
