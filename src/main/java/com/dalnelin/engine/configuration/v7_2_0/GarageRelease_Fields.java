/*
 * Enumerates the two GarageRelease fields with their numeric ids and names. Lookup is offered by
 * name, by id returning null when unknown, or by id throwing when unknown. GarageRelease uses
 * these constants in fieldForId and in its generic get, set and isSet methods.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum GarageRelease_Fields implements TFieldIdEnum {
    ID((short) 1, "id"),
    CIRCUMSTANCES((short) 2, "circumstances");

    /**
     * Name-to-constant index built once in the static block below; unknown names look up as null.
     */
    private static final Map byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    static {
        // Runs after the constants are constructed, so every constant's field name is available
        // for indexing.
        Iterator iterator = EnumSet.allOf(GarageRelease_Fields.class).iterator();
        do {
            if (!iterator.hasNext()) break;
            GarageRelease_Fields field = (GarageRelease_Fields) iterator.next();
            byName.put(field.getFieldName(), field);
        } while (true);
    }

    GarageRelease_Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
    }

    public static GarageRelease_Fields findByName(String name) {
        return (GarageRelease_Fields) byName.get(name);
    }

    /**
     * Maps ids explicitly, independent of ordinal: CIRCUMSTANCES has ordinal 1 but id 2. Any other
     * id returns null.
     */
    public static GarageRelease_Fields findByThriftId(int id) {
        GarageRelease_Fields fields = null;
        switch (id) {
            case 1:
                fields = ID;
                break;

            case 2:
                fields = CIRCUMSTANCES;
                break;
        }
        return fields;
    }

    public static GarageRelease_Fields findByThriftIdOrThrow(int id) {
        GarageRelease_Fields fields = findByThriftId(id);
        // For an unknown id such as 0 this throws with the message "Field 0 doesn't exist!".
        if (fields == null) throw new IllegalArgumentException((new StringBuilder())
                .append("Field ")
                .append(id)
                .append(" doesn't exist!")
                .toString());
        else return fields;
    }

    @Override
    public String getFieldName() {
        return _fieldName;
    }

    @Override
    public short getThriftFieldId() {
        return _thriftId;
    }
}
