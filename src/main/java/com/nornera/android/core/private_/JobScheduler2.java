/*
 * Schedules, cancels and queries tasks by id; DefaultJobScheduler implements it.
 */
package com.nornera.android.core.private_;

public interface JobScheduler2
{
  void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler);

  boolean schedule(TaskInfo task);

  void cancel(int id);

  boolean isScheduled(int id);
}
