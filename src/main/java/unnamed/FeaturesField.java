/*
 * Maps the single Features field to Thrift id 1 and the name "features". The lookups by id and by
 * name serve the TBase dispatch methods in Features.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum FeaturesField
  implements TFieldIdEnum
{
  FEATURES(
    (short) 1, "features");

  /**
   * Filled once by the static block, keyed by field name.
   */
  private static final Map<String, FeaturesField> BY_NAME = new HashMap<String, FeaturesField>();
  private final short thriftId;
  private final String fieldName;

  public static FeaturesField findByThriftId(int i)
  {
    switch (i)
    {
      case 1:
        return FEATURES;
    }
    // Every id except 1 gives null, and findByThriftIdOrThrow turns that null into an
    // IllegalArgumentException.
    return null;
  }

  public static FeaturesField findByName(String fieldName)
  {
    return (FeaturesField)BY_NAME.get(fieldName);
  }

  public static FeaturesField findByThriftIdOrThrow(int i)
  {
    FeaturesField field = findByThriftId(i);
    if (field == null) {
      throw new IllegalArgumentException("Field " + i + " doesn't exist!");
    }
    return field;
  }

  private FeaturesField(short thriftId, String fieldName) {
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
   * Runs after the constant is created, so findByName("features") works once the class is
   * initialized.
   */
  static
  {
    Iterator localIterator = EnumSet.allOf(FeaturesField.class).iterator();
    while (localIterator.hasNext()) { FeaturesField field = (FeaturesField)localIterator.next();
      BY_NAME.put(field.getFieldName(), field);
    }
  }
}
