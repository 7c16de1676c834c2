/*
 * VisitMatcher that compares the Wi-Fi scans of two fingerprints. match runs the configured
 * Matcher2 set on them and matchRules runs the MatchRule set. Both fingerprints must be non-null.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.util.Collection;

public class VisitMatcherState extends VisitMatcher<WifiScan>
{
	
	public VisitMatcherState(@NonNull Collection<Matcher2<WifiScan>> matchers, @NonNull Collection<MatchRule<WifiScan>> rules, int weight)
	{
		super(matchers, rules, weight);
	}

	@Override
	public MatcherResult match(@NonNull Fingerprint fingerprint1, @NonNull Fingerprint fingerprint2)
	{
		return matchByMatchers(fingerprint1.getWifiScan(), fingerprint2.getWifiScan());
	}

	@Override
	public TriggerResult matchRules(@NonNull Fingerprint fingerprint1, @NonNull Fingerprint fingerprint2)
	{
		return matchByRules(fingerprint1.getWifiScan(), fingerprint2.getWifiScan());
	}
}
