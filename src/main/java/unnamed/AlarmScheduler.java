/*
 * Drives repeated runs of the metrics service through AlarmManager, using one service
 * PendingIntent with request code 0 and the data URI "alarm". PendingIntent matching takes the
 * intent's data into account, so schedule2 and cancel2 build identical intents, which lets cancel
 * find the alarm that schedule set.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teragence.client.service.MetricsService;

/**
 * Implementation based on AlarmManager
 */
public class AlarmScheduler implements Scheduler {

    private final Context context;
    private final AlarmManager alarmManager;

    public AlarmScheduler(Context context, AlarmManager alarmManager) {
        this.context = context;
        this.alarmManager = alarmManager;
    }

    @Override
    public void cancel2() {
        Intent schedulerIntent = new Intent(context, MetricsService.class);
        schedulerIntent.setData(Uri.parse("alarm"));
        // Cancels both the PendingIntent itself and any alarm registered with it.
        PendingIntent metricsServiceIntent = PendingIntent.getService(context, 0, schedulerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        metricsServiceIntent.cancel();
        alarmManager.cancel(metricsServiceIntent);
    }

    @Override
    public void schedule2(final int interval) {
        Intent schedulerIntent = new Intent(context, MetricsService.class);
        schedulerIntent.setData(Uri.parse("alarm"));
        PendingIntent metricsServiceIntent = PendingIntent.getService(context, 0, schedulerIntent, 0);
        // The first run fires about one second from now on the wall clock and wakes the device,
        // then repeats every interval milliseconds.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, interval, metricsServiceIntent);

    }

    @Override
    public void reschedule2(final int newInterval) {
        // Removes the current alarm and PendingIntent before registering a new repeating alarm
        // with the new interval.
        cancel2();
        schedule2(newInterval);
    }

}
