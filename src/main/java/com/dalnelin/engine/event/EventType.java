/*
 * Numbers every event the engine passes around, from 0 to 63 with no gaps, and converts between
 * constants and their ints. The int, not the constant, is what goes into Message.what,
 * EventController's int-typed methods and the EngineNative calls, so fromValue is the way back to
 * a constant on the receiving side. Each constant has its own value, and every value has a case in
 * fromValue.
 */
package com.dalnelin.engine.event;

import org.apache.thrift.TEnum;

public enum EventType implements TEnum {
    // Engine Messages
    NONE(0),
    /**
     * Values run consecutively in declaration order, so each value currently equals the constant's
     * ordinal. fromValue does not rely on that, so a new constant needs both a unique value and
     * its own case there.
     */
    ENGINE_START(1),
    ENGINE_START_RESPONSE(2),
    ENGINE_START_API_RESPONSE(3),
    ENGINE_START_TIMEOUT_TICK(4),
    ENGINE_STOP(5),
    ENGINE_STOP_RESPONSE(6),
    ENGINE_STOP_API_RESPONSE(7),
    ENGINE_STATUS_FOREGROUND(8),
    ENGINE_STATUS_BACKGROUND(9),

    // Location Messages
    /**
     * An updated user location.
     */
	LOCATION_UPDATE(10),
    LOCATION_UPDATE_PROCESSED(11),
    LOCATION_GET_CACHED(12),
    LOCATION_REQUEST(13),
    LOCATION_POLL_TICK(14),

    // Network Messages
	NETWORK_REQUEST(15),
	NETWORK_ERROR_RESPONSE(16),
	TILE_PRELOAD_REQUEST(17),
	TILE_RESPONSE(18),

    // Place Messages
    PLACE_ATTACH_START_RESPONSE(19),
    PLACE_ATTACH_MODEL_RESPONSE(20),
    PLACE_ATTACH_REQUEST(21),
	NEAR_REQUEST(22),
	API_PLACE_CANDIDATES_RESPONSE(23),
	DATAFLOW_PLACE_CANDIDATES_RESPONSE(24),
	DATAFLOW_NEAR_RESPONSE(25),

	// Circumstances and Visits
	DATAFLOW_CIRCUMSTANCE(26),
	DATAFLOW_CIRCUMSTANCE_ERROR(27),
	DATAFLOW_VISIT(28),
	API_CIRCUMSTANCE_OCCURRED(29),
	API_CIRCUMSTANCE_ERROR(30),

	// Error Messages
    DEBUG_MESSAGE(31),
	/**
	 * EventController.sendError posts its native error messages under this type. The value 32
	 * passes through NativeEvent and fromValue and comes back as this constant.
	 */
	ERROR_MESSAGE(32),
	INFO_MESSAGE(33),

    // Telemetry Messages
	TELEMETRY_LOG_EVENT(34),
	TELEMETRY_SEND_TICK(35),
    TELEMETRY_POST_REQUEST(36),
    TELEMETRY_RESPONSE_MESSAGE(37),
    TELEMETRY_LACK_PERMISSION(38),
    TELEMETRY_NO_LOG_ENTERPRISE(39),
    TELEMETRY_RETRY_TICK(40),
    TELEMETRY_NOT_IN_WHITELIST(41),
    DEBUG_ENGINE_START(42),

    TEST_EVENT(43),

    //Config Messages
    CONFIG_UPDATE_TICK(44),
    CONFIG_RETRY_TICK(45),
    CONFIG_SERVER_RESPONSE(46),
    NEW_CONFIG(47),
    STARTING_CONFIG(48),
    FORCED_CONFIG_API_RESPONSE(49),
    NO_WRITE_TELEMETRY_NOT_CONFIGURED(50),
    NO_SEND_TELEMETRY_NOT_CONFIGURED(51),
    DATAFLOW_QUEUE_CLEAR(52),
    DATAFLOW_STOPPED(53),
    VISIT_MESSAGE(54),
    PLACE_ATTACH_STATE_UPDATE(55),
    INFO_MESSAGE_TICK(56),

    // User Activity messages
    ACTIVITY_UPDATE(57),
    DIAGNOSTIC_MESSAGE(58),
    API_ACTIVITY_UPDATE(59),

    LISP_GENERAL_QUEUE_CLEAR(60),

    // Visit state query messages
    VISIT_STATE_REQUEST(61),
    VISIT_STATE_RESPONSE(62),

    /**
     * The last constant holds the highest value, 63, and the semicolon ends the constant list.
     */
    LOCATION_BACKGROUND_TIME_END(63);

	/**
	 * Fixed int for the constant, set once by the constructor and returned by getValue.
	 */
	private final int value;

	private EventType(int value) {
		this.value = value;
	}

	/**
	 * @return the type with the given value, or null if there is none.
	 */
	public static EventType fromValue(int value) {
        EventType type;
        // Maps each value through an explicit case. For example, fromValue(32) hits case 32 and
        // gives ERROR_MESSAGE, while 64 or -1 fall through to default.
        switch (value) {
			case 0: type = NONE; break;
			case 1: type = ENGINE_START; break;
			case 2: type = ENGINE_START_RESPONSE; break;
			case 3: type = ENGINE_START_API_RESPONSE; break;
			case 4: type = ENGINE_START_TIMEOUT_TICK; break;
			case 5: type = ENGINE_STOP; break;
			case 6: type = ENGINE_STOP_RESPONSE; break;
			case 7: type = ENGINE_STOP_API_RESPONSE; break;
    		case 8: type = ENGINE_STATUS_FOREGROUND; break;
			case 9: type = ENGINE_STATUS_BACKGROUND; break;

			case 10: type = LOCATION_UPDATE; break;
    		case 11: type = LOCATION_UPDATE_PROCESSED; break;
			case 12: type = LOCATION_GET_CACHED; break;
			case 13: type = LOCATION_REQUEST; break;
			case 14: type = LOCATION_POLL_TICK; break;
            // Listed among the location cases even though its value is the largest, which is
            // harmless because the switch matches by value, not by position.
            case 63: type = LOCATION_BACKGROUND_TIME_END; break;

			case 15: type = NETWORK_REQUEST; break;
			case 16: type = NETWORK_ERROR_RESPONSE; break;
			case 17: type = TILE_PRELOAD_REQUEST; break;
			case 18: type = TILE_RESPONSE; break;

			case 19: type = PLACE_ATTACH_START_RESPONSE; break;
			case 20: type = PLACE_ATTACH_MODEL_RESPONSE; break;
			case 21: type = PLACE_ATTACH_REQUEST; break;

            case 22: type = NEAR_REQUEST; break;
			case 23: type = API_PLACE_CANDIDATES_RESPONSE; break;
			case 24: type = DATAFLOW_PLACE_CANDIDATES_RESPONSE; break;
			case 25: type = DATAFLOW_NEAR_RESPONSE; break;

            case 26: type = DATAFLOW_CIRCUMSTANCE; break;
            case 27: type = DATAFLOW_CIRCUMSTANCE_ERROR; break;
			case 28: type = DATAFLOW_VISIT; break;
			case 29: type = API_CIRCUMSTANCE_OCCURRED; break;
			case 30: type = API_CIRCUMSTANCE_ERROR; break;

			case 31: type = DEBUG_MESSAGE; break;
			case 32: type = ERROR_MESSAGE; break;
			case 33: type = INFO_MESSAGE; break;

			case 34: type = TELEMETRY_LOG_EVENT; break;
			case 35: type = TELEMETRY_SEND_TICK; break;
            case 36: type = TELEMETRY_POST_REQUEST; break;
            case 37: type = TELEMETRY_RESPONSE_MESSAGE; break;
            case 38: type = TELEMETRY_LACK_PERMISSION; break;
            case 39: type = TELEMETRY_NO_LOG_ENTERPRISE; break;
            case 40: type = TELEMETRY_RETRY_TICK; break;
            case 41: type = TELEMETRY_NOT_IN_WHITELIST; break;
            case 42: type = DEBUG_ENGINE_START; break;

            case 43: type = TEST_EVENT; break;

            case 44: type = CONFIG_UPDATE_TICK; break;
            case 45: type = CONFIG_RETRY_TICK; break;
            case 46: type = CONFIG_SERVER_RESPONSE; break;
            case 47: type = NEW_CONFIG; break;
            case 48: type = STARTING_CONFIG; break;
            case 49: type = FORCED_CONFIG_API_RESPONSE; break;
            case 50: type = NO_WRITE_TELEMETRY_NOT_CONFIGURED; break;
            case 51: type = NO_SEND_TELEMETRY_NOT_CONFIGURED; break;
            case 52: type = DATAFLOW_QUEUE_CLEAR; break;
            case 53: type = DATAFLOW_STOPPED; break;
            case 54: type = VISIT_MESSAGE; break;
            case 55: type = PLACE_ATTACH_STATE_UPDATE; break;
            case 56: type = INFO_MESSAGE_TICK; break;
            case 57: type = ACTIVITY_UPDATE; break;
            case 58: type = DIAGNOSTIC_MESSAGE; break;
            case 59: type = API_ACTIVITY_UPDATE; break;
            case 60: type = LISP_GENERAL_QUEUE_CLEAR; break;
            case 61: type = VISIT_STATE_REQUEST; break;
            case 62: type = VISIT_STATE_RESPONSE; break;

            // Any int without a case, including negatives and values above 63, yields null.
            // NativeEvent stores that null as its type, and the dispatcher's log line prints it as
            // "null".
            default: type = null; break;
		}
        return type;
	}

    /**
     * Implements IntValue and is the inverse of fromValue, so fromValue(x.getValue()) returns x
     * for every constant.
     */
    @Override
    public int getValue() {
        return value;
    }
}
