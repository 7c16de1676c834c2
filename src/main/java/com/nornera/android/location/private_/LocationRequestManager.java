/*
 * Module on the event bus that answers activity recognition requests with a cached result or a
 * fresh detection. Requests arrive as ConfigHolder events. A result under three minutes old goes
 * straight back to the caller; otherwise the callback is queued, updates are requested and a
 * timeout timer is armed. A matching broadcast event is parsed into a VisitLocation, and the
 * result is sent to every queued callback and to the VisitsListener, then the queue is cleared. A
 * timeout, a start failure or a disabled scan config instead sends a ServiceError. Everything runs
 * on the module's own bus thread, which register creates.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.TimeProvider;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.EventPayload;
import com.nornera.android.location.Module;
import com.nornera.android.location.ServiceError;
import com.nornera.android.location.TypedEventSubscriber;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.CountdownTimer;
import unnamed.DeferrableTask;
import unnamed.LogHelper;

public class LocationRequestManager
        extends Module
{

    /**
     * 5 minutes, or 300,000 ms, passed to requestUpdates each time updates are requested.
     */
    @VisibleForTesting
    static final long cacheExpiryMillis = TimeUnit.MINUTES.toMillis(5);
    private static final String logTag = LogHelper.buildClassTag(LocationRequestManager.class);
    /**
     * 30 s delay before the single retry that register and onStart schedule while scanning is
     * disabled.
     */
    private static final long retryDelayMillis = TimeUnit.SECONDS.toMillis(30);
    /**
     * 3 minutes, or 180,000 ms: how old a cached result may be and still be returned without a new
     * detection.
     */
    private static long cacheWindowMillis = TimeUnit.MINUTES.toMillis(3);

    /**
     * Being a set, it collapses duplicate callbacks. Every dispatch gets a copy so that the
     * clearPending call that follows does not empty the collection handed to the bus.
     */
    @VisibleForTesting
    Set<AbstractGeofenceListener> pendingListeners;
    @VisibleForTesting
    ActivityRecognitionEventType cachedResult;
    /**
     * Becomes true only when the store reports onActivityUpdatesStarted, and false again in
     * clearPending.
     */
    @VisibleForTesting
    boolean pending;

    @VisibleForTesting
    ActivityRecognitionManager resultStore;
    @VisibleForTesting
    ActivityRecognitionManager.ActivityRecognitionListener resultListener;
    @VisibleForTesting
    EventParser eventParser;

    private TypedEventSubscriber<EventPayload> broadcastSubscriber;
    /**
     * Re-checks isEnabled when it fires. Nothing reschedules it, so a still-disabled config means
     * no further start attempt from here.
     */
    private final DeferrableTask locationTask = new DeferrableTask()
    {
        @Override
        public void execute()
        {
            if (isEnabled())
            {
                resultStore.start(bus.getThreadFor(LocationRequestManager.this));
            }
        }
    };

    private final DeferrableTask retryTask = new DeferrableTask()
    {
        @Override
        public void execute()
        {
            if (isEnabled())
            {
                resultStore.requestUpdates(cacheExpiryMillis);
            }
        }
    };

    private TypedEventSubscriber<ConfigHolder> configSubscriber;

    private VisitsListener historyStore;

    private LocationConfig3 settings;

    private TimeProvider clock;

    private CountdownTimer timer;

    public LocationRequestManager(Context context, EventBus bus)
    {
        super(bus);
        ContextHolder.setContext(context);
        this.pendingListeners = new HashSet<>();
        this.clock = ComponentsAccessor.getDeviceInfo();
        this.historyStore = ComponentsAccessor.getTrackingComponents();
        this.settings = ComponentsAccessor.getSdkSettings();
        this.resultStore = new ActivityRecognitionManager(context);
        this.eventParser = new EventParser();
        this.broadcastSubscriber = new TypedEventSubscriber<EventPayload>(this)
        {
            @Override
            public void onEvent(EventPayload event)
            {
                handleBroadcast(event.getAction(), event.getExtras());
            }
        };
        this.configSubscriber = new TypedEventSubscriber<ConfigHolder>(this)
        {
            @Override
            public void onEvent(ConfigHolder event)
            {
                addListener(event.getConfig());
            }
        };
        // A start failure is sent to queued callbacks as a service-unavailable error, recorded
        // with the VisitsListener, and then the queue is cleared.
        this.resultListener = new ActivityRecognitionManager.ActivityRecognitionListener()
        {
            @Override
            public void onActivityUpdatesStarted()
            {
                pending = true;
            }

            @Override
            public void onActivityUpdatesFailed()
            {
                if (timer != null)
                {
                    timer.cancel();
                }
                ServiceError error = ServiceError.forServiceUnavailable(9);
                bus.dispatchError(error, new HashSet<>(pendingListeners));
                historyStore.onLocationEvent(error);
                clearPending();
            }
        };
    }

    /**
     * The exclusive thread is created before anything is posted to it or looked up with
     * getThreadFor. The listener and subscriptions are set before the store starts, so early
     * results are not missed.
     */
    @Override
    public void register()
    {
        super.register();

        // Generate a new thread to run the fetch tasks on.
        bus.createExclusiveThread(this);

        // Register for Broadcast events.
        resultStore.setListener(resultListener);
        bus.subscribe(EventPayload.class, broadcastSubscriber);

        // Register for listener requests.
        bus.subscribe(ConfigHolder.class, configSubscriber);

        // This manager starts immediately upon registration.
        if (isEnabled())
        {
            bus.runOnModule(this, new Runnable()
            {
                @Override
                public void run()
                {
                    resultStore.start(bus.getThreadFor(LocationRequestManager.this));
                }
            });
        }
        else
        {
            // If the component is disabled, try again some time else.
            new CountdownTimer(bus.getThreadFor(this), locationTask).schedule(retryDelayMillis);
        }
    }

    /**
     * Requests updates right away if enabled; otherwise it retries once after 30 s through
     * retryTask.
     */
    @Override
    public void onStart()
    {
        if (isEnabled())
        {
            resultStore.requestUpdates(cacheExpiryMillis);
        }
        else
        {
            new CountdownTimer(bus.getThreadFor(this), retryTask).schedule(retryDelayMillis);
        }
    }

    /**
     * Undoes register in reverse: drops queued callbacks and the timer, unsubscribes both event
     * types, stops the store, then leaves the bus.
     */
    @Override
    public void onStop()
    {
        // Remove all listeners and timers.
        pendingListeners.clear();
        if (timer != null)
        {
            timer.cancel();
        }

        // Unregister for Broadcast events.
        bus.unsubscribe(EventPayload.class, broadcastSubscriber);

        // Unregister for listener requests.
        bus.unsubscribe(ConfigHolder.class, configSubscriber);

        // Stop the activity recognition manager.
        resultStore.stop();

        // Unregister from the bus.
        unregister();
    }

    /**
     * Removes updates and resets the queue and the pending flag; the subscriptions are handled in
     * onStop.
     */
    @Override
    public void onDestroy()
    {
        // Clear activity recognition updates.
        resultStore.removeUpdates();
        clearPending();
    }

    /**
     * Only the one action string is handled; any other action is ignored. A null parse result is
     * also ignored, so nothing is dispatched for it.
     */
    private void handleBroadcast(final String action, final Bundle extras)
    {
        switch (action)
        {
            case "com.nornera.android.R5QZEM0C1IBORY9IJJVG":
                VisitLocation visitLocation = eventParser.parse(ContextHolder.getContext(), action, extras);
                if (visitLocation != null)
                {
                    onResultReceived(visitLocation);
                }
                break;
        }
    }

    /**
     * The timer is cancelled first so the timeout cannot fire after a result has been delivered.
     * The cached result is stamped with the current clock time, which addListener later compares
     * against the cache window.
     */
    @VisibleForTesting
    void onResultReceived(@NonNull VisitLocation visitLocation)
    {
        // Cancel the timeout timer.
        if (timer != null)
        {
            timer.cancel();
        }

        // Dispatch the detection event to pending listeners.
        cachedResult = new ActivityRecognitionEventType(visitLocation, clock.getTime());
        bus.dispatch(cachedResult, new HashSet(pendingListeners));
        // Inform the VisitsListener.
        historyStore.onDEvent(cachedResult);
        // Remove the activity recognition updates.
        resultStore.removeUpdates();
        // Resume the flag state.
        clearPending();
    }

    /**
     * For example, with a result cached at 1,000,000 ms and now at 1,150,000 ms, the age is
     * 150,000 ms, within 180,000, so only this callback gets the cached result. At 1,200,000 ms
     * the age is 200,000 ms, so the callback is queued instead.
     */
    private void addListener(AbstractGeofenceListener callback)
    {
        final long now = clock.getTime();
        if (cachedResult != null && now - cachedResult.getTimestamp() <= cacheWindowMillis)
        {
            // Return the cached result if it is recent enough.
            bus.dispatch(cachedResult, Collections.singletonList(callback));
        }
        else
        {
            // Otherwise, queue the callback to deliver when updates are received, and start a background update.
            pendingListeners.add(callback);

            if (isEnabled())
            {
                // If there is no related pending process, register for updates.
                if (!pending)
                {
                    // Because pending is set only by the store's started callback, every request
                    // made before that callback arrives also reaches this branch.
                    resultStore.requestUpdates(cacheExpiryMillis);
                    DeferrableTask timeoutTask = new DeferrableTask()
                    {
                        @Override
                        public void execute()
                        {
                            // Timed out: remove any pending updates immediately.
                            resultStore.removeUpdates();
                            ServiceError error = ServiceError.forTimeout(9);
                            // Dispatch a system timeout event both to the caller and the historical record.
                            bus.dispatchError(error, new HashSet(pendingListeners));
                            historyStore.onLocationEvent(error);
                            // Resume the flag state.
                            clearPending();
                        }
                    };
                    // Schedule a timer to fail if updates don't come up quick enough.
                    if (timer != null)
                    {
                        timer.cancel();
                    }
                    timer = new CountdownTimer(bus.getThreadFor(this), timeoutTask);
                    // The timeout comes from the scan config, or ScanConfig.DEFAULT_TIMEOUT_MILLIS
                    // when no config exists. When it fires it sends a timeout error to all queued
                    // callbacks.
                    timer.schedule(getTimeoutMillis());
                }
            }
            else
            {
                // With scanning disabled, every queued callback fails at once, including any
                // queued before this one.
                if (timer != null)
                {
                    timer.cancel();
                }
                resultStore.removeUpdates();
                ServiceError error = ServiceError.forServiceUnavailable(9);
                bus.dispatchError(error, new HashSet(pendingListeners));
                clearPending();
            }

        }
    }

    private void clearPending()
    {
        pendingListeners.clear();
        pending = false;
    }

    private long getTimeoutMillis()
    {
        ScanConfig scanConfig = settings.getScanConfig();
        return scanConfig != null ? scanConfig.getTimeoutMillis() : ScanConfig.DEFAULT_TIMEOUT_MILLIS;
    }

    /**
     * A missing scan config counts as disabled.
     */
    private boolean isEnabled()
    {
        ScanConfig scanConfig = settings.getScanConfig();
        return scanConfig != null ? scanConfig.isEnabled() : false;
    }

}
