/*
 * Runs a set of registered runnables together on the main thread at a fixed interval, keeping one
 * delayed post pending only while the set is non-empty. Adding to an empty set starts the cycle,
 * each run reposts itself if runnables remain, and removing the last one cancels the pending post.
 */
package com.my.target;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.WeakHashMap;

public class PeriodicTaskRunner {
    @NonNull
    public final static PeriodicTaskRunner DEFAULT = PeriodicTaskRunner.create(1000);

    @NonNull
    private final static Handler handler;

    private final int intervalMs;
    @NonNull
    private final Runnable runTask;
    // weak keys let added runnables be garbage collected
    @NonNull
    private final WeakHashMap<Runnable, Boolean> runnables = new WeakHashMap<>();

    static {
        // One handler on the main looper serves every instance, so all runnables execute on the
        // main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @NonNull
    public static final PeriodicTaskRunner create(int intervalMs) {
        return new PeriodicTaskRunner(intervalMs);
    }

    private PeriodicTaskRunner(int intervalMs) {
        this.intervalMs = intervalMs;
        this.runTask = new Runnable() {

            @Override
            public void run() {
                runAll();
            }
        };
    }

    @android.support.annotation.d
    public void addRunnable(@NonNull Runnable runnable) {
        synchronized (this) {
            int size = runnables.size();
            // put returns null only for a new key, and scheduling only on the empty-to-one
            // transition avoids stacking several posts of runTask.
            if (runnables.put(runnable, true) == null) {
                // runnable has been added
                if (size == 0) {
                    scheduleRun();
                }
            }
        }
    }

    @android.support.annotation.d
    public void removeRunnable(@NonNull Runnable runnable) {
        synchronized (this) {
            runnables.remove(runnable);
            if (runnables.size() == 0) {
                handler.removeCallbacks(runTask);
            }
        }
    }

    private void runAll() {
        synchronized (this) {
            // copying for the case when a runnable changes the set while running
            for (Runnable runnable : new HashSet<>(runnables.keySet())) {
                runnable.run();
            }

            if (runnables.keySet().size() > 0) {
                scheduleRun();
            }
        }
    }

    private void scheduleRun() {
        handler.postDelayed(runTask, intervalMs);
    }
}
