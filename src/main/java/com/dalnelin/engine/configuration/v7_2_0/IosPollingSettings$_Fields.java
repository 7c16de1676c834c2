/*
 * Enumerates the four fields of IosPollingSettings with their wire ids and names. It resolves a
 * field from a name or a numeric id, which is what the struct's generic field access and
 * fieldForId rely on.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum IosPollingSettings$_Fields implements TFieldIdEnum {
    POLL_RATE_SECONDS((short) 1, "pollRateSeconds"), USE_SIGNIFICANT_CHANGES((short) 2, "useSignificantChanges"), USE_VISITS(
            (short) 3, "useVisits"), MIN_LOCATION_DELTA_METERS((short) 4, "minLocationDeltaMeters");

    /**
     * Filled once in the static block from every constant; findByName returns null for an unknown
     * name.
     */
    private static final Map byName = new HashMap();

    static {
        for (IosPollingSettings$_Fields field : EnumSet.allOf(IosPollingSettings$_Fields.class)) {
            byName.put(field.getFieldName(), field);
        }

    }

    private final short _thriftId;
    private final String _fieldName;

    private IosPollingSettings$_Fields(short thriftId, String fieldName) {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
    }

    public static IosPollingSettings$_Fields findByName(String name) {
        return (IosPollingSettings$_Fields) byName.get(name);
    }

    /**
     * Ids 1 to 4 map to the fields in declaration order; any other id, such as 0 or 5, returns
     * null rather than throwing.
     */
    public static IosPollingSettings$_Fields findByThriftId(int thriftId) {
        switch (thriftId) {
            case 1:
                return POLL_RATE_SECONDS;
            case 2:
                return USE_SIGNIFICANT_CHANGES;
            case 3:
                return USE_VISITS;
            case 4:
                return MIN_LOCATION_DELTA_METERS;
            default:
                return null;
        }
    }

    /**
     * Wraps the null case of findByThriftId: id 7 throws IllegalArgumentException with the message
     * "Field 7 doesn't exist!".
     */
    public static IosPollingSettings$_Fields findByThriftIdOrThrow(int thriftId) {
        IosPollingSettings$_Fields field = findByThriftId(thriftId);
        if (field == null) {
            throw new IllegalArgumentException("Field " + thriftId + " doesn\'t exist!");
        } else {
            return field;
        }
    }

    public String getFieldName() {
        return this._fieldName;
    }

    public short getThriftFieldId() {
        return this._thriftId;
    }
}
