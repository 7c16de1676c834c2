/*
 * Receives the scheduler's own wake-up broadcast and hands alarm processing to a Task2 step, so
 * the receiver does none of the work itself. Only AlarmScheduler.ACTION_ALARM_TRIGGERED is acted
 * on; a missing or other action is ignored, and any Throwable raised while building or starting
 * the task is swallowed.
 */
package com.nornera.android.core.schedulers.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornera.android.core.private_.Task2;

import unnamed.LogHelper;

public class AlarmHelperReceiver
        extends BroadcastReceiver
{

    private static final String LOG_TAG = LogHelper.buildClassTag(AlarmHelperReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The application context is captured for the task because it outlives this single
        // onReceive call.
        final Context appContext = context.getApplicationContext();
        final String action = intent.getAction();
        try
        {
            if(action != null)
            {
                switch(action)
                {
                    case AlarmScheduler.ACTION_ALARM_TRIGGERED:
                        Task2.builder().step(new Runnable() {
                            @Override
                            public void run() {
                                AlarmScheduler.getInstance(appContext).triggerDueAlarms();
                            }
                        }).execute();
                        break;
                    default:
                        break;
                }

            }
        }
        catch (Throwable e)
        {
        }
    }

}
