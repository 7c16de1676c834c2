/*
 * Models an analytics event as an integer id plus a mutable map from key to value. The put methods
 * store boxed values and overwrite any earlier value under the same key. equals and hashCode use
 * the id and the map contents, so events with the same id and equal entries compare equal.
 */
package com.nornera.android.core.private_;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents an analytics event.
 */
class AnalyticsEvent {

  private int eventId;

  private Map<String, Object> values;

  AnalyticsEvent(int eventId) {
    this.eventId = eventId;
    values = new HashMap<>();
  }

  public void putInt(@NonNull String key, int value) {
    values.put(key, value);
  }

  public void putBoolean(@NonNull String key, boolean value) {
    values.put(key, value);
  }

  public void putDouble(@NonNull String key, double value) {
    values.put(key, value);
  }

  public void putFloat(@NonNull String key, float value) {
    values.put(key, value);
  }

  public void putLong(@NonNull String key, long value) {
    values.put(key, value);
  }

  public void putString(@NonNull String key, String value) {
    values.put(key, value);
  }

  int getEventId() {
    return eventId;
  }

  /**
   * Returns the live map, so a caller's changes alter this event, its equality and its hash.
   */
  Map<String, Object> getValues() {
    return values;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    AnalyticsEvent that = (AnalyticsEvent) o;

    if (eventId != that.eventId) {
      return false;
    }
    return values != null ? values.equals(that.values) : that.values == null;

  }

  @Override
  public int hashCode() {
    int result = eventId;
    result = 31 * result + (values != null ? values.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AnalyticsEvent{" +
        "mEventId='" + eventId + '\'' +
        ", mEventValues=" + formatValues() +
        '}';
  }

  /**
   * Writes every entry followed by a comma, for example {a: 1,}; an empty map gives {}. Entry
   * order follows HashMap iteration, not insertion order.
   */
  private String formatValues() {
    StringBuilder builder = new StringBuilder();

    builder.append("{");
    for (String key : values.keySet()) {
      builder.append(key)
          .append(": ")
          .append(values.get(key))
          .append(",");
    }
    builder.append("}");

    return builder.toString();
  }
}
