/*
 * Pairwise comparison that returns a MatcherResult, plus a weight used to rank matchers.
 */
package com.nornera.android.location.private_;

import android.support.annotation.Nullable;

public interface Matcher2<T>
{

	int getWeight();

	MatcherResult match(@Nullable T t1, @Nullable T t2);

}
