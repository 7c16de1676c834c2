/*
 * Base class for comparing one kind of scan taken from two fingerprints. A subclass extracts that
 * scan from each Fingerprint and calls matchByMatchers or matchByRules. matchByMatchers keeps the
 * non-mismatch result of the heaviest Matcher2 and stores that matcher's weight in bestWeight.
 * matchAll runs match on each VisitMatcher and then reads bestWeight, so the two steps have to
 * happen in that order on the same instance.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public abstract class VisitMatcher<T>
{

	//region fields
	private Set<Matcher2<T>> matchers;
	private Set<MatchRule<T>> rules;
	/**
	 * This VisitMatcher's own fixed weight. matchAll uses it to break ties between equal best
	 * weights.
	 */
	private int weight;
	/**
	 * Weight of the winning Matcher2 from the latest matchByMatchers call. It is reset to 0 at the
	 * start of each call and stays 0 when every matcher reports a mismatch.
	 */
	private int bestWeight;
	//endregion

	//region methods
	VisitMatcher(@NonNull Collection<Matcher2<T>> matchers, @NonNull Collection<MatchRule<T>> rules, int weight)
	{
		// Copying into HashSets collapses duplicates and leaves iteration order unspecified. When
		// weights are equal, that order decides which matcher or rule wins.
		this.matchers = new HashSet<>(matchers);
		this.rules = new HashSet<>(rules);
		this.weight = weight;
	}

	private int getBestWeight()
	{
		return bestWeight;
	}

	public int getWeight()
	{
		return weight;
	}

	MatcherResult matchByMatchers(@Nullable T t1, @Nullable T t2)
	{

		MatcherResult bestMatch = new MatcherResult("unknown", 0);
		int bestWeight = 0, currWeight;

		this.bestWeight = 0;

		for (Matcher2<T> matcher : matchers)
		{
			MatcherResult matcherResult = matcher.match(t1, t2);
			if (!matcherResult.isMismatch())
			{
				currWeight = matcher.getWeight();

				// The comparison is strict. A matcher that only ties the current best does not
				// replace it, and a weight of 0 or less never wins, which leaves the "unknown"
				// default in place.
				if (currWeight > bestWeight)
				{
					bestWeight = currWeight;
					this.bestWeight = bestWeight;
					bestMatch = matcherResult;
				}
			}
		}

		return bestMatch;
	}

	TriggerResult matchByRules(@Nullable T t1, @Nullable T t2)
	{
		// The first rule that triggers, in set order, is returned, and the remaining rules are not
		// evaluated.
		for (MatchRule<T> rule : rules)
		{
			TriggerResult triggerResult = rule.match(t1, t2);
			if (triggerResult.isTriggered())
			{
				return triggerResult;
			}
		}
		return new TriggerResult("unknown", 0); //Default
	}

	public abstract MatcherResult match(@NonNull Fingerprint lastFingerprint, @NonNull Fingerprint currentFingerprint);

	public abstract TriggerResult matchRules(@NonNull Fingerprint lastFingerprint, @NonNull Fingerprint currentFingerprint);

	/**
	 * Matches and selects the best event
	 *
	 * @param matchers  the set of VisitMatcher to use in the match
	 * @param lastFp    the last Fingerprint
	 * @param currentFp the current Fingerprint
	 * @return MatcherResult with the match result
	 */
	public static MatcherResult matchAll(@NonNull Set<VisitMatcher> matchers, @Nullable Fingerprint lastFp, @Nullable Fingerprint currentFp)
	{

		MatcherResult bestMatch = new MatcherResult("unknown", 0);

		// If either fingerprint is null, no matcher runs and the "unknown" result is returned.
		if (lastFp != null && currentFp != null)
		{
			int bestWeight = 0, currentWeight;
			int bestRegionWeight = -1;

			for (VisitMatcher<?> matcher : matchers)
			{
				MatcherResult result = matcher.match(lastFp, currentFp);
				// Read immediately after match, so it reflects this call. This relies on the
				// subclass's match going through matchByMatchers, as the subclasses here do.
				int regionWeight = matcher.getBestWeight();
				currentWeight = matcher.getWeight();
				if (!result.isMismatch())
				{
					// Ranks first by the winning Matcher2 weight and then by the VisitMatcher's
					// own weight. For example, region weights 2 and 2 with own weights 5 and 3
					// pick the first. Because bestRegionWeight starts at -1, a result with region
					// weight 0 can still win when its own weight is 0 or more.
					if (regionWeight > bestWeight || (regionWeight == bestWeight && currentWeight > bestRegionWeight))
					{
						bestWeight = regionWeight;
						bestRegionWeight = currentWeight;
						bestMatch = result;
					}
				}
			}
		}
		return bestMatch;
	}

	//endregion

}
