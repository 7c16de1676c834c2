/*
 * Names the two fields of AndroidLocationConfig, each paired with a numeric id and a field name.
 * Lookups work by id through a switch and by name through a map filled in the static initialiser.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum AndroidLocationConfig$_Fields implements TFieldIdEnum {
	ENGINE_SETTINGS((short) 1, "engineSettings"),
    OG_SETTINGS((short) 2, "ogSettings");
    
    private static final Map<String, AndroidLocationConfig$_Fields> byName;
    private final String _fieldName;
    private final short _thriftId;

    static {
    	// The map is built from every constant, so any constant added to the enum becomes findable
    	// by name without further changes.
    	byName = new HashMap();
        Iterator iterator = EnumSet.allOf(AndroidLocationConfig$_Fields.class).iterator();
        while (iterator.hasNext()) {
            AndroidLocationConfig$_Fields field = (AndroidLocationConfig$_Fields) iterator.next();
            byName.put(field.getFieldName(), field);
        }
    }

    /**
     * Unknown ids, such as 0 or 3, give null, so callers must tolerate a missing field;
     * findByThriftIdOrThrow turns that case into IllegalArgumentException.
     */
    public static AndroidLocationConfig$_Fields findByThriftId(int fieldId) {
        AndroidLocationConfig$_Fields fields;
        switch (fieldId) {
            case 1:
                fields = ENGINE_SETTINGS;
                break;
            case 2:
                fields = OG_SETTINGS;
                break;
            default:
                fields = null;
                break;
        }
        return fields;
    }

    public static AndroidLocationConfig$_Fields findByThriftIdOrThrow(int fieldId) {
        AndroidLocationConfig$_Fields fields = findByThriftId(fieldId);
        if (fields != null) {
            return fields;
        }
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    }

    public static AndroidLocationConfig$_Fields findByName(String name) {
        // Returns null for an unknown or null name, since HashMap accepts a null key.
        return (AndroidLocationConfig$_Fields) byName.get(name);
    }

    AndroidLocationConfig$_Fields(short thriftId, String fieldName) {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
    }

    public short getThriftFieldId() {
        return this._thriftId;
    }

    public String getFieldName() {
        return this._fieldName;
    }
}
