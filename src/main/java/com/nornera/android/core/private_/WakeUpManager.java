/*
 * Tracks wake-ups, meaning returns to foreground, and throttles work scheduled after a pause to
 * six wake-ups per hour. start attaches to AppLifecycleObserver on a dedicated worker thread, and
 * the first foreground or background outcome stops the manager, with a foreground outcome also
 * recording an elapsedRealtime timestamp. Timestamps are kept oldest first in a queue persisted
 * through WakeUpQueueStore, and getAdjustedTime pushes a pause time past the window when six or
 * more are recent.
 */
package com.nornera.android.core.private_;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LogHelper;
import unnamed.WorkerThread;

import com.nornera.android.core.ContextHolder;

public class WakeUpManager {

    private static final String TAG = LogHelper.buildClassTag(WakeUpManager.class);

    private static final long CHECK_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);

    @VisibleForTesting
    static final int MAX_WAKE_UPS = 6;

    @VisibleForTesting
    static final long COOLDOWN_MILLIS = TimeUnit.MINUTES.toMillis(1);

    @VisibleForTesting
    static final long WINDOW_MILLIS = TimeUnit.HOURS.toMillis(1);

    private WakeUpQueueStore store;

    /**
     * Oldest wake-up sits at the head; the queue is loaded from the store at construction and
     * saved after every record.
     */
    @VisibleForTesting
    Queue<Long> wakeUps;

    @VisibleForTesting
    AppLifecycleObserver lifecycleObserver;

    private WorkerThread worker;

    @VisibleForTesting
    AtomicBoolean started;

    public WakeUpManager(Context context) {
        ContextHolder.setContext(context);

        started = new AtomicBoolean(false);
        store = new WakeUpQueueStore(context);
        wakeUps = store.load();
    }

    /**
     * The delegated constructor already loaded from its own store; this one swaps in the given
     * store and loads again from it.
     */
    @VisibleForTesting
    WakeUpManager(Context context, WakeUpQueueStore wakeUpQueueStore) {
        this(context);
        this.store = wakeUpQueueStore;
        wakeUps = store.load();
    }

    public void start(@NonNull Thread.UncaughtExceptionHandler exceptionHandler) {
        // getAndSet lets start run only once until stop clears the flag, even with concurrent
        // callers.
        final boolean wasStarted = started.getAndSet(true);

        if (wasStarted) {
            return;
        }

        if (lifecycleObserver == null) {
            lifecycleObserver = new AppLifecycleObserver(ContextHolder.getContext(), exceptionHandler);
        }

        if (worker == null) {
            worker = new WorkerThread("WakeUpManager", exceptionHandler);
        }
        worker.start();
        // Runs on the worker: if the app is already paused the manager just stops; otherwise it
        // listens for changes and also re-checks after five seconds, so an outcome is reached even
        // if no lifecycle event arrives.
        worker.post(new Runnable() {
            @Override
            public void run() {
                if (lifecycleObserver.isPaused()) {
                    onAppBackground();
                } else {
                    lifecycleObserver.setListener(lifecycleListener);

                    // check the foreground state again after a short delay
                    worker.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lifecycleObserver.isPaused()) {
                                onAppBackground();
                            } else {
                                onAppForeground();
                            }
                        }
                    }, CHECK_DELAY_MILLIS, TimeUnit.MILLISECONDS);
                }
            }
        });
    }

    /**
     * Counts stored wake-ups no older than one hour before originalPauseTime, which must be on the
     * elapsedRealtime clock to be comparable. With six or more, it returns the oldest recent one
     * plus 3,660,000 ms, e.g. an oldest of 10,000 gives 3,670,000; otherwise originalPauseTime
     * comes back unchanged.
     */
    public long getAdjustedTime(long originalPauseTime) {
        // throttle at MAX_WAKE_UPS wake-ups per window
        final Queue<Long> recentWakeUps = getRecentWakeUps(originalPauseTime);
        return recentWakeUps.size() >= MAX_WAKE_UPS ?
                recentWakeUps.peek() + WINDOW_MILLIS + COOLDOWN_MILLIS :
                originalPauseTime;
    }

    /**
     * Hands lifecycle events to the worker thread so onAppBackground and onAppForeground run
     * there, as their comments require.
     */
    @VisibleForTesting
    final AppLifecycleObserver.Listener lifecycleListener = new AppLifecycleObserver.Listener() {
        @Override
        public void onBackground() {
            worker.post(new Runnable() {
                @Override
                public void run() {
                    onAppBackground();
                }
            });
        }

        @Override
        public void onForeground() {
            worker.post(new Runnable() {
                @Override
                public void run() {
                    onAppForeground();
                }
            });
        }
    };

    /**
     * Clears started so start can run again, and detaches the listener so the observer stops
     * forwarding events to this manager.
     */
    private void stop() {
        started.set(false);
        lifecycleObserver.clearListener();
        worker.stop();
    }

    /**
     * Called when the app goes in to background. Should be invoked only from the WakeUpManager's worker thread.
     */
    private void onAppBackground() {
        stop();
    }

    /**
     * Called when the app goes back to foreground. Should be invoked only from the WakeUpManager's worker thread.
     */
    private void onAppForeground() {
        // Stopping first means a single wake-up is recorded per start.
        stop();
        recordWakeUp();
    }

    private void recordWakeUp() {
        long wakeUpTime = SystemClock.elapsedRealtime();
        Long lastRecordedWakeUp = null;
        for (Long wakeUp : wakeUps) {
            lastRecordedWakeUp = wakeUp;
        }

        // clean everything if the new wake up time is in the past
        if (lastRecordedWakeUp != null && wakeUpTime < lastRecordedWakeUp) {
            wakeUps.clear();
        } else {
            removeExpired();
        }
        wakeUps.add(wakeUpTime);
        store.save(wakeUps);
    }

    /**
     * Removes expired entries from the wake-up's Queue
     */
    private void removeExpired() {
        while (!wakeUps.isEmpty() && isExpired(wakeUps.peek(), SystemClock.elapsedRealtime())) {
            wakeUps.poll();
        }
    }

    private boolean isExpired(long wakeUp, long now) {
        // Example: with now at 4,000,000, anything below 400,000 is expired, while an entry
        // exactly at now minus the window is kept.
        return wakeUp < now - WINDOW_MILLIS;
    }

    private Queue<Long> getRecentWakeUps(long currentTime) {
        final Queue<Long> recentWakeUps = new ConcurrentLinkedQueue<>();
        for (Long wakeUp : wakeUps) {
            if (!isExpired(wakeUp, currentTime)) {
                recentWakeUps.add(wakeUp);
            }
        }
        return recentWakeUps;
    }
}
