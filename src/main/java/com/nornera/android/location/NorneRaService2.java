/*
 * Bridges the Android service to a set of location modules driven by an event bus. The constructor
 * builds an EventBus, wraps the modules in a LocationService and starts both; actions that arrive
 * through onAction then become bus events or lifecycle steps. A CountdownTimer on the executor's
 * worker thread calls checkStop when it fires, and identity and reset actions schedule it again,
 * so the modules keep running only while such actions keep arriving within the configured timeout.
 * The connectivity subscriber added in onStart posts a ResetEvent whenever the network comes back.
 */
package com.nornera.android.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.AppIdConfig;
import com.nornera.android.core.private_.ConnectivityUtils;
import com.nornera.android.location.geofencing.GeofenceService;
import com.nornera.android.location.private_.AuthenticationManager;
import com.nornera.android.location.private_.BatteryMonitor;
import com.nornera.android.location.private_.ConnectionEvent;
import com.nornera.android.location.private_.ConnectivityTracker;
import com.nornera.android.location.private_.EnvironmentStateManager;
import com.nornera.android.location.private_.GeofenceManager;
import com.nornera.android.location.private_.GeofencingManager;
import com.nornera.android.location.private_.GpsLocationTask;
import com.nornera.android.location.private_.LocationConfig3;
import com.nornera.android.location.private_.LocationModules;
import com.nornera.android.location.private_.LocationRecord;
import com.nornera.android.location.private_.LocationRequestManager;
import com.nornera.android.location.private_.ResetEvent;
import com.nornera.android.location.private_.ServiceLocator;
import com.nornera.android.location.private_.VisitManager;
import com.nornera.android.location.private_.VisitTracker;
import com.nornera.android.location.private_.VisitsDetector;
import com.nornera.android.location.private_.VisitsListener;
import com.nornera.android.location.private_.VisitsPredictor;
import com.nornera.android.location.private_.WifiScanTask;
import com.nornera.android.location.private_.WifiScanTask2;

import java.util.Arrays;
import java.util.List;

import unnamed.CountdownTimer;
import unnamed.DeferrableTask;
import unnamed.ErrorReporter;
import unnamed.Factory;
import unnamed.FactoryRegistry;
import unnamed.LogHelper;
import unnamed.RuntimeChecks;

/**
 * Service class that holds all the possible operations of the module.
 *
 */
public class NorneRaService2 implements ActionListener, LocationService.LifecycleListener, Thread.UncaughtExceptionHandler
{

    private static final String TAG = LogHelper.buildClassTag(NorneRaService2.class);

    private NorneRaService service;
    private ErrorReporter errorReporter;

    private LocationConfig3 locationStore;
    private VisitsListener locationConfig;

    private EventBus bus;
    private LocationService executor;

    /**
     * Last known network availability, compared with a fresh reading on each ConnectionEvent so
     * that only a change from offline to online is acted on.
     */
    private boolean networkAvailable;
    /**
     * Owned by the executor, so its events run on the executor's worker thread; it is subscribed
     * in onStart and removed again in checkStop.
     */
    private final TypedEventSubscriber<ConnectionEvent> connectivityListener;

    /**
     * Runs checkStop on the executor's thread when the scheduled timeout elapses.
     */
    private CountdownTimer timer;

    public NorneRaService2(NorneRaService service)
    {
        // Must come first, because every later step reads the context back through
        // ContextHolder.getContext().
        ContextHolder.setContext(service);

        this.service = service;
        this.errorReporter = ServiceLocator.getErrorReporter();
        this.locationConfig = ServiceLocator.getVisitsListener();
        this.locationStore = ServiceLocator.getLocationStore();

        bus = new EventBus();
        // This object is passed as the LocationService lifecycle listener, so onStart and onStop
        // below are driven by the executor.
        executor = new LocationService(ContextHolder.getContext(), bus, this, createModules(ContextHolder.getContext(), bus), errorReporter);

        bus.startThreads();
        executor.start();

        // Takes the first reading here; otherwise the field's default false, with the network
        // already up, would make the first ConnectionEvent post a spurious ResetEvent.
        networkAvailable = ConnectivityUtils.isNetworkAvailable(ContextHolder.getContext());

        connectivityListener = new TypedEventSubscriber<ConnectionEvent>(executor)
        {
            @Override
            public void onEvent(ConnectionEvent event)
            {
                onConnectivityChanged(event);
            }
        };

        // The timer runs on the worker thread the bus assigns to the executor, the same thread its
        // subscriber events use.
        timer = new CountdownTimer(bus.getThreadFor(executor), new DeferrableTask()
        {
            @Override
            public void execute()
            {
                checkStop();
            }
        });
        // Arms the first timeout at once, so a service that never receives an identity or reset
        // action still reaches checkStop.
        resetTimer();
    }

    @Override
    public void onAction(@NonNull String action, Bundle extras)
    {
        // Each known action maps to one lifecycle step, one listed action is ignored, and anything
        // unrecognised is forwarded to the modules as an EventPayload.
        switch (action)
        {
            case "com.nornera.android.0C8IAB1C6YVYJBPGX6HF":
                handleStop();
                break;
            case "com.nornera.android.location.35P9UYOU7RMPTCR0VX7B":
                // An identity action without extras is dropped without error instead of reaching
                // handleIdentity.
                if (extras != null)
                {
                    handleIdentity(extras);
                }
                break;
            case "com.nornera.android.JGIY1K1Z5SA4VTPSZ26F":
                requestReset();
                break;
            case "com.nornera.android.location.WOWU9PITIJ3GUZ4438X0":
                handleRestart();
                break;
            case "com.nornera.android.location.MSY0AJP77I4S62CTELCR":
                break;
            default:
                forwardMessage(action, extras);
                break;
        }
    }

    public void handleIdentity(Bundle bundle)
    {
        // Reads the AppIdConfig serialized under the identity extra key, requires it to be present
        // and installs it through AuthenticationManager before the executor schedules the timer
        // again and resumes the visits listener.
        AppIdConfig identity = ServiceStarter.ServiceNotifier.extractIdentity(bundle);
        RuntimeChecks.checkNotNull(identity, "Location client Identification");
        AuthenticationManager.setInstance(identity);
        executor.executeWith(new Runnable()
        {
            @Override
            public void run()
            {
                resetTimer();
                locationConfig.onResume();
            }
        });
    }

    public void forwardMessage(@NonNull final String action, final Bundle extras)
    {
        // The raw action and extras are wrapped in an EventPayload, so any module subscribed to
        // EventPayload receives them on its own thread.
        executor.executeWith(new Runnable()
        {
            @Override
            public void run()
            {
                bus.post(new EventPayload(action, extras));
            }
        });
    }

    public void requestReset()
    {
        executor.executeWith(new Runnable()
        {
            @Override
            public void run()
            {
                // Schedules the stop timer again and broadcasts ResetEvent; onConnectivityChanged
                // posts the same event.
                resetTimer();
                bus.post(new ResetEvent());
            }
        });
    }

    public void handleStop()
    {
        // Starts the bus threads before the stop check is posted to the executor's thread;
        // runSafely turns any exception into a ThreadError on the bus.
        bus.startThreads();
        bus.runSafely(executor, new Runnable()
        {
            @Override
            public void run()
            {
                checkStop();
            }
        });
    }

    public void handleRestart()
    {
        // Same path as handleStop, except that resetAndCheckStop first destroys the modules and
        // resets the settings store.
        bus.startThreads();
        bus.runSafely(executor, new Runnable()
        {
            @Override
            public void run()
            {
                resetAndCheckStop();
            }
        });
    }

    @Override
    public void onStart()
    {
        // Connectivity is watched only while the executor runs; checkStop removes this
        // subscription again.
        bus.subscribe(ConnectionEvent.class, connectivityListener);
    }

    @Override
    public void onStop()
    {
        if (service != null)
        {
            // Stopping the Android service ends the whole pipeline; this runs when the executor
            // reports that it stopped, or when checkStop finds it already inactive.
            service.stopService(new Intent(service, NorneRaService.class));
        }
    }

    @VisibleForTesting
    public void onConnectivityChanged(ConnectionEvent connectionEvent)
    {
        if (connectionEvent != null)
        {
            // The event's contents are not used; availability is read again from the system.
            // Example: stored false and reading true posts a ResetEvent and stores true, while
            // true to false or true to true only updates the field.
            boolean newState = ConnectivityUtils.isNetworkAvailable(ContextHolder.getContext());
            if ((!networkAvailable) && newState)
            {
                bus.post(new ResetEvent());
            }
            networkAvailable = newState;
        }
    }

    /**
     * Stops the modules while the executor is still active, otherwise stops the service.
     */
    @VisibleForTesting
    synchronized protected void checkStop()
    {
        // Unsubscribing first means no later connectivity change can post a ResetEvent while the
        // modules shut down.
        bus.unsubscribe(ConnectionEvent.class, connectivityListener);
        // StopEvent reaches each module's stop listener, which runs onStop. The timer, handleStop
        // and resetAndCheckStop all call this method, and synchronized keeps those calls from
        // interleaving.
        if (executor.isActive())
        {
            bus.post(new StopEvent());
        }
        else
        {
            onStop();
        }
    }

    private synchronized void resetAndCheckStop()
    {
        if (executor.isActive())
        {
            // BaseEvent reaches each module's destroy listener, which runs onDestroy; it is posted
            // only while the executor is active.
            bus.post(new BaseEvent());
        }
        // The settings store is reset whether or not the modules were running.
        ServiceLocator.getSettingsStore().reset();

        checkStop();
    }

    private void resetTimer()
    {
        long timeoutMillis = getTimeoutMillis();
        timer.schedule(timeoutMillis);
    }

    private long getTimeoutMillis()
    {
        // Uses the timeout from the stored service configuration when one exists, and
        // LocationRecord.DEFAULT_TIMEOUT otherwise.
        LocationRecord serviceConfig = locationStore.getServiceConfig();
        if (serviceConfig != null)
        {
            return serviceConfig.getTimeout();
        }
        else
        {
            return LocationRecord.DEFAULT_TIMEOUT;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // Any uncaught error is reported under the location module, and then every module is asked
        // to stop.
        errorReporter.reportError(TAG, ex, LocationModules.LOCATION);
        bus.post(new StopEvent());
    }

    public interface ServiceFactory extends Factory
    {
        NorneRaService2 createService(NorneRaService service);
    }

    public static NorneRaService2 create(NorneRaService service)
    {
        // A ServiceFactory registered for this class in FactoryRegistry takes over construction;
        // without one the plain constructor is used.
        ServiceFactory factory = (ServiceFactory) FactoryRegistry.getFactory(NorneRaService2.class);
        if (factory == null)
        {
            return new NorneRaService2(service);
        }
        else
        {
            return factory.createService(service);
        }
    }

    private List<Module> createModules(Context context, EventBus bus)
    {
        // All modules share the same context and bus. GeofenceManager and GeofencingManager come
        // from getInstance, and GpsLocationTask and GeofenceService come from create, not from
        // new.
        ConnectivityTracker connTracker = new ConnectivityTracker(context, bus);
        WifiScanTask2 wifiTask2 = new WifiScanTask2(context, bus);
        GpsLocationTask gpsTask = GpsLocationTask.create(context, bus);
        BatteryMonitor battTask = new BatteryMonitor(context, bus);

        return Arrays.asList(new Module[]{connTracker, wifiTask2, gpsTask, new WifiScanTask(context, bus),
                new LocationRequestManager(context, bus),
                battTask, GeofenceManager.getInstance(context, bus), GeofencingManager.getInstance(context, bus),
                GeofenceService.create(context, bus),
                new EnvironmentStateManager(context, bus),
                new VisitTracker(context, bus), new VisitsPredictor(context, bus), new VisitManager(context, bus),
                new VisitsDetector(context, bus)});
    }
}
