/*
 * Implements Scheduler with the core JobScheduler2. schedule builds a repeating task sent to
 * LocationReceiver and registers it once, and cancel removes it. Both calls identify the task by
 * the same alarm code, so they always act on the same entry.
 */
package com.nornera.android.location.private_;

import android.content.Context;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.location.LocationReceiver;
import com.nornera.android.location.geofencing.GeofencingIntents;

import java.util.concurrent.TimeUnit;

import unnamed.LogHelper;

public class LocationScheduler
        implements Scheduler
{

    private static final String TAG = LogHelper.buildClassTag(LocationScheduler.class);

    private com.nornera.android.core.private_.JobScheduler2 taskScheduler;
    /**
     * The key shared by isScheduled, schedule and cancel.
     */
    private int ALARM_CODE = 22;
    /**
     * 86,400,000 milliseconds.
     */
    static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    public LocationScheduler(Context context, com.nornera.android.core.private_.JobScheduler2 taskScheduler)
    {
        ContextHolder.setContext(context);
        this.taskScheduler = taskScheduler;
    }
    @Override
    public void schedule()
    {
        // Interval and latency are both one day; the action string is used as given.
        com.nornera.android.core.private_.TaskInfo taskInfo = new com.nornera.android.core.private_.TaskInfo.Builder()
                .setAlarmCode(ALARM_CODE)
                .setAction("com.nornera.android.location.MSY0AJP77I4S62CTELCR")
                .setDescription(GeofencingIntents.getActionDescription("com.nornera.android.location.MSY0AJP77I4S62CTELCR"))
                .setInterval(ONE_DAY_MILLIS)
                .setLatency(ONE_DAY_MILLIS)
                .setAlarmReceivingClass(LocationReceiver.class)
                .build();

        // Skips scheduling when a task with this code already exists, so repeated calls leave it
        // in place.
        if (!taskScheduler.isScheduled(ALARM_CODE))
        {
            taskScheduler.schedule(taskInfo);
        }
    }

    @Override
    public void cancel()
    {
        taskScheduler.cancel(ALARM_CODE);
    }
}
