/*
 * Road classes, each with a fixed int value that ShapeTupleScheme writes. findByValue maps 0 to 8
 * back to their constants and returns null for anything else, such as 9 or -1.
 */
package unnamed;

import org.apache.thrift.TEnum;

public enum RoadType implements TEnum {
MOTORWAY(0),
TRUNK(1),
PRIMARY(2),
SECONDARY(3),
TERTIARY(4),
UNCLASSIFIED(5),
RESIDENTIAL(6),
SERVICE(7),
ROAD(8);

private final int value;

private RoadType(final int value) {
 this.value = value;
}

public static RoadType findByValue(final int value) {
 switch(value) {
  case 0: return MOTORWAY;
  case 1: return TRUNK;
  case 2: return PRIMARY;
  case 3: return SECONDARY;
  case 4: return TERTIARY;
  case 5: return UNCLASSIFIED;
  case 6: return RESIDENTIAL;
  case 7: return SERVICE;
  case 8: return ROAD;
  default: return null;
 }
}

@Override
public int getValue() {
 return this.value;
}
}
