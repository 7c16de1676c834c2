/*
 * Maps shape kinds to the integers 0, 1 and 2 carried on the wire. findByValue reverses that
 * mapping and returns null for any other integer.
 */
package unnamed;

import org.apache.thrift.TEnum;

public enum ShapeType implements TEnum {
    AREA(0),
    BUILDING(1),
    ROAD(2);

    private final int value;

    private ShapeType(int value) {
        this.value = value;
    }

    public static ShapeType findByValue(int value) {
        switch (value) {
            case 0:
                return AREA;
            case 1:
                return BUILDING;
            case 2:
                return ROAD;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
