/*
 * Matcher2 over GpsScans that compares the distance between two fixes with a fixed threshold in
 * metres. It gives code 1 within the threshold and 2 beyond it, with the distance and a confidence
 * label attached. It gives code 0 with no data when a scan or geo point is missing. Its weight is
 * the accuracy level from the last full comparison.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

public class WifiRule implements Matcher2<GpsScan>
{

	private float threshold;
	private int level;

	public WifiRule(float threshold)
	{
		this.threshold = threshold;
		this.level = 1;
	}

	@Override
	public int getWeight()
	{
		return level;
	}

	@NonNull
	@Override
	public MatcherResult match(@Nullable GpsScan s1, @Nullable GpsScan s2)
	{

		if (s1 == null || s2 == null)
		{
			return new MatcherResult("gps_match", 0);
		}

		Set<Attribute> data = new HashSet<>();

		GeoPoint gp1 = s1.getGeoPoint();
		GeoPoint gp2 = s2.getGeoPoint();

		if (gp1 == null || gp2 == null)
		{
			return new MatcherResult("gps_match", 0);
		}

		MatcherResult result;
		// Overwritten on each comparison that gets this far. Early returns keep the previous
		// value, which starts at 1.
		level = accuracyLevel(s1.getAccuracy(), s2.getAccuracy());

		float distance = DistanceCalculator.distanceMeters(gp1.getLatitude(), gp1.getLongitude(), gp2.getLatitude(), gp2.getLongitude());

		data.add(new Attribute("gps_distance", Float.toString(distance)));
		ConfidenceLabel confidenceLabel = new ConfidenceLabel(level);
		data.add(new Attribute("confidence", confidenceLabel.getLabel()));

		// Inclusive, so a distance exactly equal to the threshold counts as within.
		if (distance <= threshold)
		{
			result = new MatcherResult("gps_match", 1, data);
		}
		else
		{
			result = new MatcherResult("gps_match", 2, data);
		}

		return result;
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

		WifiRule gpsRule = (WifiRule) o;

		// Only threshold takes part in equality; level does not.
		return Float.compare(gpsRule.threshold, threshold) == 0;

	}

	@Override
	public int hashCode()
	{
		return threshold != +0.0f ? Float.floatToIntBits(threshold) : 0;
	}

	// Lower accuracy values mean a more precise fix, hence a higher level
	private int accuracyLevel(float accuracy1, float accuracy2)
	{
		// Both accuracies must be below 50 for level 3. For example, 30 and 120 give level 2, and
		// 30 and 600 give level 1.
		if (accuracy1 >= 500 || accuracy2 >= 500)
		{
			return 1;
		}
		else if (accuracy1 >= 50 || accuracy2 >= 50)
		{
			return 2;
		}
		else
		{
			return 3;
		}
	}
}
