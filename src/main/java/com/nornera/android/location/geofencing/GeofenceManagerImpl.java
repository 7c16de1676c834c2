/*
 * Implements GeofenceManager by pairing a persisted category-to-listener registry with a local
 * broadcast receiver. start registers the receiver for the geofence event action and pushes every
 * stored category to GeofencingIntents. After start, addListener and removeListener keep
 * GeofencingIntents in step; before start they change only the registry. Received intents are
 * handled on the background pool: the event is parsed, its category selects a listener class, and
 * a new instance of that class is called. stop unregisters the receiver and calls refreshGeofencing.
 */
package com.nornera.android.location.geofencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.GeofenceDetectorBase;
import com.nornera.android.core.private_.ThreadPools;
import com.nornera.android.core.private_.ThrowingRunnable;
import com.nornera.android.location.private_.LocationModules;

import java.util.ArrayList;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;

public class GeofenceManagerImpl implements GeofenceManager
{
    //-------------------------------------------
    // Static fields
    //-------------------------------------------

    private static final String logTag = LogHelper.buildClassTag(GeofenceManagerImpl.class);

    //-------------------------------------------
    // Fields
    //-------------------------------------------

    @VisibleForTesting
    BroadcastReceiver receiver;

    /**
     * Restored from storage in the constructor, so registrations outlive the process.
     */
    private GeofenceListenerRegistry listeners;

    /**
     * Set only by start and never cleared in this class. It decides whether category changes are
     * pushed to GeofencingIntents immediately.
     */
    @VisibleForTesting
    boolean started;

    //-------------------------------------------
    // Constructor
    //-------------------------------------------

    public GeofenceManagerImpl(Context context)
    {
        // The context is stored globally. Every later call uses ContextHolder.getContext() rather
        // than a context passed in.
        ContextHolder.setContext(context);

        // onReceive only hands off to handleIntent, which moves the work to a background thread.
        receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                handleIntent(context, intent);
            }
        };

        listeners = new GeofenceListenerRegistry(context);
    }

    //-------------------------------------------
    // Listeners
    //-------------------------------------------

    /**
     * Registers the geofence event receiver and applies the categories of all registered listeners.
     */
    @Override
    public void start()
    {
        LocalBroadcastManager.getInstance(ContextHolder.getContext()).registerReceiver(receiver, createIntentFilter());
        // getCategories returns the registry's live key set, so a copy is passed.
        GeofencingIntents.setCategories(ContextHolder.getContext(), new ArrayList<>(listeners.getCategories()));
        started = true;
    }

    /**
     * Registers a {@link GeofencingEventsListener} for a category. A later registration for the same
     * category replaces the earlier one.
     */
    @Override
    public void addListener(Class<? extends GeofencingEventsListener> listener, String category)
    {
        listeners.addListener(ContextHolder.getContext(), category, listener);

        // Before start, the category reaches GeofencingIntents later through the bulk
        // setCategories call in start.
        if (started)
        {
            GeofencingIntents.addCategory(ContextHolder.getContext(), category);
        }
    }

    /**
     * Remove the previously registered listener
     */
    @Override
    public void removeListener(String category)
    {
        listeners.removeListener(ContextHolder.getContext(), category);

        if (started)
        {
            GeofencingIntents.removeCategory(ContextHolder.getContext(), category);
        }
    }

    /**
     * Stops the geofencing by unregistering the receiver and calling
     * {@link GeofencingIntents#refreshGeofencing(Context)}.
     */
    @Override
    public void stop()
    {
        LocalBroadcastManager.getInstance(ContextHolder.getContext()).unregisterReceiver(receiver);
        GeofencingIntents.refreshGeofencing(ContextHolder.getContext());
    }

    /**
     * Runs on the background pool so the broadcast callback returns at once. A null or empty
     * action, or any action other than the geofence event, is ignored.
     */
    public void handleIntent(final Context context, final Intent intent)
    {
        GeofenceDetectorBase.builder()
                .executor(ThreadPools.getBackgroundPool())
                .runnable(new ThrowingRunnable()
                {
                    @Override
                    public void run()
                    {
                        String action = intent.getAction();

                        if (!RuntimeChecks.isNullOrEmpty(action))
                        {
                            switch (action)
                            {
                                case "com.nornera.android.GeofenceEvent":

                                    GeofenceEvent payload = GeofencingIntents.parseGeofenceEvent(intent);
                                    notifyListener(context, payload);

                                    break;

                                default:

                                    break;
                            }
                        }
                    }
                })
                .module(LocationModules.GEOFENCING)
                .execute();
    }

    private void notifyListener(Context context, GeofenceEvent event)
    {
        // A null class means no listener is registered for the event's category, and the event is
        // dropped.
        Class<? extends GeofencingEventsListener> clazz = listeners.getListener(event.getCategory());

        if (clazz != null)
        {
            try
            {
                // The listener class needs a public no-argument constructor. A new instance is
                // made for every event, so no listener state carries over between events.
                // Exceptions from creating or calling the listener are caught and logged so the
                // background task completes.
                GeofencingEventsListener listener = clazz.getConstructor().newInstance();

                listener.onGeofenceEvent(context, event.getTransitionType(), event.getGeofences());
            }
            catch (Throwable e)
            {
                // Failures of the listener are logged
                Log.e(logTag, "Geofence listener failed for category " + event.getCategory(), e);
            }
        }
    }

    //-------------------------------------------
    // Util
    //-------------------------------------------

    @VisibleForTesting
    protected static IntentFilter createIntentFilter()
    {
        IntentFilter filter = new IntentFilter();
        // Must stay the same string as the case in handleIntent; otherwise received intents would
        // be ignored.
        filter.addAction("com.nornera.android.GeofenceEvent");
        return filter;
    }
}
