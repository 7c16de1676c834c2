/*
 * Summary of one Wi-Fi scan: the access point count, the mean signal level, and the counts of
 * strong (first order) and mid-range (second order) levels. Instances are built only through
 * fromScans, which walks the scan once, and have no setters.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.private_.IntegerRange;

import java.util.Collection;

public class WifiScanStats
{

  /**
   * Levels within this range count as second order. A level of -69 or above counts as first order
   * and is checked first.
   */
  @VisibleForTesting
  static final IntegerRange LEVEL_RANGE = IntegerRange.of(-80, -70);

  private int accessPointsCount;
  private double levelAverage;
  private int firstOrderCount;
  private int secondOrderCount;

  private WifiScanStats() {
  }

  public static WifiScanStats fromScans(@NonNull Collection<WifiScanItem> scans) {
    WifiScanStats stats = new WifiScanStats();

    // The count includes every item, also those that are neither strong nor weak, and it is the
    // divisor of the average.
    stats.accessPointsCount = scans.size();

    // Empty scans skip the division and leave the average at 0, which hasNoLevel reports.
    if (!scans.isEmpty()) {
      for (WifiScanItem item : scans) {
        int level = item.getLevel();
        stats.levelAverage += level;

        if (isStrong(level)) {
          stats.firstOrderCount++;
        } else if (isWeak(level)) {
          stats.secondOrderCount++;
        }
      }

      // Example: levels -60, -75 and -90 sum to -225, so the average is -75. Here -60 is first
      // order, -75 is second order and -90 is neither.
      stats.levelAverage /= stats.accessPointsCount;
    }

    return stats;
  }

  private static boolean isStrong(int level) {
    return level >= -69;
  }

  private static boolean isWeak(int level) {
    return LEVEL_RANGE.contains(level);
  }

  /**
   * True for an empty scan, and also when real levels happen to average exactly 0.
   */
  public boolean hasNoLevel() {
    return levelAverage == 0;
  }

  public int getAccessPointsCount() {
    return accessPointsCount;
  }

  public double getLevelAverage() {
    return levelAverage;
  }

  public int getFirstOrderCount() {
    return firstOrderCount;
  }

  public int getSecondOrderCount() {
    return secondOrderCount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    WifiScanStats that = (WifiScanStats) o;

    if (accessPointsCount != that.accessPointsCount) {
      return false;
    }
    if (Double.compare(that.levelAverage, levelAverage) != 0) {
      return false;
    }
    if (firstOrderCount != that.firstOrderCount) {
      return false;
    }
    return secondOrderCount == that.secondOrderCount;
  }

  @Override
  public int hashCode() {
    int result;
    long temp;
    result = accessPointsCount;
    temp = Double.doubleToLongBits(levelAverage);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + firstOrderCount;
    result = 31 * result + secondOrderCount;
    return result;
  }

  @Override
  public String toString() {
    return "WifiScanStats{" +
        "accessPointsCount=" + accessPointsCount +
        ", levelAverage=" + levelAverage +
        ", firstOrderCount=" + firstOrderCount +
        ", secondOrderCount=" + secondOrderCount +
        '}';
  }
}
