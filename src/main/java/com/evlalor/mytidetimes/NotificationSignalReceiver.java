/*
 * Throttles broadcasts to at most one TideDataUpdater.update call per minute, tracked by a static
 * timestamp.
 */
package com.evlalor.mytidetimes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationSignalReceiver extends BroadcastReceiver {
    private static long lastSignalTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (lastSignalTime >= System.currentTimeMillis()-60000) //1 minute
        {
            return;
        }

        if (context != null) {
            try {
                // Set before the update, so a throwing update still blocks retries for the next
                // minute.
                lastSignalTime = System.currentTimeMillis();
                TideDataUpdater.update(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
