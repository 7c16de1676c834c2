/*
 * Names the four fields of AndroidPollingSettings, each with its numeric id and wire name, and
 * resolves them both ways: by name through a map filled once during class initialization, and by
 * id through a fixed switch. findByThriftId returns null for an unknown id, while
 * findByThriftIdOrThrow turns that case into an exception.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum AndroidPollingSettings$_Fields implements TFieldIdEnum {
	POLL_RATE_SECONDS((short) 1, "pollRateSeconds"),
	PRIORITY((short) 2, "priority"),
	MIN_LOCATION_DELTA_METERS((short) 3, "minLocationDeltaMeters"),
	MAX_UPDATE_RATE_SECONDS((short) 4, "maxUpdateRateSeconds");

	/**
	 * Filled from every constant in the static block; findByName returns null for an unknown name.
	 */
	private static final Map byName = new HashMap();
	private final short _thriftId;
	private final String _fieldName;

	static {
		Iterator iterator = EnumSet.allOf(AndroidPollingSettings$_Fields.class)
				.iterator();

		while (iterator.hasNext()) {
			AndroidPollingSettings$_Fields field = (AndroidPollingSettings$_Fields) iterator
					.next();
			byName.put(field.getFieldName(), field);
		}

	}

	private AndroidPollingSettings$_Fields(short thriftId, String fieldName) {
		this._thriftId = thriftId;
		this._fieldName = fieldName;
	}

	public static AndroidPollingSettings$_Fields findByName(String name) {
		return (AndroidPollingSettings$_Fields) byName.get(name);
	}

	/**
	 * Ids 1–4 follow declaration order; any other value, including 0 or a negative, gives null.
	 */
	public static AndroidPollingSettings$_Fields findByThriftId(int fieldId) {
		switch (fieldId) {
		case 1:
			return POLL_RATE_SECONDS;
		case 2:
			return PRIORITY;
		case 3:
			return MIN_LOCATION_DELTA_METERS;
		case 4:
			return MAX_UPDATE_RATE_SECONDS;
		default:
			return null;
		}
	}

	/**
	 * For example, id 7 throws IllegalArgumentException with the message "Field 7 doesn't exist!".
	 */
	public static AndroidPollingSettings$_Fields findByThriftIdOrThrow(int fieldId) {
		AndroidPollingSettings$_Fields field = findByThriftId(fieldId);
		if (field == null) {
			throw new IllegalArgumentException("Field " + fieldId
					+ " doesn\'t exist!");
		} else {
			return field;
		}
	}

	@Override
	public String getFieldName() {
		return this._fieldName;
	}

	@Override
	public short getThriftFieldId() {
		return this._thriftId;
	}
}
