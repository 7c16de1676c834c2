/*
 * Corrects device time with the last server time received: syncTime pins it to the elapsedRealtime
 * and wall clock of that moment, and getTime projects it forward by the elapsed time since. The
 * three values sit in AtomicLongs and are persisted in a preference store, read lazily by the
 * first getTime before any sync. If the wall clock and elapsedRealtime disagree by more than three
 * minutes since the sync, the state is cleared and zeros are persisted.
 */
package com.nornera.android.core.private_;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import com.nornera.android.core.ContextHolder;

public class SyncedTimeProvider implements TimeProvider {

    @VisibleForTesting
    static final String KEY_ELAPSED_TIME = "system_elapsed_time";

    @VisibleForTesting
    static final String KEY_SYSTEM_TIME = "system_time_millis";

    @VisibleForTesting
    static final String KEY_SERVER_TIME = "server_time_field";

    private static final String KEY_TIME_INTERVAL = "time_interval";

    private static final String KEY_SYSTEM_CURRENT_TIME = "system_current_time";

    /**
     * Tolerance of 180,000 ms, used both to compare elapsed and wall-clock deltas and to decide
     * whether a correction is worth applying.
     */
    private static final long MAX_DRIFT_MILLIS = TimeUnit.MINUTES.toMillis(3);

    private AtomicLong lastElapsedRealtime;

    private AtomicLong lastSystemTime;

    private AtomicLong serverTime;

    /**
     * Set by syncTime or loadFromStorage; once true, storage is not read again, so a sync held in
     * memory is not replaced by older persisted values.
     */
    private AtomicBoolean loaded;

    public SyncedTimeProvider(Context context) {
        ContextHolder.setContext(context);

        this.lastElapsedRealtime = new AtomicLong(0);
        this.lastSystemTime = new AtomicLong(0);
        this.serverTime = new AtomicLong(0);

        loaded = new AtomicBoolean(false);
    }

    @Override
    public synchronized void syncTime(long serverTime) {
        // Both clocks are sampled together so that later deltas from each can be compared to spot
        // a changed wall clock.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final long systemTime = System.currentTimeMillis();

        this.lastElapsedRealtime.set(elapsedRealtime);
        this.lastSystemTime.set(systemTime);
        this.serverTime.set(serverTime);
        this.loaded.set(true);

        saveToStorage();
    }

    @Override
    public long getTime() {
        final long systemTime = System.currentTimeMillis();

        if (!loaded.get()) {
            loadFromStorage();
        }

        // Example: synced at server time 1,600,000 while the wall clock read 1,000,000; 10,000 ms
        // later the estimate is 1,610,000 against a system time of 1,010,000, a gap of 600,000 ms
        // above the drift, so the estimate is returned. With a gap of 100,000 ms the system time
        // would be returned instead.
        final long estimatedServerTime = estimateServerTime(systemTime);

        // the system time is used when there is no estimate or the estimate is within the allowed drift
        if (estimatedServerTime <= 0 || isWithinDrift(estimatedServerTime, systemTime)) {
            return systemTime;
        }
        return estimatedServerTime;
    }

    @Override
    public String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    @Override
    public void reset() {
        clearState();
    }

    private long estimateServerTime(long systemTime) {
        long elapsedRealtime = lastElapsedRealtime.get();
        long serverTime = this.serverTime.get();
        long lastSystemTime = this.lastSystemTime.get();

        // Zero in any field means there is no usable sync, as after clearState or when nothing was
        // stored.
        if (elapsedRealtime != 0 && serverTime != 0 && lastSystemTime != 0) {
            final long elapsedRealTimeDelta = SystemClock.elapsedRealtime() - elapsedRealtime;
            final long systemTimeDelta = systemTime - lastSystemTime;

            // If the wall clock was moved an hour forward, systemTimeDelta exceeds
            // elapsedRealTimeDelta by about 3,600,000 ms, so the sync is discarded and 0 is
            // returned.
            if (isWithinDrift(elapsedRealTimeDelta, systemTimeDelta)) {
                return serverTime + elapsedRealTimeDelta;
            }
            clearState();
        }
        return 0;
    }

    private boolean isWithinDrift(long elapsedRealTimeDelta, long systemTimeDelta) {
        return Math.abs(elapsedRealTimeDelta - systemTimeDelta) <= MAX_DRIFT_MILLIS;
    }

    /**
     * Leaves loaded as it is, so a reset does not cause a reload; zeros are persisted so that a
     * restart also begins unsynced.
     */
    private void clearState() {
        this.lastElapsedRealtime.set(0);
        this.lastSystemTime.set(0);
        this.serverTime.set(0);

        saveToStorage();
    }

    private synchronized void loadFromStorage() {
        if (loaded.get()) {
            return;
        }
        this.lastElapsedRealtime.set(getStorage().getLong(KEY_ELAPSED_TIME, 0L));
        this.lastSystemTime.set(getStorage().getLong(KEY_SYSTEM_TIME, 0L));
        this.serverTime.set(getStorage().getLong(KEY_SERVER_TIME, 0L));
        this.loaded.set(true);
    }

    /**
     * The two extra keys are removed on every save, so any stored copies disappear once state is
     * written.
     */
    private void saveToStorage() {
        getStorage()
                .putLong(KEY_ELAPSED_TIME, lastElapsedRealtime.get())
                .putLong(KEY_SYSTEM_TIME, lastSystemTime.get())
                .putLong(KEY_SERVER_TIME, serverTime.get())
                .remove(KEY_TIME_INTERVAL)
                .remove(KEY_SYSTEM_CURRENT_TIME)
                .commit();
    }

    @NonNull
    private PreferenceStore.PreferencesEditor getStorage() {
        return PreferenceStore.getInstance(ContextHolder.getContext()).open("com.nornera.android.core.util.time.TimeProvider");
    }
}
