/*
 * Maps integer codes 0 to 3 to confidence levels and back; fromValue turns 0 and any unrecognised
 * number, such as -1 or 7, into UNKNOWN_CONFIDENCE rather than failing.
 */
package com.dalnelin.engine.api;

public enum ConfidenceLevel
{
	UNKNOWN_CONFIDENCE(0),
	LOW_CONFIDENCE(1),
	MEDIUM_CONFIDENCE(2),
	HIGH_CONFIDENCE(3);

	private int value;

	ConfidenceLevel(int value)
	{
		this.value = value;
	}

	public static ConfidenceLevel fromValue(int value)
	{
		switch (value)
		{
		case 1:
			return ConfidenceLevel.LOW_CONFIDENCE;
		case 2:
			return ConfidenceLevel.MEDIUM_CONFIDENCE;
		case 3:
			return ConfidenceLevel.HIGH_CONFIDENCE;
		case 0:
			/* falls through */
		default:
			return ConfidenceLevel.UNKNOWN_CONFIDENCE;
		}
	}

	public int getValue()
	{
		return this.value;
	}
}
