/*
 * Persists the queue of wake-up timestamps as a list of decimal strings in a preference store and
 * reads it back into a ConcurrentLinkedQueue in the same order.
 */
package com.nornera.android.core.private_;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.nornera.android.core.ContextHolder;

public class WakeUpQueueStore {

    private static final String WAKE_UP_QUEUE_KEY = "wake_up_queue";

    public WakeUpQueueStore(Context context) {
        ContextHolder.setContext(context);
    }

    /**
     * Writes the full queue each time rather than appending, in the queue's iteration order.
     */
    public void save(Queue<Long> wakeUps) {
        Queue<String> stringList = new LinkedList<>();
        for (Long wakeUp : wakeUps) {
            stringList.add(String.valueOf(wakeUp));
        }
        getDb().putStrings(WAKE_UP_QUEUE_KEY, stringList).commit();

    }

    public Queue<Long> load() {
        Queue<Long> wakeUps = new ConcurrentLinkedQueue<>();

        // A missing key yields an empty queue; an entry that is not a valid long makes
        // Long.parseLong throw NumberFormatException out of load.
        for (String item : getDb().getStrings(WAKE_UP_QUEUE_KEY, new LinkedList<String>())) {
            wakeUps.add(Long.parseLong(item));
        }
        return wakeUps;
    }

    @NonNull
    private PreferenceStore.PreferencesEditor getDb() {
        // An IllegalArgumentException from open is retried once; a second failure propagates to
        // the caller.
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).open("com.nornera.android.core.util.wakeup.WakeUpDb");
        } catch (IllegalArgumentException e) {
            // retry once
            return PreferenceStore.getInstance(ContextHolder.getContext()).open("com.nornera.android.core.util.wakeup.WakeUpDb");
        }
    }
}
