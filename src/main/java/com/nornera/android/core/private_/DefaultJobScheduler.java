/*
 * Routes each schedule, cancel and isScheduled call to either the job methods or an
 * AlarmScheduler, choosing by isJobServiceEnabled. That method returns false, so every call
 * reaches the alarm path. There, a TaskInfo is converted to an AlarmInfo before scheduling, and
 * cancel and lookup pass the int id straight to the AlarmScheduler.
 */
package com.nornera.android.core.private_;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.schedulers.alarm.AlarmScheduler;

/**
 * Schedules tasks as alarms while job services are not enabled.
 */
public class DefaultJobScheduler implements JobScheduler2
{

  private TaskExecutor taskExecutor;
  private AlarmScheduler alarmScheduler;

  public DefaultJobScheduler(
      @NonNull Context context,
      @NonNull TaskExecutor taskExecutor,
      @NonNull AlarmScheduler alarmScheduler
  )
  {
    // The constructor also stores the context through ContextHolder, so creating a scheduler has
    // that side effect.
    ContextHolder.setContext(context);
    this.taskExecutor = taskExecutor;
    this.alarmScheduler = alarmScheduler;
  }

  @Override
  public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler)
  {
    // The handler goes only to the alarm scheduler.
    alarmScheduler.setUncaughtExceptionHandler(handler);
  }

  @Override
  public boolean schedule(TaskInfo taskInfo)
  {
    return isJobServiceEnabled() ? scheduleJob(taskInfo) : scheduleAlarm(taskInfo);
  }

  @Override
  public void cancel(int id)
  {
    if (isJobServiceEnabled())
    {
      cancelJob(id);
    }
    else
    {
      cancelAlarm(id);
    }
  }

  @Override
  public boolean isScheduled(int id)
  {
    return isJobServiceEnabled() ? isJobScheduled(id) : isAlarmScheduled(id);
  }

  private boolean scheduleAlarm(TaskInfo taskInfo)
  {
    // Only the alarm fields of the TaskInfo survive the conversion; job settings such as network
    // type or charging are dropped.
    AlarmInfo alarmInfo = AlarmInfo.fromTaskInfo(taskInfo);
    return alarmScheduler.schedule(alarmInfo);
  }

  private void cancelAlarm(int id)
  {
    alarmScheduler.cancel(id);
  }

  private boolean isAlarmScheduled(int id)
  {
    return alarmScheduler.isScheduled(id);
  }

  private boolean scheduleJob(TaskInfo taskInfo)
  {
    boolean result = false;
    return result;
  }

  private void cancelJob(int id)
  {
  }

  private boolean isJobScheduled(int id)
  {
    boolean result = false;
    return result;
  }

  @VisibleForTesting
  boolean isJobServiceEnabled()
  {
    // Package-visible for tests, which can override it in a subclass to reach the job branches.
    return false;
  }
}
