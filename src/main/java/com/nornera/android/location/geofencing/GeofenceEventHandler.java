/*
 * Works out which geofence transitions a monitoring event implies, updates the stored visits, and
 * posts the results on the event bus. dispatchEvent hands processEvent to the background pool.
 * processEvent loads visits, asks computeTransitions for a map from transition code to geofences,
 * then rewrites the same event object for each code and calls the matching handler. Handlers
 * change the GeofenceDatabase before they post. Codes are bit values: 1 enter, 2 exit, 4 dwell, 8
 * polling while inside, 16 expired. An event with no transitions is posted with code 0.
 */
package com.nornera.android.location.geofencing;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.SparseArray;

import com.nornera.android.core.private_.GeofenceDetectorBase;
import com.nornera.android.core.private_.ThreadPools;
import com.nornera.android.core.private_.ThrowingRunnable;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.ThreadError;
import com.nornera.android.location.private_.ComponentsAccessor;
import com.nornera.android.location.private_.LocationModules;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.ErrorReporter;
import unnamed.LogHelper;

public class GeofenceEventHandler
{
    private static final String logTag = LogHelper.buildClassTag(GeofenceEventHandler.class);

    /**
     * Source and sink of both the geofences and their visits.
     */
    private GeofenceDatabase store;
    @VisibleForTesting
    EventBus eventBus;
    private ErrorReporter logger;

    GeofenceEventHandler(@NonNull GeofenceDatabase store, EventBus eventBus)
    {
        // Uses the core components as the error reporter.
        this(store, eventBus, ComponentsAccessor.getCoreComponents());
    }

    private GeofenceEventHandler(@NonNull GeofenceDatabase store, EventBus eventBus, ErrorReporter logger)
    {
        this.eventBus = eventBus;
        this.store = store;
        this.logger = logger;
    }

    @VisibleForTesting(otherwise = 3)
    protected void dispatchEvent(final Context context, final GeofenceMonitoringEvent event)
    {
        // Returns at once; processEvent catches its own errors on the background thread.
        GeofenceDetectorBase.builder()
                .executor(ThreadPools.getBackgroundPool())
                .runnable(new ThrowingRunnable()
                {
                    @Override
                    public void run()
                    {
                        processEvent(context, event);
                    }
                })
                .execute();
    }

    /**
     * Synchronized so two events cannot interleave their reads and writes of visits. A null
     * context returns an empty map and posts nothing.
     */
    @VisibleForTesting
    @NonNull
    protected synchronized SparseArray<Collection<SimpleGeofence>> processEvent(Context context,
                                                                                GeofenceMonitoringEvent event)
    {
        try
        {
            if (context == null)
            {
                return new SparseArray<>();
            }

            GeofenceVisits visits = store.getVisits();

            SparseArray<Collection<SimpleGeofence>> transitions = computeTransitions(visits, event);

            // SparseArray keeps its keys in ascending order, so in one pass enter is handled
            // before exit, dwell, polling and expired. The same event instance is mutated and
            // reused for each code.
            for (int i = 0; i < transitions.size(); i++)
            {
                int currentTransitionType = transitions.keyAt(i);

                Collection<SimpleGeofence> transitionGeofences = transitions.valueAt(i);

                event.setGeofences(transitionGeofences);
                event.setEventCode(currentTransitionType);

                switch (currentTransitionType)
                {
                    case 2: // exit
                        handleExit(event);
                        break;
                    case 1: // enter
                        handleEnter(event);
                        break;
                    case 4: // dwell
                        handleDwell(event);
                        break;
                    case 8: // polling while inside
                        handleOutPoll(event);
                        break;
                    case 16: // expired
                        handleExpired(event);
                        break;
                    default:
                        break;
                }
            }

            // Posting with code 0 tells subscribers an evaluation happened even though no
            // transition was found.
            if (transitions.size() == 0)
            {
                event.setEventCode(0);
                eventBus.post(event);
            }

            return transitions;
        }
        catch (Throwable t)
        {
            // The error is both posted as a ThreadError and reported. An empty map is returned, as
            // in the no-transition case, but nothing is posted with code 0.
            reportException(Thread.currentThread(), t);
            return new SparseArray<>();
        }
    }

    @VisibleForTesting
    SparseArray<Collection<SimpleGeofence>> computeTransitions(GeofenceVisits visits, GeofenceMonitoringEvent event)
    {
        SparseArray<Collection<SimpleGeofence>> result = new SparseArray<Collection<SimpleGeofence>>();

        // Null ids mean a plain location update: every stored geofence is checked against
        // event.location. Otherwise only the geofences named by the triggering ids are considered.
        if (event.triggeringIds == null)
        {
            for (SimpleGeofence geofence : store.getGeofences())
            {
                // An expired geofence is classified only as expired; no enter, exit or dwell is
                // computed for it.
                if (geofence.isExpired())
                {
                    addToResult(result, 16, geofence);
                    continue;
                }

                boolean isInside = GeofenceUtils.isInside(geofence, event.location);
                GeofenceVisit visit = visits.getVisit(geofence);

                if (isInside)
                {
                    if (visit == null)
                    {
                        addToResult(result, 1, geofence);
                    }
                    else
                    {
                        // We already have a visit for this geofence
                        long visitDuration = System.currentTimeMillis() - visit.visitTimestamp;

                        // For example, a visit stamped 300000 ms ago with a loiteringDelay of
                        // 300000 yields dwell, unless dwell was already triggered for this visit.
                        if (!visit.triggeredDwell && visitDuration >= geofence.loiteringDelay)
                        {
                            addToResult(result, 4, geofence);
                        }

                        long outRate = geofence.outPollRate;
                        long sincePolled = System.currentTimeMillis() - visit.lastPollingDate;

                        // An outRate of 0 disables polling. With outRate 60000 and a last poll
                        // 90000 ms ago, code 8 is added. One geofence can land under both 4 and 8
                        // in the same pass.
                        if (outRate > 0 && sincePolled > outRate)
                        {
                            addToResult(result, 8, geofence);
                        }
                    }
                }
                else
                {
                    // Here we're going to trigger an exit event if we were inside or if we have to
                    // trigger an event from outside

                    if (visit != null || GeofenceUtils.hasFlag(geofence.initialTriggerTransitions, 2))
                    {
                        // Outside with no visit and no exit bit in initialTriggerTransitions
                        // yields nothing.
                        addToResult(result, 2, geofence);
                    }
                }
            }
        }
        else
        {
            // Enter keeps only geofences not yet visited, exit keeps only visited ones, and dwell
            // keeps those without a recorded dwell. Any other transitionEvent value leaves the
            // result empty, which leads to a code 0 post.
            Collection<SimpleGeofence> triggers = store.getGeofencesByIds(event.triggeringIds);

            if (event.transitionEvent == 1)
            {
                for (SimpleGeofence triggeredGeofence : triggers)
                {
                    GeofenceVisit geofenceVisit = visits.getVisit(triggeredGeofence);

                    if (geofenceVisit == null)
                    {
                        addToResult(result, event.transitionEvent, triggeredGeofence);
                    }
                }
            }
            else if (event.transitionEvent == 2)
            {
                for (SimpleGeofence triggeredGeofence : triggers)
                {
                    GeofenceVisit geofenceVisit = visits.getVisit(triggeredGeofence);

                    if (geofenceVisit != null)
                    {
                        addToResult(result, event.transitionEvent, triggeredGeofence);
                    }
                }
            }
            else if (event.transitionEvent == 4)
            {
                for (SimpleGeofence triggeredGeofence : triggers)
                {
                    GeofenceVisit geofenceVisit = visits.getVisit(triggeredGeofence);

                    if (geofenceVisit == null || !geofenceVisit.triggeredDwell)
                    {
                        addToResult(result, event.transitionEvent, triggeredGeofence);
                    }
                }
            }
        }

        return result;
    }

    @VisibleForTesting
    void handleEnter(GeofenceMonitoringEvent event)
    {
        Collection<SimpleGeofence> geofences = event.getGeofences();
        Location location = event.getLocation();

        GeofenceDatabase database = this.store;

        GeofenceVisits visits = new GeofenceVisits();

        //Add visits
        for (SimpleGeofence geofence : geofences)
        {
            // Both visit timestamps take the location's time, and dwell starts as false.
            visits.addVisit(geofence, new GeofenceVisit(location.getTime(), location.getTime(), false));
        }

        //Save database
        database.insertVisits(visits);

        // Visits are stored for every entered geofence, but the event is posted only with the
        // geofences filterByTransitions keeps for code 1, and not at all if none remain.
        Collection<SimpleGeofence> filtered = GeofenceUtils.filterByTransitions(geofences, 1);

        if (filtered.size() > 0)
        {
            event.setGeofences(filtered);

            eventBus.post(event);
        }
    }

    @VisibleForTesting
    void handleDwell(GeofenceMonitoringEvent event)
    {
        Collection<SimpleGeofence> geofences = event.getGeofences();

        GeofenceDatabase database = this.store;

        // Unlike handleEnter, this loads every stored visit, creating a visit when a dwell arrives
        // without an earlier enter and otherwise marking dwell and resetting the polling date.
        GeofenceVisits visits = database.getVisits();

        //Add visits
        for (SimpleGeofence geofence : geofences)
        {
            GeofenceVisit visit = visits.getVisit(geofence);

            if (visit == null)
            {
                visits.addVisit(geofence,
                                new GeofenceVisit(System.currentTimeMillis(), System.currentTimeMillis(), true));
            }
            else
            {
                visit.triggeredDwell = true;
                visit.lastPollingDate = System.currentTimeMillis();
            }
        }

        //Save database
        database.insertVisits(visits);

        Collection<SimpleGeofence> filtered = GeofenceUtils.filterByTransitions(geofences, 4);

        if (filtered.size() > 0)
        {
            event.setGeofences(filtered);

            eventBus.post(event);
        }
    }

    @VisibleForTesting
    void handleExit(GeofenceMonitoringEvent event)
    {
        Collection<SimpleGeofence> geofences = event.getGeofences();

        //Remove all visits by geofence
        store.deleteVisits(geofences);

        Collection<SimpleGeofence> filtered = GeofenceUtils.filterByTransitions(geofences, 2);

        if (filtered.size() > 0)
        {
            event.setGeofences(filtered);

            eventBus.post(event);
        }
    }

    @VisibleForTesting
    void handleOutPoll(GeofenceMonitoringEvent event)
    {
        Collection<SimpleGeofence> geofences = event.getGeofences();

        GeofenceDatabase database = this.store;

        GeofenceVisits visits = database.getVisits();

        //Update the polling date of the visits
        for (SimpleGeofence geofence : geofences)
        {
            GeofenceVisit visit = visits.getVisit(geofence);

            if (visit != null)
            {
                visit.lastPollingDate = System.currentTimeMillis();
            }
        }

        //Save database
        database.insertVisits(visits);

        eventBus.post(event);
    }

    @VisibleForTesting
    void handleExpired(GeofenceMonitoringEvent event)
    {
        Collection<SimpleGeofence> geofences = event.getGeofences();

        //Remove all geofences expired
        store.deleteGeofences(geofences);

        eventBus.post(event);
    }

    private void addToResult(SparseArray<Collection<SimpleGeofence>> map, Integer transitionType,
                             SimpleGeofence geofence)
    {
        // The list for a code is created on its first use; the Integer key is unboxed to the
        // SparseArray's int key.
        Collection<SimpleGeofence> geofences = map.get(transitionType);

        if (geofences == null)
        {
            geofences = new ArrayList<>();
            map.put(transitionType, geofences);
        }

        geofences.add(geofence);
    }

    private void reportException(Thread thread, Throwable error)
    {
        // The ThreadError goes to bus subscribers, and the same error is also sent to the core
        // error reporter.
        this.eventBus.post(new ThreadError(thread, error, null));

        logger.reportError(logTag, error, LocationModules.GEOFENCING);
    }
}
