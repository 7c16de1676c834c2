/*
 * Keeps a persistent set of app alarms and backs them with a single system AlarmManager wake-up
 * aimed at the earliest stored alarm. schedule and cancel change AlarmStorage and then call
 * updateNextAlarm. That method re-arms the one shared PendingIntent only when the earliest trigger
 * time differs from the stored next timestamp. When the wake-up fires, AlarmHelperReceiver calls
 * triggerDueAlarms, which broadcasts every alarm due within the window, re-queues repeating ones
 * and re-arms for whatever remains. All times are SystemClock.elapsedRealtime values.
 */
package com.nornera.android.core.schedulers.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.ThreadSafe;
import com.nornera.android.core.private_.Alarm;
import com.nornera.android.core.private_.AlarmInfo;
import com.nornera.android.core.private_.WakeUpManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.LogHelper;

public class AlarmScheduler
{

    static final String ACTION_ALARM_TRIGGERED = "com.nornera.android.core.AlarmTriggeredEvent";

    public static final int NONE = 0;

    private static final String LOG_TAG = LogHelper.buildClassTag(AlarmScheduler.class);

    /**
     * Every wake-up uses this one request code, so arming a new time replaces any earlier system
     * alarm instead of adding a second one.
     */
    private static final int REQUEST_CODE = 99;

    @ThreadSafe
    private static AtomicReference<AlarmScheduler> instance = new AtomicReference<>();

    // Alarms due within this window are dispatched together
    @VisibleForTesting
    static final long ALARM_WINDOW_MS = TimeUnit.MINUTES.toMillis(5);

    @VisibleForTesting
    AlarmStorage storage;

    @VisibleForTesting
    WakeUpManager timeAdjuster;

    /**
     * Lazily creates the singleton; compareAndSet lets only the first racing thread install its
     * instance, and every caller returns whichever one was installed.
     */
    public static AlarmScheduler getInstance(Context context)
    {
        AlarmScheduler alarmScheduler = instance.get();
        if (alarmScheduler == null)
        {
            instance.compareAndSet(null, new AlarmScheduler(context));
            alarmScheduler = instance.get();
        }
        return alarmScheduler;
    }

    private AlarmScheduler(Context context)
    {
        ContextHolder.setContext(context);
        this.storage = new AlarmStorage(context);
        this.timeAdjuster = new WakeUpManager(context);
    }

    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler)
    {
        this.timeAdjuster.start(exceptionHandler);
    }

    public synchronized boolean isScheduled(int code)
    {
        return storage.getAlarm(code) != null;
    }

    /**
     * Returns false without storing anything when the adjusted trigger time is already past. An
     * alarm whose code is already stored is overwritten, since storage keys entries by code.
     */
    public synchronized boolean schedule(AlarmInfo info)
    {
        final long triggerTime = SystemClock.elapsedRealtime() + info.getLatency();
        // WakeUpManager may shift the requested time, and the past-time check below is made on the
        // shifted value.
        final long adjustedTriggerTime = timeAdjuster.getAdjustedTime(triggerTime);

        if (adjustedTriggerTime < SystemClock.elapsedRealtime())
        {
            return false;
        }

        storage.saveAlarm(new Alarm(info, adjustedTriggerTime));
        onAlarmQueued(info, adjustedTriggerTime);

        updateNextAlarm();
        return true;
    }

    /**
     * An unknown code is a no-op; the wake-up is re-armed only when an entry was actually removed.
     */
    public synchronized void cancel(int code)
    {
        if (storage.getAlarm(code) == null)
        {
            return;
        }

        if (storage.removeAlarm(code))
        {
            updateNextAlarm();
        }
    }

    /**
     * Picks the earliest alarm through Alarm's natural ordering. An alarm that is already past is
     * dropped without firing, and the method recurses on the rest: with alarms at 900 and 2000 and
     * now at 1000, 900 is removed and 2000 is armed. An empty list cancels the wake-up.
     */
    private void updateNextAlarm()
    {
        final List<Alarm> alarms = storage.getAllAlarms();

        if(!alarms.isEmpty())
        {
            final Alarm next = Collections.min(alarms);

            long alarmTimestamp = next.getTriggerTime();

            if(storage.getNextAlarmTimestamp() != alarmTimestamp)
            {
                if(alarmTimestamp >= SystemClock.elapsedRealtime())
                {
                    final AlarmManager alarmManager = getAlarmManager();
                    // When no AlarmManager is returned, the next timestamp is left unchanged, so a
                    // later call tries to arm it again.
                    if(alarmManager != null)
                    {
                        alarmManager.set(
                                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                alarmTimestamp,
                                getDefaultPendingIntent()
                        );
                        storage.setNextAlarmTimestamp(alarmTimestamp);
                        onNextAlarmSet(alarmTimestamp);
                    }

                }
                else
                {
                    storage.removeAlarm(next.getCode());
                    updateNextAlarm();
                }
            }
        }
        else
        {
            cancelAlarm();
        }
    }

    /**
     * Resetting the stored timestamp to 0 makes the next updateNextAlarm arm a fresh wake-up
     * rather than assume one is already set.
     */
    private void cancelAlarm()
    {
        final AlarmManager alarmManager = getAlarmManager();
        final PendingIntent intent = getDefaultPendingIntent();
        alarmManager.cancel(intent);
        intent.cancel();
        storage.setNextAlarmTimestamp(0);
    }

    /**
     * Fires, in trigger order, every alarm due up to ALARM_WINDOW_MS ahead of now, removing each
     * one as it goes. A repeating alarm is re-saved one interval after its own trigger time. With
     * now at 1000, a trigger at 1200 and an interval of 60000, the new time is the current elapsed
     * time plus 200 plus 60000. An alarm that is already late gets an offset of 0, so it repeats
     * one interval from now.
     */
    synchronized void triggerDueAlarms() {
        final long currentTimestamp = SystemClock.elapsedRealtime();

        List<Alarm> alarms = storage.getAlarmsDueBefore(currentTimestamp + ALARM_WINDOW_MS);

        if (!alarms.isEmpty())
        {
            Collections.sort(alarms);

            for (Alarm alarm: alarms)
            {
                dispatchAlarm(alarm);
                storage.removeAlarm(alarm.getCode());

                final AlarmInfo info = alarm.getInfo();
                if (info.hasInterval())
                {
                    long elapsedTimeDiff = alarm.getTriggerTime() > currentTimestamp ? alarm.getTriggerTime() - currentTimestamp : 0;
                    long triggerTimeAfterLatency = SystemClock.elapsedRealtime() + elapsedTimeDiff + info.getInterval();

                    if(triggerTimeAfterLatency > SystemClock.elapsedRealtime())
                    {
                        storage.saveAlarm(new Alarm(info, triggerTimeAfterLatency));
                    }
                }
            }
        }

        // Arms the wake-up for whatever alarm is now earliest, or cancels it when nothing is left.
        updateNextAlarm();
    }

    /**
     * Sends an explicit broadcast to the alarm's receiver class, limited to this app's package,
     * carrying the alarm's action and any extras.
     */
    private void dispatchAlarm(Alarm alarm)
    {
        final AlarmInfo info = alarm.getInfo();

        Intent i = new Intent(ContextHolder.getContext(), info.getReceiverClass());
        i.setAction(info.getAction());
        i.setPackage(ContextHolder.getContext().getPackageName());
        if(info.getExtras() != null) i.putExtras(info.getExtras().toBundle());
        ContextHolder.getContext().sendBroadcast(i);
    }

    /**
     * FLAG_UPDATE_CURRENT keeps a single PendingIntent identity, so the lookup in cancelAlarm
     * matches the one that was armed.
     */
    private PendingIntent getDefaultPendingIntent()
    {
        return buildPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent buildPendingIntent(int flags) {

        Intent i = new Intent(ContextHolder.getContext(), AlarmHelperReceiver.class);
        i.setAction(ACTION_ALARM_TRIGGERED);
        i.setPackage(ContextHolder.getContext().getPackageName());

        return PendingIntent.getBroadcast(
                ContextHolder.getContext(),
                REQUEST_CODE,
                i,
                flags);
    }

    private AlarmManager getAlarmManager()
    {
        return (AlarmManager) ContextHolder.getContext().getSystemService(Context.ALARM_SERVICE);
    }

    private void onAlarmQueued(AlarmInfo info, long triggerTime) {
    }

    private void onNextAlarmSet(long triggerTime) {
    }

    /**
     * Wipes the whole stored scheduler state, including every alarm and the stored next timestamp.
     */
    public static void clearAll(Context context) {
        AlarmScheduler.getInstance(context).storage.clearStorage(context);
    }

}
