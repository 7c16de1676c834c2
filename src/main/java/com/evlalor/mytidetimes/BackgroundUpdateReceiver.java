/*
 * Starts BackgroundUpdateService for every broadcast it receives, ignoring the intent's action and
 * extras.
 */
package com.evlalor.mytidetimes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BackgroundUpdateReceiver extends
        BroadcastReceiver {
    /**
     * Action string for intents aimed at this receiver; onReceive never checks it.
     */
    public static final String RECEIVER_ACTION = "RECEIVER_ACTION_STRING";

    @Override
    public void onReceive(Context context,
                          Intent intent) {

        Intent backgroundService = new Intent(context,
                BackgroundUpdateService.class);

        context.startService(backgroundService);
    }
}
