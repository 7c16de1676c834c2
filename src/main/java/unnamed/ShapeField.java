/*
 * Lists RoadData's two fields with their wire ids and names, and lets callers look a field up by
 * id or by name.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ShapeField implements TFieldIdEnum {
SHAPE_ID((short)1, "shapeId"),
TYPE((short)2, "type");

private final short thriftId;
private final String fieldName;

/**
 * Built once when the enum loads, this maps each field name, such as "type", to its constant, so
 * any other name gives null.
 */
private final static Map BY_NAME;
static {
BY_NAME = new HashMap();
for (ShapeField enumInstance : EnumSet.allOf(ShapeField.class)) {
 BY_NAME.put(enumInstance.getFieldName(), enumInstance);
}
}

ShapeField(final short thriftId, final String fieldName) {
 this.thriftId = thriftId;
 this.fieldName = fieldName;
}

public static ShapeField findByValue(final int value) {
 switch(value) {
  case 1: return SHAPE_ID;
  case 2: return TYPE;
  default: return null;
 }
}

public static ShapeField findByName(final String name) {
 return (ShapeField)BY_NAME.get(name);
}

/**
 * Works like findByValue, but an unknown id such as 3 throws instead of giving null.
 */
public static ShapeField findByIdRequired(final int value) {
 final ShapeField fieldInstance = findByValue(value);
 if (fieldInstance == null) throw new IllegalArgumentException("Field " + value + " doesn't exist!");
 return fieldInstance;
}

@Override
public short getThriftFieldId() { return this.thriftId; }

@Override
public String getFieldName() { return this.fieldName; }
}
