/*
 * Maps Wi-Fi scan statistics to 2, 1 or 0 using thresholds from VisitConfig. Four rules are tried
 * in a fixed order and the first match wins, so an earlier rule hides any later one that would
 * also match. A level average of exactly 0 skips every rule and gives 0.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class EnvironmentClassifier
{
  @NonNull
  private VisitConfig config;

  /**
   * A null config is replaced by a default VisitConfig, so the rules below never read a null
   * config.
   */
  public EnvironmentClassifier(@Nullable VisitConfig config) {
    this.config = config != null
        ? config
        : new VisitConfig();
  }

  /**
   * Classifies the scan stats: 2 (outdoor), 1 (indoor) or 0 (unknown).
   */
  public int classify(@NonNull WifiScanStats stats) {
    if (!stats.hasNoLevel()) {
      // Order matters: stats meeting both matchesIndoorRange and matchesWeakIndoor return 2, never
      // 1.
      if (matchesIndoorRange(stats)) {
        return 2;
      } else if (matchesWeakIndoor(stats)) {
        return 1;
      } else if (matchesOutdoorRange(stats)) {
        return 1;
      } else if (matchesMixed(stats)) {
        return 2;
      }
    }

    return 0;
  }

  private boolean matchesIndoorRange(WifiScanStats stats) {
    return stats.getAccessPointsCount() >= config.getMinAccessPoints()
        && stats.getLevelAverage() <= config.getLevelAverageThreshold();
  }

  private boolean matchesWeakIndoor(WifiScanStats stats) {
    // Enough first-order access points is sufficient on its own. The second-order branch also
    // needs the average level to reach getMinLevelAverage.
    return stats.getFirstOrderCount() >= config.getFirstOrderThreshold()
        || (stats.getSecondOrderCount() >= config.getSecondOrderThreshold() &&
        stats.getLevelAverage() >= config.getMinLevelAverage());
  }

  private boolean matchesOutdoorRange(WifiScanStats stats) {
    return stats.getAccessPointsCount() <= config.getAccessPointsThreshold() &&
        stats.getSecondOrderCount() <= config.getSecondOrderThreshold() &&
        stats.getLevelAverage() >= config.getLevelAverageThreshold();
  }

  private boolean matchesMixed(WifiScanStats stats) {
    return (stats.getAccessPointsCount() >= config.getAccessPointsThreshold()
        && stats.getLevelAverage() <= config.getLevelAverageThreshold()) ||
        (stats.getSecondOrderCount() <= config.getSecondOrderThreshold()
            && stats.getLevelAverage() >= config.getLevelAverageThreshold());
  }
}
