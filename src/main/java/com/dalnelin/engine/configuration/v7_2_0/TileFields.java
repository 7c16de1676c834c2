/*
 * Maps Tile's only field between its numeric id 1 and its name "serverBaseUrl". A switch handles
 * lookup by id, and a map built once when the enum loads handles lookup by name.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum TileFields implements TFieldIdEnum {
    
    SERVER_BASE_URL((short)1, "serverBaseUrl");

    private static final Map byName;

    static {
        // Built from values(), so every constant can be found by its field name; findByThriftId,
        // by contrast, is a hand-written switch that must be edited when constants change.
        byName = new HashMap();
        TileFields[] all = values();
        int count = all.length;

        for(int i = 0; i < count; ++i) {
            TileFields field = all[i];
            byName.put(field.getFieldName(), field);
        }

    }
    private final short _thriftId;
    private final String _fieldName;

    public static TileFields findByThriftId(int fieldId) {
        // Unknown ids give null; findByThriftIdOrThrow turns that null into an exception.
        switch(fieldId) {
        case 1:
            return SERVER_BASE_URL;
        default:
            return null;
        }
    }

    public static TileFields findByThriftIdOrThrow(int fieldId) {
        TileFields fields = findByThriftId(fieldId);
        if(fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
        } else {
            return fields;
        }
    }

    public static TileFields findByName(String name) {
        // Unknown names, and null, return null from the HashMap lookup.
        return (TileFields)byName.get(name);
    }

    private TileFields(short thriftId, String fieldName) {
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
}
