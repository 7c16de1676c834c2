/*
 * Schedules location checks to catch when the device leaves or settles at a place, using
 * geofences, proximity alerts and scheduled alarms. Visit events, geofence results, location fixes
 * and alarm broadcasts all arrive on the bus and end either in a new geofence around the current
 * position or in resetSearch, which schedules the next alarm. Each alarm firing adds a timestamp
 * to visitTimestamps, and the count of recent timestamps sets how long the next alarm waits,
 * growing linearly, then exponentially, up to maxInterval. Timestamps, last delay and last radius
 * are persisted in VisitPreferences, and the prediction config can be replaced at runtime by
 * PredictionUpdateEvent.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.JobScheduler2;
import com.nornera.android.core.private_.TaskInfo;
import com.nornera.android.core.private_.TimeProvider;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.EventPayload;
import com.nornera.android.location.LocationReceiver;
import com.nornera.android.location.Module;
import com.nornera.android.location.Subscriber;
import com.nornera.android.location.TypedEventSubscriber;
import com.nornera.android.location.ServiceError;
import com.nornera.android.location.geofencing.GeofencingEligibility;
import com.nornera.android.location.geofencing.GeofencingIntents;

import java.util.Collections;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import unnamed.CountdownTimer;
import unnamed.DeferrableTask;
import unnamed.LogHelper;
import unnamed.RuntimeChecks;

public class VisitsPredictor extends Module
{
    private static final String LOG_TAG = LogHelper.buildClassTag(VisitsPredictor.class);

    @VisibleForTesting
    static final long VISIT_WINDOW = TimeUnit.MINUTES.toMillis(30);

    @VisibleForTesting
    static final long ONE_DAY = TimeUnit.HOURS.toMillis(24);

    @VisibleForTesting
    static final long MAX_VISIT_AGE = TimeUnit.HOURS.toMillis(4);

    @VisibleForTesting
    GeoPoint currentLocation;

    @VisibleForTesting
    Queue<Long> visitTimestamps;

    @VisibleForTesting
    boolean isInsideGeofence;

    @VisibleForTesting
    boolean proximityAlerted;

    @VisibleForTesting
    LocationRequest2 predictionConfig;

    @VisibleForTesting
    VisitPreferences visitsState;

    @VisibleForTesting
    ProximityAlertManager proximityDetector;

    @VisibleForTesting
    RandomizedScheduler delayCalculator;

    @VisibleForTesting
    SpeedCalculator geofenceConfig;

    @VisibleForTesting
    LocationDetectorBase proximityCallback;

    @VisibleForTesting
    Subscriber<CollectedData> locationListener;


    @VisibleForTesting
    TypedEventSubscriber<GeofencingEventWrapper> geofenceListener;

    private TypedEventSubscriber<EventPayload> alarmListener;

    private TypedEventSubscriber<VisitEvent> geofenceEventListener;

    private TypedEventSubscriber<LocationUpdateEvent> recordListener;

    private CountdownTimer timeoutTask;

    private boolean trackingStarted;

    private JobScheduler2 jobScheduler;

    private TimeProvider clock;

    /**
     * Action names of the three broadcasts this module schedules and then matches in
     * handleIntentAction; ALARM uses job code 5 and RECOVERY job code 6.
     */
    private final static String ALARM_BROADCAST = "com.nornera.android.YX7U1M9MF8KLAKRJMY7A";
    private final static String RECOVERY_BROADCAST = "com.nornera.android.TZFJN0TP8SSVZ739B3I5";
    private final static String PROXIMITY_BROADCAST = "com.nornera.android.QM7IBLWF3JWKRO7PWOZB";

    /**
     * Wait before register retries starting tracking when visits are disabled or location
     * permission is missing.
     */
    private static long RECOVERY_DELAY = TimeUnit.SECONDS.toMillis(30);

    public VisitsPredictor(Context context, EventBus eventBus)
    {
        super(eventBus);
        ContextHolder.setContext(context);

        // The config must be loaded first, since the queue capacity, the delay calculator and the
        // speed calculator below are all built from it.
        predictionConfig = loadPredictionConfig();

        visitsState = new VisitPreferences(ContextHolder.getContext());

        proximityDetector = new ProximityAlertManager(ContextHolder.getContext());

        // PriorityQueue rejects an initial capacity below 1 with IllegalArgumentException, so
        // getMaxVisitCount must be at least 1.
        visitTimestamps = new PriorityQueue<>(predictionConfig.getMaxVisitCount());

        delayCalculator = new RandomizedScheduler(predictionConfig.getRandomizedConfig());

        geofenceConfig = new SpeedCalculator(
                predictionConfig.getSpeedWeight(),
                predictionConfig.getMinSpeed(),
                predictionConfig.getMaxSpeed()
        );

        locationListener = new Subscriber<CollectedData>(this)
        {
            @Override
            public void onEvent(CollectedData result)
            {
            }

            @Override
            public void onError(ServiceError error)
            {
                // A failed geofence request restarts the search in state 2 and otherwise only
                // schedules the next backoff alarm.
                if (visitsState.getLastState() == 2)
                {
                    resetSearch();
                }
                else
                {
                    scheduleAlarm(computeNextDelay());
                }
            }
        };

        geofenceListener = new TypedEventSubscriber<GeofencingEventWrapper>(this)
        {
            @Override
            public void onEvent(GeofencingEventWrapper event)
            {
                VisitsPredictor.this.onGeofenceResult(event);
            }
        };

        proximityCallback = new LocationDetectorBase(this)
        {
            @Override
            public void onLocationResult(Location location, boolean locationSampled)
            {
                onLocation(location);
            }

            @Override
            public void onLocationError(ServiceError serviceError)
            {
                resetSearch();
            }
        };


        alarmListener = new TypedEventSubscriber<EventPayload>(this)
        {
            @Override
            public void onEvent(EventPayload intent)
            {
                handleIntentAction(intent.getAction());
            }
        };

        geofenceEventListener = new TypedEventSubscriber<VisitEvent>(this)
        {
            @Override
            public void onEvent(VisitEvent event)
            {
                handleVisitEvent(event);
            }

        };

        recordListener = new TypedEventSubscriber<LocationUpdateEvent>(this)
        {
            @Override
            public void onEvent(LocationUpdateEvent event)
            {
                // The cast holds because this listener is subscribed only to PredictionUpdateEvent
                // and VisitsDetector answers requests with a non-zero mode type by posting a
                // PredictionUpdateEvent straight to the listener it carries.
                PredictionUpdateEvent predictionEvent = (PredictionUpdateEvent) event;

                updatePredictionConfig(predictionEvent.getConfig());
            }
        };

        jobScheduler = ServiceLocator.getDataInfo();

        clock = ServiceLocator.getDeviceInfo();
    }

    @Override
    public void register()
    {
        super.register();

        // Subscribed before the enabled check, so config updates are received even while tracking
        // is deferred.
        bus.subscribe(PredictionUpdateEvent.class, recordListener);

        if(isVisitsEnabled() && hasLocationPermission())
        {
            startTracking();
        }
        else
        {
            // Runs once after RECOVERY_DELAY; if visits are still disabled or permission is still
            // missing, tracking stays off.
            DeferrableTask deferrableTask = new DeferrableTask() {
                @Override
                public void execute() {

                    if(isVisitsEnabled() && hasLocationPermission())
                    {
                        startTracking();
                    }
                }
            };

            timeoutTask = new CountdownTimer(bus.getThreadFor(this),deferrableTask);

            timeoutTask.schedule(RECOVERY_DELAY);
        }




    }

    @Override
    public void onStart()
    {
        // Asks VisitsDetector for the current prediction mode, delivered directly to
        // recordListener.
        bus.post(new DetectorRequest(1, recordListener));

        if(!isVisitsEnabled() || !hasLocationPermission())
        {
            // When tracking cannot start, a daily recovery broadcast on job code 6 later resets
            // state through handleIntentAction.
            scheduleBroadcast(RECOVERY_BROADCAST, ONE_DAY, ONE_DAY, 6);
        }


    }

    @Override
    public void onStop()
    {
        if(timeoutTask!=null)
        {
            timeoutTask.cancel();
        }

        // Timestamps are saved before unsubscribing so loadTimestamps can restore the backoff
        // count on the next start.
        if (trackingStarted)
        {
            persistTimestamps();
        }
        trackingStarted = false;

        bus.unsubscribe(EventPayload.class, alarmListener);
        bus.unsubscribe(VisitEvent.class, geofenceEventListener);
        bus.unsubscribe(PredictionUpdateEvent.class, recordListener);
        unregister();
    }

    @Override
    public void onDestroy()
    {

        // Cancels the visit alarm (5) and the recovery broadcast (6), then drops the proximity
        // alert and falls back to a passive geofence registration.
        jobScheduler.cancel(5);

        jobScheduler.cancel(6);

        proximityDetector.removeProximityAlert();

        registerPassiveGeofence();
    }

    private void handleVisitEvent(VisitEvent event)
    {
        Fingerprint fp = event.getFingerprint();

        switch (event.getEventType())
        {

            // Type 4 restarts the search with a fresh queue and a randomized alarm.
            case 4:
                resetSearch();
                break;

            case 1:
            case 3:

                // Types 1 and 3 first drop any proximity alert and register the passive geofence;
                // a dwell geofence is then built only when geofence mode is allowed and the
                // event's fingerprint has a GPS geo point, and every other case just schedules the
                // next backoff alarm.
                proximityDetector.removeProximityAlert();
                registerPassiveGeofence();
                if (isGeofenceModeAllowed())
                {
                    if (fp != null && fp.getGpsScan() != null)
                    {
                        if (fp.getGpsScan().getGeoPoint() != null)
                        {
                            Fingerprint previous = event.getPreviousFingerprint();
                            processVisitEvent(previous, fp);
                        }
                        else
                        {
                            scheduleAlarm(computeNextDelay());
                        }
                    }
                    else
                    {
                        scheduleAlarm(computeNextDelay());
                    }
                }
                else
                {
                    scheduleAlarm(computeNextDelay());

                }
                break;
            case 2:
                // Type 2 with a GPS geo point goes straight to processLocation; with a GPS scan
                // but no point it resets; with no fingerprint or no scan it asks for a fresh
                // location, which returns through proximityCallback.
                if (fp != null && fp.getGpsScan() != null)
                {
                    GeoPoint geoPoint = fp.getGpsScan().getGeoPoint();
                    if (geoPoint != null)
                    {
                        processLocation(geoPoint.getLatitude(), geoPoint.getLongitude());
                    }
                    else
                    {
                        resetSearch();
                    }
                }
                else
                {
                    startLocationTracking();
                }
                break;
            default:
                break;
        }
    }

    void onGeofenceResult(GeofencingEventWrapper result)
    {
        // Every geofence result is reported as a wake-up trigger, whatever the state.
        bus.post(new WakeUpTriggerEvent("geofence", clock.getTime()));

        int lastState = visitsState.getLastState();

        if (lastState == 2)
        {
            if (result != null && result.getTransitionType() == 2)
            {
                isInsideGeofence = true;
            }
        }
    }

    private void onLocation(Location location)
    {
        if (location != null)
        {
            processLocation(location.getLatitude(), location.getLongitude());
        }
        else
        {
            resetSearch();
        }
    }

    private void startLocationTracking()
    {
        // The fix arrives in proximityCallback.onLocationResult and goes to onLocation; a location
        // error resets the search.
        bus.post(LocationDetectorHelper.createDetectorRequest(proximityCallback));
    }

    @VisibleForTesting
    void handleIntentAction(String action)
    {
        if (action != null)
        {

            String trigger = "unknown";
            // The time is taken before the action is handled, so the reported trigger time is when
            // the broadcast arrived.
            long triggerTime = clock.getTime();

            switch (action)
            {
                case ALARM_BROADCAST:
                    trigger = "alarm";
                    // Each alarm firing adds one timestamp, which lengthens the delay the next
                    // computeNextDelay returns.
                    recordVisit(System.currentTimeMillis());
                    break;

                case PROXIMITY_BROADCAST:
                    trigger = "proximity_alert";
                    proximityAlerted = true;
                    break;

                case RECOVERY_BROADCAST:
                    trigger = "recovery_alarm";
                    // Recovery and boot both clear all search state but schedule no alarm; the
                    // next visit or geofence event starts the search again.
                    resetState();
                    break;

                case Intent.ACTION_BOOT_COMPLETED:
                    trigger = "boot_completed";
                    resetState();
                    break;

                default:
                    break;
            }

            // Unrecognised actions post no wake-up event.
            if (!trigger.equals("unknown"))
            {
                bus.post(new WakeUpTriggerEvent(trigger, triggerTime));
            }
        }
    }

    private void startTracking()
    {
        bus.subscribe(EventPayload.class, alarmListener);
        bus.subscribe(VisitEvent.class, geofenceEventListener);
        // The recovery broadcast repeats every MAX_VISIT_AGE while tracking, on the same job code
        // 6 as the daily one from onStart.
        scheduleBroadcast(RECOVERY_BROADCAST, MAX_VISIT_AGE, MAX_VISIT_AGE, 6);
        registerGeofences();
        // Replaces the in-memory queue with the persisted timestamps, discarding anything recorded
        // before startTracking.
        loadTimestamps();
        trackingStarted = true;
    }

    private void registerGeofences()
    {
        // Event type 1 with only a geofencing listener and no geofences; the dwell and exit
        // geofences are added later through the same event type.
        GeofencingRequest2 request = new GeofencingRequest2.GeofencingRequestBuilder()
                .setEventType(1)
                .setGeofencingListener(geofenceListener)
                .build();

        bus.post(request);
    }

    @VisibleForTesting
    boolean isGeofencingAvailable()
    {
        return GeofencingEligibility.isLocationFullyGranted(ContextHolder.getContext());
    }

    private void processVisitEvent(@Nullable Fingerprint previous, @NonNull Fingerprint current)
    {
        if (isGeofencingAvailable())
        {
            registerGeofenceSearch(previous, current);
        }
        else
        {
            scheduleAlarm(computeNextDelay());
        }
    }

    private void processLocation(double latitude, double longitude)
    {
        // With full location access, an exit geofence is used; without it, a proximity alert if
        // the config enables one; if neither works, the search restarts.
        if (isGeofencingAvailable())
        {
            registerLocationGeofence(latitude, longitude);
        }
        else if (predictionConfig.isProximityEnabled())
        {
            if (!tryProximityGeofence(latitude, longitude))
            {
                resetSearch();
            }
        }
        else
        {
            resetSearch();
        }
    }

    private void resetSearch()
    {
        // Unlike resetState, this keeps the radius and flags and always schedules a new alarm
        // using the randomized fixed delay.
        visitTimestamps = new PriorityQueue<>(predictionConfig.getMaxVisitCount());
        jobScheduler.cancel(5);
        visitsState.clearLastSleepTime();
        visitsState.clearAlarmQueue();
        scheduleAlarm(computeFixedDelay());
    }

    private void registerGeofenceSearch(@Nullable Fingerprint previous, @NonNull Fingerprint current)
    {

        // The bounded speed between the two fingerprints becomes the dwell geofence radius passed
        // to buildGeofence.
        double speed = geofenceConfig.computeBoundedSpeed(previous, current);

        double latitude = current.getGpsScan().getGeoPoint().getLatitude();

        double longitude = current.getGpsScan().getGeoPoint().getLongitude();

        currentLocation = new GeoPoint.GeoPointBuilder()
                .setLatitude(latitude)
                .setLongitude(longitude)
                .build();

        // The backoff alarm is scheduled before the geofence request, so an alarm is pending even
        // if the request fails.
        scheduleAlarm(computeNextDelay());

        Geofence2 geofence = buildGeofence(latitude, longitude, speed, true);

        GeofencingRequest2 request = new GeofencingRequest2.GeofencingRequestBuilder()
                .setEventType(1)
                .setRequestListener(locationListener)
                .setGeofencingListener(geofenceListener)
                .setGeofences(Collections.singletonList(geofence))
                .build();

        bus.post(request);
    }

    private void registerLocationGeofence(double latitude, double longitude)
    {
        currentLocation = new GeoPoint.GeoPointBuilder()
                .setLatitude(latitude)
                .setLongitude(longitude)
                .build();

        // Accuracy is computed before isInsideGeofence is cleared, so a previous geofence result
        // still doubles this radius.
        double accuracy = computeAccuracy();

        isInsideGeofence = false;

        registerPassiveGeofence();

        // resetSearch clears the backoff queue and schedules a randomized alarm alongside the new
        // exit geofence.
        resetSearch();

        Geofence2 geofence = buildGeofence(latitude, longitude, accuracy, false);

        GeofencingRequest2 request = new GeofencingRequest2.GeofencingRequestBuilder()
                .setEventType(1)
                .setRequestListener(locationListener)
                .setGeofencingListener(geofenceListener)
                .setGeofences(Collections.singletonList(geofence))
                .build();

        bus.post(request);
    }

    private boolean tryProximityGeofence(double latitude, double longitude)
    {
        // The radius is computed before proximityAlerted is cleared, so an earlier alert doubles
        // it.
        float radius = computeAccuracy();

        proximityAlerted = false;
        proximityDetector.removeProximityAlert();
        resetSearch();

        // Returns the manager's result; false makes processLocation reset the search.
        return proximityDetector.addProximityAlert(latitude, longitude, radius);
    }

    private long computeNextDelay()
    {
        int queueSize = visitTimestamps.size();

        long delay;

        // With the queue full, the wait runs until the oldest timestamp falls out of the
        // maxInterval window. Example: maxInterval 6 h and the oldest firing 5 h ago gives a delay
        // of 1 h.
        if (queueSize >= predictionConfig.getMaxVisitCount())
        {
            delay = visitTimestamps.peek() + predictionConfig.getMaxInterval() - System.currentTimeMillis();
        }
        else
        {
            int threshold = predictionConfig.getExponentialThreshold();
            if (queueSize >= threshold)
            {
                // Example with minInterval 10 min and threshold 3: queue size 3 gives 10 × 2^1 =
                // 20 min, size 4 gives 40 min.
                delay = exponentialDelay(queueSize, threshold);
            }
            else
            {
                delay = linearDelay(queueSize);
            }
        }

        // The delay is clamped to the range minInterval to maxInterval, so a negative full-queue
        // delay becomes minInterval, and it is saved as the last sleep time.
        long finalDelay = Math.max(Math.min(predictionConfig.getMaxInterval(), delay), predictionConfig.getMinInterval());

        visitsState.setLastSleepTime(finalDelay);

        return finalDelay;
    }

    private long exponentialDelay(int queueSize, int threshold)
    {
        return predictionConfig.getMinInterval() * (long) Math.pow(2, queueSize - threshold + 1);
    }

    private long linearDelay(int queueSize)
    {
        // Sizes 0 and 1 both map to 0, so the first two steps wait minInterval; with a non-zero
        // backoff type, size 3 waits 3 × minInterval.
        int size = queueSize > 0 ? queueSize - 1 : 0;

        long delay;

        if (predictionConfig.getBackoffType() == 0)
        {
            delay = predictionConfig.getMinInterval();
        }
        else
        {
            delay = predictionConfig.getMinInterval() + (size * predictionConfig.getMinInterval());
        }

        return delay;
    }

    private float computeAccuracy()
    {
        float accuracy;

        if (isInsideGeofence || proximityAlerted)
        {
            float lastRadius = visitsState.getLastRadiusSize();

            // Doubles the last radius up to maxRadius, or starts from the default when none was
            // saved. Example: last 300 with max 500 gives 500; last 200 gives 400.
            float newAccuracy = lastRadius > 0.0 ? lastRadius * 2 : predictionConfig.getDefaultRadius();

            accuracy = Math.min(predictionConfig.getMaxRadius(), newAccuracy);
        }
        else
        {
            accuracy = predictionConfig.getDefaultRadius();
        }

        // The chosen radius is saved so the next doubling starts from it; resetState clears it.
        visitsState.setLastRadiusSize(accuracy);

        return accuracy;
    }

    private long computeFixedDelay()
    {
        long result = delayCalculator.getNextDelay();

        // The randomized delay gets the same minInterval to maxInterval bounds as
        // computeNextDelay.
        return Math.min(predictionConfig.getMaxInterval(), Math.max(predictionConfig.getMinInterval(), result));
    }

    private Geofence2 buildGeofence(double latitude, double longitude, double radius, boolean dwell)
    {
        Geofence2.GeofenceBuilder geofenceBuilder = Geofence2.builder();

        // Exit geofences use transition type 2; dwell geofences use 6 with a loitering delay taken
        // from getSpeedWeight cast to int.
        int eventType = 2;

        if (dwell)
        {
            eventType = 6;
            geofenceBuilder.setLoiteringDelay((int) predictionConfig.getSpeedWeight());
        }

        // Fixed IDs per kind mean each new request uses the same ID as the last geofence of that
        // kind.
        return geofenceBuilder
                .setGeofenceId(dwell ? "visits_predictor_dwell_geofence_id" : "visits_predictor_geofence_id")
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setRadius(radius)
                .setExpirationDate(-1L)
                .setTransitionTypes(eventType)
                .setInitialTrigger(eventType)
                .setMonitoredTransition(eventType)
                .setRespDelay(predictionConfig.getRespDelay())
                .build();
    }

    private void scheduleAlarm(long delay)
    {
        // Always uses job code 5, which resetSearch, resetState and onDestroy cancel.
        scheduleBroadcast(ALARM_BROADCAST, VISIT_WINDOW, delay, 5);
    }

    private void recordVisit(long time)
    {
        // Old timestamps are pruned before adding, so the queue only counts firings within
        // maxInterval of now.
        pruneTimestamps();
        visitTimestamps.add(time);
        persistTimestamps();
    }

    private void persistTimestamps()
    {

        if (!visitTimestamps.isEmpty())
        {
            // Stored as a comma-separated list, e.g. 1000 and 2000 become "1000,2000"; iteration
            // order need not be sorted since loadTimestamps rebuilds the heap.
            StringBuilder queue = new StringBuilder();

            for (Long time : visitTimestamps)
            {
                queue.append(time).append(",");
            }

            // Removes the trailing comma left by the loop.
            queue.deleteCharAt(queue.lastIndexOf(","));
            visitsState.setAlarmQueue(queue.toString());
        }
        else
        {
            visitsState.setAlarmQueue("");
        }
    }

    private void loadTimestamps()
    {

        visitTimestamps = new PriorityQueue<>(predictionConfig.getMaxVisitCount());

        // An empty stored string splits into one empty entry, which the length check skips; every
        // other entry is passed to Long.valueOf.
        String[] values = visitsState.getAlarmQueue().split(",");

        for (String value : values)
        {
            if (value.length() != 0)
            {
                visitTimestamps.add(Long.valueOf(value));
            }
        }
    }

    private void pruneTimestamps()
    {
        // Stops at the first timestamp still inside the window, since peek always returns the
        // oldest.
        while (!visitTimestamps.isEmpty() && isExpired(visitTimestamps.peek()))
        {
            visitTimestamps.poll();
        }
    }

    private boolean isExpired(long time)
    {
        // Example: maxInterval 6 h and now 10 h gives a cutoff at 4 h; a firing at 3 h is expired.
        return time < System.currentTimeMillis() - predictionConfig.getMaxInterval();
    }

    private void resetState()
    {
        // Clears all search state including radius, flags and proximity alert, but, unlike
        // resetSearch, schedules no new alarm.
        isInsideGeofence = false;
        proximityAlerted = false;
        visitTimestamps = new PriorityQueue<>(predictionConfig.getMaxVisitCount());
        jobScheduler.cancel(5);
        visitsState.clearLastSleepTime();
        visitsState.clearAlarmQueue();
        visitsState.clearLastRadiusSize();
        proximityDetector.removeProximityAlert();
        registerPassiveGeofence();
    }

    private void scheduleBroadcast(String action, long window, long delay, int alarmCode)
    {
        TaskInfo alarm = new TaskInfo.Builder()
                .setAlarmCode(alarmCode)
                .setAction(action)
                .setDescription(GeofencingIntents.getActionDescription(action))
                .setInterval(window)
                .setLatency(delay)
                .setAlarmReceivingClass(LocationReceiver.class)
                .build();

        jobScheduler.schedule(alarm);
    }

    private void registerPassiveGeofence()
    {
        // Event type 2 carrying only the geofencing listener; used whenever the active search is
        // dropped or restarted.
        GeofencingRequest2 request = new GeofencingRequest2.GeofencingRequestBuilder()
                .setEventType(2)
                .setGeofencingListener(geofenceListener)
                .build();

        bus.post(request);
    }

    private void updatePredictionConfig(LocationRequest2 newConfig)
    {
        // An equal config changes nothing, so repeated PredictionUpdateEvents do not rebuild the
        // geofence.
        if (!predictionConfig.equals(newConfig))
        {
            predictionConfig = newConfig;

            delayCalculator = new RandomizedScheduler(newConfig.getRandomizedConfig());

            // The calculators are rebuilt from the new config; the queue keeps its current
            // contents.
            geofenceConfig =
                    new SpeedCalculator(newConfig.getSpeedWeight(), newConfig.getMinSpeed(), newConfig.getMaxSpeed());

            reregisterGeofence();

        }
    }

    private void reregisterGeofence()
    {
        // Only in state 2 with a known position is the exit geofence rebuilt with the new config.
        if (visitsState.getLastState() == 2 &&
                currentLocation != null)
        {
            registerLocationGeofence(currentLocation.getLatitude(), currentLocation.getLongitude());
        }
    }

    private boolean isVisitsEnabled()
    {
        ConfigProvider config = ServiceLocator.getSdkSettings().getConfig();

        // Requires a non-null config, unlike VisitsDetector.shouldRun, which treats a missing
        // config as enabled.
        return (config != null && config.isEnabled()) &&
                ServiceLocator.getCellInfo().isEnabled();
    }

    @NonNull
    private LocationRequest2 loadPredictionConfig()
    {
        ConfigProvider config = ServiceLocator.getSdkSettings().getConfig();

        // Without config, a default LocationRequest2 supplies the intervals and counts used at
        // construction.
        return config != null ? config.getPredictionMode() : new LocationRequest2();
    }

    @VisibleForTesting
    boolean isGeofenceModeAllowed()
    {
        // Before Nougat geofence mode is always allowed; later it depends on the prediction
        // config.
        return RuntimeChecks.isBeforeNougat() || predictionConfig.isEnabled();
    }

    @VisibleForTesting
    boolean hasLocationPermission()
    {
        return Permissions.hasLocationPermission(ContextHolder.getContext());
    }
}
