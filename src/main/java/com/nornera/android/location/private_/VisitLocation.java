/*
 * Immutable pair of an integer activity type and a confidence, with equality over both fields and
 * a readable form that names the type through a fixed table.
 */
package com.nornera.android.location.private_;

public class VisitLocation
{

	private int type;
	private int confidence;

	public VisitLocation(int type, int confidence)
	{
		this.type = type;
		this.confidence = confidence;
	}

	public int getType()
	{
		return type;
	}

	public int getConfidence()
	{
		return confidence;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		VisitLocation that = (VisitLocation) o;

		if (type != that.type)
		{
			return false;
		}
		return confidence == that.confidence;

	}

	@Override
	public int hashCode()
	{
		// Combines the two fields with the usual 31 multiplier, so it agrees with equals. For
		// example, type 3 and confidence 80 give 31*3+80 = 173.
		int result = type;
		result = 31 * result + confidence;
		return result;
	}

	@Override
	public String toString()
	{
		return "DetectedActivity{" +
			"activityType=" + describeType() +
			", confidence=" + confidence +
			'}';
	}

	// Maps the numeric activity type to its label
	private String describeType()
	{
		switch (type)
		{
			case 0:
				return "in_vehicle";
			case 1:
				return "on_bicycle";
			case 2:
				return "on_foot";
			case 8:
				return "running";
			case 3:
				return "still";
			case 5:
				return "tilting";
			case 7:
				return "walking";
		}

		// Codes missing from the switch, such as 4 and 6, end up here.
		return "unknown";
	}
}
