/*
 * MatchRule over VisitLocation values that looks only at the newer location. It yields trigger
 * value 2 when the type is 0 or 1 and the confidence is at least minConfidence. Otherwise it
 * yields 0, including when the new location is null. The old location is never read.
 */
package com.nornera.android.location.private_;

import android.support.annotation.Nullable;

public class FingerprintMatcher implements MatchRule<VisitLocation>
{

	private int minConfidence;

	/**
	 * @param minConfidence minimum activity confidence for the trigger to fire
	 */
	public FingerprintMatcher(int minConfidence)
	{
		this.minConfidence = minConfidence;
	}

	@Override
	public TriggerResult match(@Nullable VisitLocation oldLocation, @Nullable VisitLocation newLocation)
	{

		if (newLocation == null)
		{
			return new TriggerResult("activity_recognition_trigger", 0);
		}
		else
		{
			int currentType = newLocation.getType();

			// For example, with minConfidence 70, type 1 at confidence 70 gives 2 because the
			// bound is inclusive, while type 7 at confidence 95 gives 0.
			int currentConfidence = newLocation.getConfidence();

			// in_vehicle or on_bicycle
			if ((currentType == 0 || currentType == 1) && currentConfidence >= minConfidence)
			{
				return new TriggerResult("activity_recognition_trigger", 2);
			}
			else
			{
				return new TriggerResult("activity_recognition_trigger", 0);
			}
		}
	}
}
