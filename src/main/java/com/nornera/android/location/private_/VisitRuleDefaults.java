/*
 * MatchRule over two WifiScans. It yields trigger value 1 only when the earlier scan has no
 * connected access point and the later one does. Every other case yields 0, including a null scan
 * or a null measure collection.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;

public class VisitRuleDefaults implements MatchRule<WifiScan>
{

	@NonNull
	@Override
	public TriggerResult match(@Nullable WifiScan w1, @Nullable WifiScan w2)
	{

		if (w1 == null || w2 == null)
		{
			return new TriggerResult("wifi_trigger", 0);
		}

		Collection<AccessPointMeasure> aps1 = w1.getAccessPointMeasures();
		Collection<AccessPointMeasure> aps2 = w2.getAccessPointMeasures();

		if (aps1 == null || aps2 == null)
		{
			return new TriggerResult("wifi_trigger", 0);
		}
		if (!containsConnected(aps1) && containsConnected(aps2))
		{
			return new TriggerResult("wifi_trigger", 1);
		}
		else
		{
			return new TriggerResult("wifi_trigger", 0);
		}

	}

	private boolean containsConnected(Collection<AccessPointMeasure> aps)
	{
		// Returns at the first connected measure; an empty collection counts as not connected.
		for (AccessPointMeasure ap : aps)
		{
			if (ap.isConnected())
				return true;
		}

		return false;
	}

}
