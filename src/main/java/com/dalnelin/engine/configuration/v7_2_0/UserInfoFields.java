/*
 * Maps UserInfo's fields between their numeric ids (orgId 1, factualUserId 2) and their names.
 * Lookup by id uses a switch, and lookup by name uses a map built once when the enum loads.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum UserInfoFields implements TFieldIdEnum {
    
    ORG_ID((short)1, "orgId"),
    FACTUAL_USER_ID((short)2, "factualUserId");

    private static final Map byName;

    static {
        // Built from values(), so every constant's name is covered automatically; the id switch in
        // findByThriftId must be edited by hand when constants change.
        byName = new HashMap();
        UserInfoFields[] all = values();
        int count = all.length;

        for(int i = 0; i < count; ++i) {
            UserInfoFields field = all[i];
            byName.put(field.getFieldName(), field);
        }

    }
    private final short _thriftId;
    private final String _fieldName;

    public static UserInfoFields findByThriftId(int fieldId) {
        // For example, 2 gives FACTUAL_USER_ID, while 0, 3 or any negative id gives null.
        switch(fieldId) {
        case 1:
            return ORG_ID;
        case 2:
            return FACTUAL_USER_ID;
        default:
            return null;
        }
    }

    /**
     * For callers that must treat an unknown id as an error; the exception message includes the
     * rejected id.
     */
    public static UserInfoFields findByThriftIdOrThrow(int fieldId) {
        UserInfoFields fields = findByThriftId(fieldId);
        if(fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
        } else {
            return fields;
        }
    }

    public static UserInfoFields findByName(String name) {
        // Unknown names, and null, return null.
        return (UserInfoFields)byName.get(name);
    }

    private UserInfoFields(short thriftId, String fieldName) {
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
