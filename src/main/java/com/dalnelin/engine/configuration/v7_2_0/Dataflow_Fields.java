/*
 * Enumerates the two Dataflow fields, pairing each with its numeric field id and its name. Lookup
 * is offered by name, by id, or by id with an exception for unknown ids. Dataflow's fieldForId and
 * its generic get, set and isSet methods work through these constants.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum Dataflow_Fields implements TFieldIdEnum {
    MIN_BATTERY_CHARGE((short) 1, "minBatteryCharge"),
    MOTION_PERIOD_SECONDS((short) 2, "motionPeriodSeconds");

    /**
     * Name-to-constant index, filled once in the static block and only read afterwards.
     */
    private static final Map byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    static {
        // Runs after all constants are constructed, so getFieldName already returns each final
        // name.
        Iterator iterator = EnumSet.allOf(Dataflow_Fields.class).iterator();
        do {
            if (!iterator.hasNext()) break;
            Dataflow_Fields field = (Dataflow_Fields) iterator.next();
            byName.put(field.getFieldName(), field);
        } while (true);
    }

    Dataflow_Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
    }

    /**
     * Returns null for an unknown name; matching is exact and case-sensitive, as with any HashMap
     * String key.
     */
    public static Dataflow_Fields findByName(String name) {
        return (Dataflow_Fields) byName.get(name);
    }

    /**
     * Ids are mapped explicitly rather than by ordinal: MIN_BATTERY_CHARGE has ordinal 0 but id 1.
     * Any id other than 1 or 2 gives null.
     */
    public static Dataflow_Fields findByThriftId(int id) {
        Dataflow_Fields fields = null;
        switch (id) {
            case 1:
                fields = MIN_BATTERY_CHARGE;
                break;

            case 2:
                fields = MOTION_PERIOD_SECONDS;
                break;
        }
        return fields;
    }

    public static Dataflow_Fields findByThriftIdOrThrow(int id) {
        Dataflow_Fields fields = findByThriftId(id);
        // For an unknown id such as 3 this throws with the message "Field 3 doesn't exist!".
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
