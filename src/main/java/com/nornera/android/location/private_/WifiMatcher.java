/*
 * VisitMatcher that compares the GPS scans of two fingerprints. match runs the configured Matcher2
 * set on them and matchRules runs the MatchRule set. Both fingerprints must be non-null.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.util.Collection;

public class WifiMatcher extends VisitMatcher<GpsScan>
{

	public WifiMatcher(@NonNull Collection<Matcher2<GpsScan>> matchers, @NonNull Collection<MatchRule<GpsScan>> rules, int weight)
	{
		super(matchers, rules, weight);
	}

	@Override
	public MatcherResult match(@NonNull Fingerprint fingerprint1, @NonNull Fingerprint fingerprint2)
	{
		return matchByMatchers(fingerprint1.getGpsScan(), fingerprint2.getGpsScan());
	}

	@Override
	public TriggerResult matchRules(@NonNull Fingerprint fingerprint1, @NonNull Fingerprint fingerprint2)
	{
		return matchByRules(fingerprint1.getGpsScan(), fingerprint2.getGpsScan());
	}
}
