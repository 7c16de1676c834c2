/*
 * On each broadcast, schedules UpdateService to repeat every 12 hours as unique periodic work.
 */
package com.evlalor.mytidetimes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class UpdateServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Nothing here checks the intent's action, so every broadcast delivered to this
            // receiver reschedules the work.
            WorkManager workManager = WorkManager.getInstance(context);

            PeriodicWorkRequest alarmWork = new PeriodicWorkRequest.Builder(UpdateService.class, 12, TimeUnit.HOURS)
                    .addTag("com.tideapps.mytidetimespro_UpdateService")
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                    .build();

            // REPLACE cancels any job with this name and enqueues the new one, so repeated
            // broadcasts leave one job whose 12-hour period restarts each time.
            workManager.enqueueUniquePeriodicWork("com.tideapps.mytidetimespro_UpdateService", ExistingPeriodicWorkPolicy.REPLACE, alarmWork);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
