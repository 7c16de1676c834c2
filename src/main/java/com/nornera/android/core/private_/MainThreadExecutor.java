/*
 * Runs tasks on the Android main thread through a Handler bound to the main Looper. A task marked
 * immediate runs inline when the caller is already on the main thread; every other task is posted
 * with the delay from its RunOptions.
 */
package com.nornera.android.core.private_;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import unnamed.RuntimeChecks;

public class MainThreadExecutor implements TaskExecutor2 {

    private Handler handler;

    public MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void post(@NonNull Runnable task) {
        postWithOptions(task, new RunOptions());
    }

    @Override
    public void postWithOptions(@NonNull Runnable task, @NonNull RunOptions runOptions) {
        if (runOptions.isImmediate() && RuntimeChecks.isOnMainThread()) {
            task.run();
        } else {
            handler.postDelayed(task, runOptions.getDelay());
        }
    }
}
