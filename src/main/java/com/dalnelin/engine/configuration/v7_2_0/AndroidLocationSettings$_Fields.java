/*
 * Maps the two AndroidLocationSettings fields to enum constants that carry their numeric id and
 * name. Lookup by id uses a fixed switch, while lookup by name uses a map that the static
 * initializer fills once from all constants.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum AndroidLocationSettings$_Fields implements TFieldIdEnum {
    FOREGROUND_SETTINGS((short) 1, "foregroundSettings"),
    BACKGROUND_SETTINGS((short) 2, "backgroundSettings");

    private static final Map byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Unknown ids return null rather than throwing, so a reader can skip fields it does not
     * recognize; for example, 3 gives null.
     */
    public static AndroidLocationSettings$_Fields findByThriftId(int fieldId) {
        switch(fieldId) {
            case 1:
                return FOREGROUND_SETTINGS;
            case 2:
                return BACKGROUND_SETTINGS;
            default:
                return null;
        }
    }

    /**
     * Same lookup as findByThriftId, but an unknown id throws IllegalArgumentException naming the
     * id.
     */
    public static AndroidLocationSettings$_Fields findByThriftIdOrThrow(int fieldId) {
        AndroidLocationSettings$_Fields fields = findByThriftId(fieldId);
        if(fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
        } else {
            return fields;
        }
    }

    /**
     * Case-sensitive exact match on the field name; unknown names and null give null.
     */
    public static AndroidLocationSettings$_Fields findByName(String name) {
        return (AndroidLocationSettings$_Fields)byName.get(name);
    }

    private AndroidLocationSettings$_Fields(short thriftId, String fieldName) {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
        return this._thriftId;
    }

    @Override
    public String getFieldName() {
        return this._fieldName;
    }

    static {
        // Runs after all constants are constructed, so every field name is available for byName.
        for (AndroidLocationSettings$_Fields field : EnumSet.allOf(AndroidLocationSettings$_Fields.class)) {
            byName.put(field.getFieldName(), field);
        }

    }
}
