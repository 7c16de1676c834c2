/*
 * Names the ten Telemetry fields, pairing each with its numeric id and its name, and resolves a
 * constant from either. Name lookup uses a map filled once when the enum initializes. Id lookup is
 * a fixed switch whose cases must agree with the ids given to the constants.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum Telemetry$_Fields implements TFieldIdEnum {

    TELEMETRY_SERVER_URL((short) 1, "telemetryServerUrl"),

    REQUIRE_WIFI((short) 2, "requireWifi"),

    MIN_BATTERY_CHARGE((short) 3, "minBatteryCharge"),

    MAX_WAIT_MINUTES((short) 4, "maxWaitMinutes"),

    SEND_BUFFER_SIZE_KB((short) 5, "sendBufferSizeKb"),

    MAX_BUFFER_SIZE_KB((short) 6, "maxBufferSizeKb"),

    MAX_RETRIES((short) 7, "maxRetries"),

    BASE_RETRY_DELAY_SECONDS((short) 8, "baseRetryDelaySeconds"),

    ALWAYS_ENTRY_TYPE_WHITELIST((short) 9, "alwaysEntryTypeWhitelist"),

    PERMISSION_PERMITTING_ENTRY_TYPE_WHITELIST((short) 10, "permissionPermittingEntryTypeWhitelist");
    /**
     * Filled in the static block, since an enum constructor cannot touch static fields. It holds
     * one entry per constant, keyed by field name.
     */
    private static final Map byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    private Telemetry$_Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
    }

    /**
     * Returns null for an unknown or null name. Matching is exact and case-sensitive.
     */
    public static Telemetry$_Fields findByName(String s) {
        return (Telemetry$_Fields) byName.get(s);
    }

    /**
     * Maps ids 1 through 10 to their constants, and anything else, including 0 and negatives, to
     * null.
     */
    public static Telemetry$_Fields findByThriftId(int i) {
        Telemetry$_Fields fields;
        switch (i) {
            case 1:
                fields = TELEMETRY_SERVER_URL;
                break;
            case 2:
                fields = REQUIRE_WIFI;
                break;
            case 3:
                fields = MIN_BATTERY_CHARGE;
                break;
            case 4:
                fields = MAX_WAIT_MINUTES;
                break;
            case 5:
                fields = SEND_BUFFER_SIZE_KB;
                break;
            case 6:
                fields = MAX_BUFFER_SIZE_KB;
                break;
            case 7:
                fields = MAX_RETRIES;
                break;
            case 8:
                fields = BASE_RETRY_DELAY_SECONDS;
                break;
            case 9:
                fields = ALWAYS_ENTRY_TYPE_WHITELIST;
                break;
            case 10:
                fields = PERMISSION_PERMITTING_ENTRY_TYPE_WHITELIST;
                break;
            default:
                fields = null;
                break;
        }
        return fields;
    }

    /**
     * For callers that treat an unknown id as an error. For example, id 11 throws
     * IllegalArgumentException with the message "Field 11 doesn't exist!".
     */
    public static Telemetry$_Fields findByThriftIdOrThrow(int i) {
        Telemetry$_Fields fields = findByThriftId(i);
        if (fields == null) {
            throw new IllegalArgumentException((new StringBuilder("Field ")).append(i).append(" doesn't exist!").toString());
        } else {
            return fields;
        }
    }

    @Override
    public String getFieldName() {
        return _fieldName;
    }

    @Override
    public short getThriftFieldId() {
        return _thriftId;
    }

    static {
        // Runs after every constant has been constructed, which is why the name map is filled here
        // rather than in the constructor.
        for (Telemetry$_Fields fields : EnumSet.allOf(Telemetry$_Fields.class)) {
            byName.put(fields.getFieldName(), fields);
        }
    }
}
