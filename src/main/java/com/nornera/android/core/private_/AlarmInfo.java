/*
 * Value object for one alarm: an int code, latency, interval, action, receiver class, description
 * and extras bundle. It is built through the nested Builder or converted from a TaskInfo by
 * fromTaskInfo. equals, hashCode and toString cover all seven fields. Alarm includes this value in
 * its own equality, and AlarmRecord wraps it in an AlarmInfoRecord for JSON storage.
 */
package com.nornera.android.core.private_;

import unnamed.PersistentBundle;

public class AlarmInfo
{
  private int code;
  private long latency;
  private long interval;
  private String action;
  private Class<?> receiverClass;
  private String description;
  private PersistentBundle extras;

  /**
   * Public, though normally reached through Builder.build. The builder's code is a primitive that
   * defaults to 0, while latency and interval fall back from null to 0 here.
   */
  public AlarmInfo(Builder builder)
  {
    this.code = builder.code;
    this.latency = builder.latency != null ? builder.latency : 0;
    this.interval = builder.interval != null ? builder.interval : 0;
    this.action = builder.action;
    this.receiverClass = builder.receiverClass;
    this.description = builder.description;
    this.extras = builder.extras;
  }

  @Override
  public boolean equals(Object o)
  {
    // Null-aware comparisons: two null actions, classes, descriptions or bundles count as equal.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AlarmInfo alarmInfo = (AlarmInfo) o;

    if (code != alarmInfo.code) return false;
    if (latency != alarmInfo.latency) return false;
    if (interval != alarmInfo.interval) return false;
    if (action != null ? !action.equals(alarmInfo.action) : alarmInfo.action != null) return false;
    if (receiverClass != null ? !receiverClass.equals(alarmInfo.receiverClass) : alarmInfo.receiverClass != null)
      return false;
    if (description != null ? !description.equals(alarmInfo.description) : alarmInfo.description != null)
      return false;
    return extras != null ? extras.equals(alarmInfo.extras) : alarmInfo.extras == null;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same seven fields equals compares, in a different order, which still keeps equal
    // objects hashing alike; the longs fold their halves by XOR.
    int result = code;
    result = 31 * result + (action != null ? action.hashCode() : 0);
    result = 31 * result + (receiverClass != null ? receiverClass.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (int) (latency ^ (latency >>> 32));
    result = 31 * result + (int) (interval ^ (interval >>> 32));
    result = 31 * result + (extras != null ? extras.hashCode() : 0);
    return result;
  }

  @Override
  public String toString()
  {
    return "AlarmInfo{" +
        "code=" + code +
        ", action='" + action + '\'' +
        ", receiverClass=" + receiverClass +
        ", description='" + description + '\'' +
        ", latency=" + latency +
        ", interval=" + interval +
        ", extras=" + extras +
        '}';
  }

  public int getCode()
  {
    return code;
  }

  public String getAction()
  {
    return action;
  }

  public Class<?> getReceiverClass()
  {
    return receiverClass;
  }

  public String getDescription()
  {
    return description;
  }

  public long getInterval()
  {
    return interval;
  }

  public long getLatency()
  {
    return latency;
  }

  public PersistentBundle getExtras()
  {
    return extras;
  }

  /**
   * Only a strictly positive interval counts: 0, the default when unset, and negative values both
   * return false.
   */
  public boolean hasInterval()
  {
    return interval > 0;
  }

  /**
   * Fluent builder; each setter returns this, and repeated calls keep the last value. Unset
   * latency and interval stay null until the AlarmInfo constructor turns them into 0.
   */
  public static class Builder
  {
    private int code;
    private String action;
    private Class<?> receiverClass;
    private String description;
    private Long latency;
    private Long interval;
    private PersistentBundle extras;

    public AlarmInfo build()
    {
      return new AlarmInfo(this);
    }

    public Builder setCode(int code)
    {
      this.code = code;
      return this;
    }

    public Builder setAction(String action)
    {
      this.action = action;
      return this;
    }

    public Builder setReceiverClass(Class<?> receiverClass)
    {
      this.receiverClass = receiverClass;
      return this;
    }

    public Builder setDescription(String description)
    {
      this.description = description;
      return this;
    }

    public Builder setLatency(long latency)
    {
      this.latency = latency;
      return this;
    }

    public Builder setInterval(long interval)
    {
      this.interval = interval;
      return this;
    }

    public Builder setExtras(PersistentBundle extras)
    {
      this.extras = extras;
      return this;
    }
  }

  /**
   * Copies only the alarm fields, renaming alarmCode to code and alarmReceivingClass to
   * receiverClass. Job id, backoff, network, periodic, maximum delay, charging and job service
   * class are dropped. TaskInfo getters return primitives, so latency and interval are always set;
   * a task that never set them gives 0, and hasInterval is then false.
   */
  public static AlarmInfo fromTaskInfo(TaskInfo taskInfo)
  {
    return new AlarmInfo.Builder()
        .setCode(taskInfo.getAlarmCode())
        .setInterval(taskInfo.getInterval())
        .setLatency(taskInfo.getLatency())
        .setAction(taskInfo.getAction())
        .setDescription(taskInfo.getDescription())
        .setReceiverClass(taskInfo.getAlarmReceivingClass())
        .setExtras(taskInfo.getExtras())
        .build();
  }

}
