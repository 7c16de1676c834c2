/*
 * Names the single field of RoadIntersectionData, roads with id 1, and maps ids and names back to
 * it. RoadIntersectionData uses findByValue to answer fieldForId.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RoadIntersectionDataField implements TFieldIdEnum {
ROADS((short)1, "roads");

private final short thriftId;
private final String fieldName;

/**
 * Built once at class load, this maps names to constants, so findByName("roads") gives ROADS and
 * any other name gives null.
 */
private final static Map BY_NAME;
static {
BY_NAME = new HashMap();
for (RoadIntersectionDataField enumInstance : EnumSet.allOf(RoadIntersectionDataField.class)) {
 BY_NAME.put(enumInstance.getFieldName(), enumInstance);
}
}

RoadIntersectionDataField(final short thriftId, final String fieldName) {
 this.thriftId = thriftId;
 this.fieldName = fieldName;
}

public static RoadIntersectionDataField findByValue(final int value) {
 switch(value) {
  case 1: return ROADS;
  default: return null;
 }
}

public static RoadIntersectionDataField findByName(final String name) {
 return (RoadIntersectionDataField)BY_NAME.get(name);
}

/**
 * Throws for any id but 1, where findByValue would return null.
 */
public static RoadIntersectionDataField findByIdRequired(final int value) {
 final RoadIntersectionDataField fieldInstance = findByValue(value);
 if (fieldInstance == null) throw new IllegalArgumentException("Field " + value + " doesn't exist!");
 return fieldInstance;
}

@Override
public short getThriftFieldId() {
 return this.thriftId;
}

@Override
public String getFieldName() {
 return this.fieldName;
}
}
