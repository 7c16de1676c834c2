/*
 * Pairwise check on two possibly null values that returns a TriggerResult.
 */
package com.nornera.android.location.private_;

import android.support.annotation.Nullable;

public interface MatchRule<T>
{
	TriggerResult match(@Nullable T t1, @Nullable T t2);
}
