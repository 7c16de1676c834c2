/*
 * Pairs an AlarmInfo with the time it should fire and orders alarms by that time. The class serves
 * both as a Comparable element and as a Comparator, and both orderings look only at triggerTime.
 * equals and hashCode also include the info, so two alarms at the same time compare as 0 without
 * being equal.
 */
package com.nornera.android.core.private_;

import android.support.annotation.NonNull;

import java.util.Comparator;

public class Alarm implements Comparable, Comparator
{
  private AlarmInfo info;
  private long triggerTime;

  public Alarm(@NonNull AlarmInfo info, long triggerTime)
  {
    this.info = info;
    this.triggerTime = triggerTime;
  }

  public int getCode()
  {
    return info.getCode();
  }

  public AlarmInfo getInfo()
  {
    return info;
  }

  /**
   * Boxes the primitive time into a Long on each call; compareTriggerTimes relies on that for
   * Long.compareTo.
   */
  public Long getTriggerTime()
  {
    return triggerTime;
  }

  @Override
  public int compare(Object o, Object t1)
  {
    // Raw Comparator: arguments that are not Alarm objects throw ClassCastException from the
    // casts. The instance this is called on plays no part in the result.
    return compareTriggerTimes((Alarm) o, (Alarm) t1);
  }

  @Override
  public int compareTo(@NonNull Object o)
  {
    return compareTriggerTimeTo((Alarm) o);
  }

  public int compareTriggerTimes(Alarm a1, Alarm a2)
  {
    return a1.getTriggerTime().compareTo(a2.getTriggerTime());
  }

  public int compareTriggerTimeTo(@NonNull Alarm a)
  {
    // Ascending by time: 100 against 200 gives -1, 200 against 100 gives 1, and equal times give
    // 0, the same as compareTriggerTimes.
    return getTriggerTime() < a.getTriggerTime() ? -1 : getTriggerTime() > a.getTriggerTime() ? 1 : 0;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Alarm alarm = (Alarm) o;

    if (triggerTime != alarm.triggerTime) return false;
    return info != null ? info.equals(alarm.info) : alarm.info == null;
  }

  @Override
  public int hashCode()
  {
    int result = info != null ? info.hashCode() : 0;
    result = 31 * result + (int) (triggerTime ^ (triggerTime >>> 32));
    return result;
  }

  @Override
  public String toString()
  {
    return "Alarm{" +
        "info=" + info +
        ", triggerTime=" + triggerTime +
        '}';
  }
}
