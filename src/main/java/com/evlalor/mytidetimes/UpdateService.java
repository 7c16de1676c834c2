/*
 * WorkManager job that runs MainActivity.checkForUpdates with its second argument set to true, and
 * always returns success, even when the check throws, so WorkManager never retries it.
 */
package com.evlalor.mytidetimes;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class UpdateService extends Worker {
    private Context context;
    public UpdateService(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull WorkerParameters params) {
        super(context, params);
        // Keeps the worker's context for the update check.
        this.context = context;
    }

    @androidx.annotation.NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            MainActivity.checkForUpdates(context, true);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return ListenableWorker.Result.success();
    }
}
