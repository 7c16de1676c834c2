/*
 * Checks a VisitLocation and reports 2 when its level is at least minLevel and its activity is 0
 * or 1. It reports 0 in every other case, including a null location.
 */
package com.nornera.android.location.private_;

import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ScanQualityEvaluator
{
  /**
   * Only activity values 0 and 1 pass the check, and the set is unmodifiable so it cannot grow at
   * run time.
   */
  private static final Set<Integer> ALLOWED_VALUES = Collections.unmodifiableSet(new HashSet<>(
      Arrays.asList(0, 1)));
  private int minLevel;

  public ScanQualityEvaluator(int minLevel) {
    this.minLevel = minLevel;
  }

  /**
   * @return 2 (outdoor) when the location passes the checks, 0 (unknown) otherwise.
   */
  public int evaluate(@Nullable VisitLocation location) {
    int result = 0;

    if (location != null) {
      int level = location.getLevel();
      int activity = location.getActivity();

      // Example: with minLevel 75, level 80 and activity 1 give 2, while level 70 gives 0.
      if (level >= minLevel && ALLOWED_VALUES.contains(activity)) {
        result = 2;
      }
    }

    return result;
  }
}
