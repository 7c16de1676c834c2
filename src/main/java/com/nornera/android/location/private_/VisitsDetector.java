/*
 * Holds the current detection mode and prediction mode, decides which updates may replace them,
 * saves each accepted change through VisitsModeStore and posts it on the event bus. Updates come
 * from the SDK config (origin 1), from location batches (origin 2) and from visit results (origin
 * 3); the stored origin of the last change decides whether a config update may override it.
 * register loads stored modes, refreshes missing or stale ones from config, and subscribes to
 * requests, location batches and visit results when shouldRun allows. onStart publishes both modes
 * and schedules a later config re-check.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.Module;
import com.nornera.android.location.TypedEventSubscriber;

import unnamed.CountdownTimer;
import unnamed.DeferrableTask;
import unnamed.LogHelper;
import unnamed.TimeUtils;

public class VisitsDetector extends Module
{
    @VisibleForTesting
    VisitsModeStore detectionStore;

    @VisibleForTesting
    VisitDetector detectionEngine;

    private TypedEventSubscriber<DetectorRequest> modeListener;

    private TypedEventSubscriber<LocationsEvent> predictionListener;

    private TypedEventSubscriber<VisitResult> visitListener;

    private LocationConfig3 configProvider;

    private DetectionMode detectionMode;

    private LocationRequest2 predictionMode;

    /**
     * Age of a stored mode change after which loadModes replaces the mode with the one from
     * config.
     */
    @VisibleForTesting
    static final long DETECTION_TIMEOUT = TimeUnit.HOURS.toMillis(4);

    private CountdownTimer recoveryTask;

    private CountdownTimer detectionTask;

    private CountdownTimer predictionTask;

    /**
     * Delay before each deferred task here: the subscription retry in register and the config
     * re-check or republish in onStart.
     */
    @VisibleForTesting
    static long retryDelay = TimeUnit.SECONDS.toMillis(20);

    private static final String LOG_TAG = LogHelper.buildClassTag(VisitsDetector.class);

    public VisitsDetector(Context context, EventBus eventBus)
    {
        super(eventBus);
        ContextHolder.setContext(context);
        detectionStore = new VisitsModeStore(context);
        detectionEngine = new VisitDetector(context, detectionStore);
        configProvider = ServiceLocator.getSdkSettings();

        // These in-memory modes come straight from config; register later overwrites them with
        // stored values in loadModes.
        ConfigProvider config = configProvider.getConfig();
        applyDetectionConfig(config);
        applyPredictionConfig(config);

        modeListener = new TypedEventSubscriber<DetectorRequest>(this)
        {
            @Override
            public void onEvent(DetectorRequest event)
            {
                // Mode type 0 is answered through registerPredictionListener, which sends the
                // detection mode as a LocationEvent; any other type gets the prediction mode as a
                // PredictionUpdateEvent through registerDetectionListener.
                if (event.getModeType() == 0)
                {
                    registerPredictionListener(event.getListener());
                }
                else
                {
                    registerDetectionListener(event.getListener());
                }
            }
        };

        predictionListener = new TypedEventSubscriber<LocationsEvent>(this)
        {
            @Override
            public void onEvent(LocationsEvent event)
            {
                // A null event is ignored, so the location path is never resolved without an
                // event.
                if (event != null)
                {
                    updateFromLocations(event.getLocations());
                }
            }
        };

        visitListener = new TypedEventSubscriber<VisitResult>(this)
        {
            @Override
            public void onEvent(VisitResult event)
            {
                updateFromVisit(event);
            }
        };
    }

    @Override
    public void register()
    {
        super.register();


        // Modes are loaded before any listener is subscribed, so the first request or update
        // already sees the stored or refreshed modes.
        loadModes();

        if (shouldRun())
        {
            registerListeners();
        }
        else
        {
            // When shouldRun is false, a single check runs after retryDelay; nothing here
            // schedules another one if it still fails.
            DeferrableTask deferrableTask = new DeferrableTask()
            {
                @Override
                public void execute()
                {
                    if(shouldRun())
                    {
                        registerListeners();
                    }
                }
            };

            detectionTask = new CountdownTimer(bus.getThreadFor(this), deferrableTask);

            detectionTask.schedule(retryDelay);
        }


    }

    @Override
    public void onStart()
    {
        // When running, both modes go out at once and the config is read again after retryDelay;
        // otherwise only the publish is retried, once, after the same delay.
        if(shouldRun())
        {
            publishModes();

            DeferrableTask deferrableTask = new DeferrableTask() {
                @Override
                public void execute() {

                    ConfigProvider config = configProvider.getConfig();


                    if (config != null)
                    {
                        DetectionMode _detectionMode = config.getDetectionMode();

                        LocationRequest2 _predictionMode = config.getPredictionMode();

                        // Config changes use origin 1, so they only replace a mode whose last
                        // stored change also came from config, or a null mode.
                        if (shouldUpdateDetection(_detectionMode, 1))
                        {
                            detectionMode = _detectionMode;
                            saveDetectionMode(detectionMode, 1, SystemClock.elapsedRealtime());
                            bus.post(new LocationEvent(detectionMode));
                        }

                        if (shouldUpdatePrediction(_predictionMode, 1))
                        {
                            predictionMode = _predictionMode;
                            savePredictionMode(predictionMode, 1, SystemClock.elapsedRealtime());
                            bus.post(new PredictionUpdateEvent(predictionMode));
                        }
                    }
                }
            };

            predictionTask = new CountdownTimer(bus.getThreadFor(this), deferrableTask);

            predictionTask.schedule(retryDelay);
        }
        else
        {
            DeferrableTask deferrableTask = new DeferrableTask()
            {
                @Override
                public void execute()
                {
                    if(shouldRun())
                    {
                        publishModes();
                    }
                }
            };

            recoveryTask = new CountdownTimer(bus.getThreadFor(this), deferrableTask);

            recoveryTask.schedule(retryDelay);
        }



    }

    @Override
    public void onStop()
    {
        // Each task exists only if its branch in register or onStart ran, hence the null checks
        // before cancelling.
        if(recoveryTask!=null)
        {
            recoveryTask.cancel();
        }

        if(detectionTask!=null)
        {
            detectionTask.cancel();
        }

        if(predictionTask!=null)
        {
            predictionTask.cancel();
        }


        // Unsubscribing is done whether or not registerListeners ever ran.
        bus.unsubscribe(DetectorRequest.class, modeListener);
        bus.unsubscribe(LocationsEvent.class, predictionListener);
        bus.unsubscribe(VisitResult.class, visitListener);
        unregister();
    }

    @Override
    public void onDestroy()
    {
    }

    private void registerListeners()
    {
        bus.subscribe(DetectorRequest.class, modeListener);
        bus.subscribe(LocationsEvent.class, predictionListener);
        bus.subscribe(VisitResult.class, visitListener);
    }

    private void publishModes()
    {
        // Posts both modes to all subscribers, prediction first, even when a mode is null.
        bus.post(new PredictionUpdateEvent(predictionMode));
        bus.post(new LocationEvent(detectionMode));
    }

    private void loadModes()
    {
        detectionMode = detectionStore.getDetectionMode();
        predictionMode = detectionStore.getPredictionMode();

        long lastDetectionChange = detectionStore.getLastChangeDetection();
        long lastPredictionChange = detectionStore.getLastChangePrediction();

        long now = SystemClock.elapsedRealtime();

        // A change is stale when either TimeUtils check on its stored time against now holds; a
        // never-saved time reads as 0 from the store.
        boolean needsDetectionCheck = TimeUtils.isElapsed(lastDetectionChange, now, DETECTION_TIMEOUT) ||
                TimeUtils.isBefore(lastDetectionChange, now);

        boolean needsPredictionCheck = TimeUtils.isElapsed(lastPredictionChange, now, DETECTION_TIMEOUT) ||
                TimeUtils.isBefore(lastPredictionChange, now);

        ConfigProvider config = configProvider.getConfig();

        // A missing or stale mode is replaced from config and saved with origin 1 and the current
        // time, which drops any earlier origin 2 or 3 and its priority.
        if (detectionMode == null || needsDetectionCheck)
        {
            applyDetectionConfig(config);
            saveDetectionMode(detectionMode, 1, now);
        }

        if (predictionMode == null || needsPredictionCheck)
        {
            applyPredictionConfig(config);
            savePredictionMode(predictionMode, 1, now);
        }
    }

    private void registerDetectionListener(TypedEventSubscriber<LocationUpdateEvent> listener)
    {
        // postTo sends the current mode to just this listener, so a module that asks late gets the
        // state without a broadcast to everyone.
        bus.postTo(new PredictionUpdateEvent(predictionMode), listener);
    }

    private void registerPredictionListener(TypedEventSubscriber<LocationUpdateEvent> listener)
    {
        bus.postTo(new LocationEvent(detectionMode), listener);
    }

    private void updateFromLocations(@Nullable Collection<WifiScanItem> scanItems)
    {

        // The engine resolves both modes from the same scan items; a null result is never applied
        // because shouldUpdateDetection rejects it.
        DetectionMode newDetection = detectionEngine.resolveEnter(detectionMode, scanItems);
        LocationRequest2 newPrediction = detectionEngine.resolveExit(predictionMode, scanItems);

        // Origin 2 always has priority, so a changed mode from locations replaces one set by
        // config or by a visit.
        if (shouldUpdateDetection(newDetection, 2))
        {
            detectionMode = newDetection;
            saveDetectionMode(newDetection, 2, SystemClock.elapsedRealtime());
            bus.post(new LocationEvent(detectionMode));
        }

        if (shouldUpdatePrediction(newPrediction, 2))
        {
            predictionMode = newPrediction;
            savePredictionMode(newPrediction, 2, SystemClock.elapsedRealtime());
            bus.post(new PredictionUpdateEvent(predictionMode));
        }
    }

    private void updateFromVisit(@Nullable VisitResult visitResult)
    {
        // Visit results go through the engine's event resolvers and are applied with origin 3,
        // which also always has priority.
        DetectionMode newDetection = detectionEngine.resolveEnterEvent(detectionMode, visitResult);

        LocationRequest2 newPrediction = detectionEngine.resolveExitEvent(predictionMode, visitResult);

        if (shouldUpdateDetection(newDetection, 3))
        {
            detectionMode = newDetection;
            saveDetectionMode(newDetection, 3, SystemClock.elapsedRealtime());
            bus.post(new LocationEvent(detectionMode));
        }

        if (shouldUpdatePrediction(newPrediction, 3))
        {
            predictionMode = newPrediction;
            savePredictionMode(newPrediction, 3, SystemClock.elapsedRealtime());
            bus.post(new PredictionUpdateEvent(predictionMode));
        }
    }

    /**
     * The origin written here is read back by shouldUpdateDetection on the next update, so mode,
     * origin and time must be saved together.
     */
    private void saveDetectionMode(DetectionMode detectionMode, int origin, long time)
    {
        detectionStore.setDetectionMode(detectionMode);
        detectionStore.setDetectionOrigin(origin);
        detectionStore.setLastChangeDetection(time);
    }

    private void savePredictionMode(LocationRequest2 predictionMode, int origin, long time)
    {
        detectionStore.setPredictionMode(predictionMode);
        detectionStore.setPredictionOrigin(origin);
        detectionStore.setLastChangePrediction(time);
    }

    private boolean shouldUpdateDetection(DetectionMode newMode, int origin)
    {
        // An update from the config (origin 1) only replaces a mode that also came from the config
        boolean hasPriority = detectionStore.getDetectionOrigin() == origin || origin != 1;

        // A null current mode is replaced whatever the origin; an equal mode is never rewritten,
        // so no save or post happens. Example: stored origin 2 and a different config mode with
        // origin 1 gives hasPriority false and no update; the same mode with origin 3 gives
        // hasPriority true.
        return newMode != null && (detectionMode == null || (hasPriority && !detectionMode.equals(newMode)));
    }

    private boolean shouldUpdatePrediction(LocationRequest2 newMode, int origin)
    {
        // Same rule as for detection, using the stored prediction origin.
        boolean hasPriority = detectionStore.getPredictionOrigin() == origin || origin != 1;

        return newMode != null && (predictionMode == null || (hasPriority && !predictionMode.equals(newMode)));
    }

    private void applyDetectionConfig(@Nullable ConfigProvider config)
    {
        if (config != null)
        {
            detectionMode = config.getDetectionMode();
        }
        else
        {
            // With no config, the mode is the builder's defaults.
            detectionMode = new DetectionMode.SettingsBuilder().build();
        }
    }

    private void applyPredictionConfig(@Nullable ConfigProvider config)
    {
        if (config != null)
        {
            predictionMode = config.getPredictionMode();
        }
        else
        {
            // With no config, the prediction mode is the builder's defaults.
            predictionMode = new LocationRequest2.LocationRequestBuilder().build();
        }
    }

    private boolean shouldRun()
    {
        ConfigProvider settings = ServiceLocator.getSdkSettings().getConfig();

        // A null config counts as enabled here, so only the cell info check can stop the module
        // before config is available.
        return ((settings == null) || settings.getVisitsConfig().isEnabled()) &&
                ServiceLocator.getCellInfo().isEnabled();
    }
}
