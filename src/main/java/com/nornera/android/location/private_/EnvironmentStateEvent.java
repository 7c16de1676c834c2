/*
 * Bus event carrying an environment state and the time it was determined. Equality and hash use
 * both fields, so two events with the same state but different timestamps are unequal.
 */
package com.nornera.android.location.private_;

import com.nornera.android.location.Event;

public class EnvironmentStateEvent implements Event
{

  private int environmentState;
  private long timestamp;

  /**
   * EnvironmentStateManager passes TimeProvider.getTime() as the timestamp.
   */
  public EnvironmentStateEvent(int visitState, long timestamp) {
    this.environmentState = visitState;
    this.timestamp = timestamp;
  }

  public int getEnvironmentState() {
    return environmentState;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    EnvironmentStateEvent that = (EnvironmentStateEvent) o;

    if (environmentState != that.environmentState) {
      return false;
    }
    return timestamp == that.timestamp;
  }

  @Override
  public int hashCode() {
    int result = environmentState;
    // Folds the 64-bit timestamp into 32 bits by XOR of its upper and lower halves, then mixes it
    // with the state using the usual factor 31.
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "EnvironmentStateEvent{" +
        "environmentState=" + describeState(environmentState) +
        ", timestamp=" + timestamp +
        '}';
  }

  /**
   * Any value other than 1 or 2, including 0, prints as unknown.
   */
  public static String describeState(int state) {
    String result;

    switch (state) {
      case 1:
        result = "[INDOOR]";
        break;
      case 2:
        result = "[OUTDOOR]";
        break;
      default:
        result = "[UNKNOWN]";
    }

    return result;
  }
}
