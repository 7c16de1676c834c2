/*
 * VisitMatcher that compares the mobile network scans of two fingerprints. match runs the
 * configured Matcher2 set on them and matchRules runs the MatchRule set. Both fingerprints must be
 * non-null.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.util.Collection;

public class GeofenceMatcher extends VisitMatcher<MobileNetworkScan>
{
	
	public GeofenceMatcher(@NonNull Collection<Matcher2<MobileNetworkScan>> matchers, @NonNull Collection<MatchRule<MobileNetworkScan>> rules, int weight)
	{
		super(matchers, rules, weight);
	}

	@Override
	public MatcherResult match(@NonNull Fingerprint fingerprint1, @NonNull Fingerprint fingerprint2)
	{
		return matchByMatchers(fingerprint1.getMobileNetworkScan(), fingerprint2.getMobileNetworkScan());
	}

	@Override
	public TriggerResult matchRules(@NonNull Fingerprint fingerprint1, @NonNull Fingerprint fingerprint2)
	{
		return matchByRules(fingerprint1.getMobileNetworkScan(), fingerprint2.getMobileNetworkScan());
	}
}
