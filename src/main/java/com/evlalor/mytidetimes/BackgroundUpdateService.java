/*
 * Runs a background refresh each time it is started: on Android M and later it first sets an alarm
 * that starts this same service again twelve hours on, then calls MainActivity.checkForUpdates
 * with true.
 */
package com.evlalor.mytidetimes;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class BackgroundUpdateService extends IntentService {

    final Context context = this;

    public BackgroundUpdateService() {
        super("BackgroundUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        System.err.println("UPDATING DATA IN BACKGROUND");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Schedule the next background update in 12 hours
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR, 12);

            Intent alarmIntent = new Intent(context, BackgroundUpdateService.class);
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent for request code 0, so only
            // one future run stays scheduled.
            PendingIntent pending = PendingIntent.getService(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // setAndAllowWhileIdle lets the wakeup alarm fire during Doze; it first exists on API
            // 23, hence the M check.
            manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
        }

        MainActivity.checkForUpdates(context,true);
    }
}
