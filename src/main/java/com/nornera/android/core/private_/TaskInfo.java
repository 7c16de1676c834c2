/*
 * Description of a background task with no setters, built through its Builder. It carries alarm
 * settings (action, alarm code, receiving class, extras, latency, interval) and job settings (job
 * id, backoff policy, network type, periodic flag, maximum delay, charging, job service class).
 * The builder keeps boxed fields so an unset value is null, and the private constructor turns each
 * null into 0 or false. A task built with no setters therefore has every number 0, every flag
 * false and every object null. equals, hashCode and toString cover all fourteen fields, so two
 * tasks built with the same settings compare equal and hash alike.
 */
package com.nornera.android.core.private_;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.PersistentBundle;

public class TaskInfo
{

  /**
   * Values for backoffPolicy; an unset policy becomes 0, which equals BACKOFF_LINEAR.
   */
  public static final int BACKOFF_LINEAR = 0;
  public static final int BACKOFF_EXPONENTIAL = 1;
  /**
   * Values for networkType; an unset type becomes 0, the same as NETWORK_NONE. Nothing here checks
   * that a set value is one of these four.
   */
  public static final int NETWORK_NONE = 0;
  public static final int NETWORK_ANY = 1;
  public static final int NETWORK_UNMETERED = 2;
  public static final int NETWORK_NOT_ROAMING = 3;
  private long interval;
  private long latency;
  private String action;
  /**
   * Held by reference from the builder, so every task one builder produces shares the same bundle
   * object.
   */
  private PersistentBundle extras;
  private int alarmCode;
  private String description;
  private Class<?> alarmReceivingClass;
  private int jobId;
  private int backoffPolicy;
  private int networkType;
  private boolean periodic;
  private long maxExecutionDelay;
  private boolean requiresCharging;
  private Class<?> jobServiceClass;

  private TaskInfo(Builder builder)
  {
    // Each boxed builder field is unboxed with a fallback, so an unset value becomes 0 or false
    // instead of throwing on unboxing. A value explicitly set to 0 gives the same result, so the
    // two cases cannot be told apart afterwards.
    this.interval = builder.interval != null ? builder.interval : 0;
    this.latency = builder.latency != null ? builder.latency : 0;
    // Reference fields are taken as they are and stay null when unset.
    this.action = builder.action;
    this.extras = builder.extras;
    this.alarmCode = builder.alarmCode != null ? builder.alarmCode : 0;
    this.description = builder.description;
    this.alarmReceivingClass = builder.alarmReceivingClass;
    this.jobId = builder.jobId != null ? builder.jobId : 0;
    this.backoffPolicy = builder.backoffPolicy != null ? builder.backoffPolicy : 0;
    this.networkType = builder.networkType != null ? builder.networkType : 0;
    this.periodic = builder.periodic != null ? builder.periodic : false;
    this.maxExecutionDelay = builder.maxExecutionDelay != null ? builder.maxExecutionDelay : 0;
    this.requiresCharging = builder.requiresCharging != null ? builder.requiresCharging : false;
    this.jobServiceClass = builder.jobServiceClass;
  }

  public int getJobId()
  {
    return jobId;
  }

  public long getInterval()
  {
    return interval;
  }

  public long getLatency()
  {
    return latency;
  }

  public String getAction()
  {
    return action;
  }

  public PersistentBundle getExtras()
  {
    return extras;
  }

  public int getAlarmCode()
  {
    return alarmCode;
  }

  public String getDescription()
  {
    return description;
  }

  public Class<?> getAlarmReceivingClass()
  {
    return alarmReceivingClass;
  }

  public int getBackoffPolicy()
  {
    return backoffPolicy;
  }

  public int getNetworkType()
  {
    return networkType;
  }

  public boolean isPeriodic()
  {
    return periodic;
  }

  public long getMaxExecutionDelay()
  {
    return maxExecutionDelay;
  }

  public boolean isRequiresCharging()
  {
    return requiresCharging;
  }

  public Class<?> getJobServiceClass()
  {
    return jobServiceClass;
  }

  @Override
  public boolean equals(Object o)
  {
    // Compares the primitive fields first, then the reference fields with null-aware checks in
    // which two nulls count as equal; Class objects compare by identity through equals.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TaskInfo taskInfo = (TaskInfo) o;

    if (interval != taskInfo.interval) return false;
    if (latency != taskInfo.latency) return false;
    if (alarmCode != taskInfo.alarmCode) return false;
    if (jobId != taskInfo.jobId) return false;
    if (backoffPolicy != taskInfo.backoffPolicy) return false;
    if (networkType != taskInfo.networkType) return false;
    if (periodic != taskInfo.periodic) return false;
    if (maxExecutionDelay != taskInfo.maxExecutionDelay) return false;
    if (requiresCharging != taskInfo.requiresCharging) return false;
    if (action != null ? !action.equals(taskInfo.action) : taskInfo.action != null) return false;
    if (extras != null ? !extras.equals(taskInfo.extras) : taskInfo.extras != null) return false;
    if (description != null ? !description.equals(taskInfo.description) : taskInfo.description != null)
      return false;
    if (alarmReceivingClass != null ? !alarmReceivingClass.equals(taskInfo.alarmReceivingClass) : taskInfo.alarmReceivingClass != null)
      return false;
    return jobServiceClass != null ? jobServiceClass.equals(taskInfo.jobServiceClass) : taskInfo.jobServiceClass == null;

  }

  @Override
  public int hashCode()
  {
    // Each long is folded into an int by XORing its high and low halves, as Long.hashCode does; an
    // interval of 60000 fits in the low half and contributes 60000. Every field is then mixed in
    // by multiplying by 31, with booleans as 1 or 0 and nulls as 0, covering the same fields
    // equals compares.
    int result = (int) (interval ^ (interval >>> 32));
    result = 31 * result + (int) (latency ^ (latency >>> 32));
    result = 31 * result + (action != null ? action.hashCode() : 0);
    result = 31 * result + (extras != null ? extras.hashCode() : 0);
    result = 31 * result + alarmCode;
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (alarmReceivingClass != null ? alarmReceivingClass.hashCode() : 0);
    result = 31 * result + jobId;
    result = 31 * result + backoffPolicy;
    result = 31 * result + networkType;
    result = 31 * result + (periodic ? 1 : 0);
    result = 31 * result + (int) (maxExecutionDelay ^ (maxExecutionDelay >>> 32));
    result = 31 * result + (requiresCharging ? 1 : 0);
    result = 31 * result + (jobServiceClass != null ? jobServiceClass.hashCode() : 0);
    return result;
  }

  @Override
  public String toString()
  {
    // Strings are quoted, and null values print as null.
    return "TaskInfo{" +
        "interval=" + interval +
        ", latency=" + latency +
        ", action='" + action + '\'' +
        ", extras=" + extras +
        ", alarmCode=" + alarmCode +
        ", description='" + description + '\'' +
        ", alarmReceivingClass=" + alarmReceivingClass +
        ", jobId=" + jobId +
        ", backoffPolicy=" + backoffPolicy +
        ", networkType=" + networkType +
        ", periodic=" + periodic +
        ", maxExecutionDelay=" + maxExecutionDelay +
        ", requiresCharging=" + requiresCharging +
        ", jobServiceClass=" + jobServiceClass +
        '}';
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface BackoffPolicy
  {

  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface NetworkType
  {

  }

  /**
   * Fluent builder whose setters each return this; calling a setter twice keeps the last value.
   * One builder can build many tasks, and later setter calls do not change tasks already built,
   * since the constructor copies every field.
   */
  public static class Builder
  {

    /**
     * Boxed types let the builder tell an unset field (null) from one set to zero.
     */
    private Long interval;
    private Long latency;
    private String action;
    private PersistentBundle extras;
    private Integer alarmCode;
    private String description;
    private Class<?> alarmReceivingClass;
    private Integer jobId;
    private Integer backoffPolicy;
    private Integer networkType;
    private Boolean periodic;
    private Long maxExecutionDelay;
    private Boolean requiresCharging;
    private Class<?> jobServiceClass;

    /**
     * The job id is read only by job scheduling; the conversion to AlarmInfo ignores it.
     */
    public Builder setJobId(int id)
    {
      this.jobId = id;
      return this;
    }

    public Builder setInterval(long l)
    {
      this.interval = l;
      return this;
    }

    public Builder setLatency(long l)
    {
      this.latency = l;
      return this;
    }

    public Builder setAction(String s)
    {
      this.action = s;
      return this;
    }

    public Builder setAlarmReceivingClass(Class<?> receivingClass)
    {
      this.alarmReceivingClass = receivingClass;
      return this;
    }

    public Builder setExtras(PersistentBundle bundle)
    {
      this.extras = bundle;
      return this;
    }

    /**
     * fromTaskInfo turns this value into the AlarmInfo code.
     */
    public Builder setAlarmCode(int code)
    {
      this.alarmCode = code;
      return this;
    }

    public Builder setDescription(String s)
    {
      this.description = s;
      return this;
    }

    public Builder setBackoffPolicy(int policy)
    {
      this.backoffPolicy = policy;
      return this;
    }

    public Builder setNetworkType(int networkType)
    {
      this.networkType = networkType;
      return this;
    }

    public Builder setPeriodic(boolean periodic)
    {
      this.periodic = periodic;
      return this;
    }

    public Builder setMaxExecutionDelay(long maxExecutionDelay)
    {
      this.maxExecutionDelay = maxExecutionDelay;
      return this;
    }

    public Builder setRequiresCharging(boolean requiresCharging)
    {
      this.requiresCharging = requiresCharging;
      return this;
    }

    public Builder setJobServiceClass(Class<?> jobServiceClass)
    {
      this.jobServiceClass = jobServiceClass;
      return this;
    }

    /**
     * Never fails: no field is required and no value is checked.
     */
    public TaskInfo build()
    {
      return new TaskInfo(this);
    }

  }
}
