package com.evlalor.mytidetimes;

import android.content.Context;

/**
 * Refreshes the cached stations when the server signals new data. The check does network I/O, so
 * it runs on its own thread and the caller returns at once.
 */
public class TideDataUpdater {

    public static void update(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MainActivity.checkForUpdates(context.getApplicationContext(), true);
            }
        }).start();
    }
}
