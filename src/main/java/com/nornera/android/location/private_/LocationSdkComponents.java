/*
 * Builds and holds one instance of every location-side service, wired from the shared core
 * services passed in. The constructor pulls the core objects out of CoreComponents once, then
 * builds each service in dependency order: device data collector, location client, config manager,
 * event reporter, session manager, then the remaining providers and schedulers. Each later service
 * receives the earlier instances by reference, so they all share one cache, time provider, consent
 * state and session store. The getters only hand back these fixed instances. ComponentsAccessor
 * reaches them after the object is registered with it.
 */
package com.nornera.android.location.private_;

import android.content.Context;

import com.nornera.android.core.private_.Cache;
import com.nornera.android.core.private_.ConsentState;
import com.nornera.android.core.private_.CoreComponents;
import com.nornera.android.core.private_.JobScheduler2;
import com.nornera.android.core.private_.TimeProvider;
import com.nornera.android.location.InLocoOptions;
import com.nornera.android.location.LocationApi;
import com.nornera.android.location.LocationClient;
import com.nornera.android.location.geofencing.GeofenceManager;
import com.nornera.android.location.geofencing.GeofenceManagerImpl;

import unnamed.DisplayHelper;
import unnamed.ErrorReporter;
import unnamed.PermissionHelper;
import unnamed.SetCache;

/**
 * Provides access to the SDK's dependencies.
 */
public final class LocationSdkComponents
        implements LocationComponents
{

    /**
     * All fields are assigned once in the constructor and never reassigned, so each getter returns
     * the same instance for as long as this object lives.
     */
    private WifiProvider weatherComponents;
    private Initializable screenTracker;
    private LocationApi locationComponents;
    private GeofenceManager geofenceComponents;
    private LocationScheduler2 scheduler;
    private Scheduler receiverComponents;
    private LocationConfig3 sdkSettings;
    private CollectionStatusManager permissionHandler;
    private CoreComponents coreComponents;
    private VisitsListener trackingComponents;

    public LocationSdkComponents(Context context,
                                 InLocoOptions options,
                                 CoreComponents coreComponents)
    {
        this.coreComponents = coreComponents;

        // Each core service is fetched once and shared by reference among the builders below; for
        // example, the same Cache reaches the location client, the config manager and the event
        // reporter.
        ErrorReporter errorReporter = coreComponents.getApiClient();
        TimeProvider timeProvider = coreComponents.getStorage();
        Cache cache = coreComponents.getCache();
        SetCache setCache = coreComponents.getSessionTracker();
        PermissionHelper permissionHelper = coreComponents.getEventTracker();
        JobScheduler2 jobScheduler2 = coreComponents.getJobScheduler();
        DisplayHelper deviceInfo = coreComponents.getPermissions();
        ConsentState consentState = coreComponents.getConsent();

        // Built first because both the location client and the event reporter take it as their
        // device-info source.
        DeviceDataCollector deviceDataCollector = new DeviceDataCollector.Builder()
                .setContext(context)
                .setAppId(options.getLocationKey())
                .setSession(timeProvider)
                .setProvider(deviceInfo)
                .setSettings(consentState)
                .build();

        SensorStateCache sensorStateCache = new SensorStateCache(context);

        ActivityMonitor activityMonitor = new ActivityMonitor();

        // One session store goes to both the event reporter and the session manager, so both work
        // on the same stored session data.
        UserSessionStore sessionStore = new UserSessionStore(context);

        // Must exist before the config manager, which receives it as its location fetcher.
        this.locationComponents = new LocationClient.Builder()
                .setContext(context)
                .setNetwork(cache)
                .setLogger(errorReporter)
                .setDeviceInfo(deviceDataCollector)
                .build();

        // Built before the event reporter, the session manager and CollectionStatusManager, which
        // all receive this same instance.
        this.sdkSettings = new LocationConfigManager.LocationConfigManagerBuilder()
                .setContext(context)
                .setLogger(errorReporter)
                .setIntervalStore(timeProvider)
                .setTimingStore(cache)
                .setLocationFetcher(this.locationComponents)
                .setListener(consentState)
                .build();

        // The event reporter becomes the VisitsListener returned by getTrackingComponents. It must
        // be built before the session manager, which takes it as its event manager.
        this.trackingComponents = new EventReporter.Builder()
                .setContext(context)
                .setSdkSettings(this.sdkSettings)
                .setErrorReporter(errorReporter)
                .setTimeProvider(timeProvider)
                .setCache(cache)
                .setSetCache(setCache)
                .setDeviceInfo(deviceDataCollector)
                .setSensorStateCache(sensorStateCache)
                .setSessionStore(sessionStore)
                .setConsentState(consentState)
                .build();

        // Screen tracking is switched on or off here from the options; nothing after construction
        // changes it.
        this.screenTracker = new UserSessionManager.Builder()
                .setContext(context)
                .setActivityMonitor(activityMonitor)
                .setEventManager(this.trackingComponents)
                .setTimeProvider(timeProvider)
                .setConfig(this.sdkSettings)
                .setSessionStore(sessionStore)
                .setScreenTracking(options.isScreenTrackingEnabled())
                .build();

        this.weatherComponents = new WifiDataSource(context);
        this.geofenceComponents = new GeofenceManagerImpl(context);
        this.scheduler = new LocationSchedulerImpl(context,
                errorReporter,
                permissionHelper);
        this.receiverComponents = new LocationScheduler(context, jobScheduler2);
        // Placed after the event reporter and the config manager because it takes both as
        // arguments.
        this.permissionHandler = new CollectionStatusManager(context,
                this.trackingComponents,
                this.sdkSettings);

        // Consent is seeded last because the denied flag is read from the opt-out value of the
        // config manager built above. The required flag comes straight from the options.
        consentState.setAcceptedAndNotify(options.hasGivenPrivacyConsent(), false);
        consentState.setDeniedAndNotify(this.sdkSettings.isOptOut(), false);
        consentState.setRequired(options.isUserPrivacyConsentRequired());
    }

    @Override
    public CoreComponents getCoreComponents()
    {
        return coreComponents;
    }

    @Override
    public VisitsListener getTrackingComponents()
    {
        return trackingComponents;
    }

    /**
     * @see {@link LocationConfig3}
     */
    @Override
    public LocationConfig3 getSdkSettings()
    {
        return sdkSettings;
    }

    /**
     * @see {@link WifiProvider}
     */
    @Override
    public WifiProvider getWeatherComponents()
    {
        return weatherComponents;
    }

    /**
     * @see {@link LocationApi}
     */
    @Override
    public LocationApi getLocationComponents()
    {
        return locationComponents;
    }

    /**
     * @see {@link GeofenceManager}
     */
    @Override
    public GeofenceManager getGeofenceComponents()
    {
        return geofenceComponents;
    }

    /**
     * @see {@link LocationScheduler2}
     */
    @Override
    public LocationScheduler2 getScheduler()
    {
        return scheduler;
    }

    /**
     * @see {@link Scheduler}
     */
    @Override
    public Scheduler getReceiverComponents()
    {
        return receiverComponents;
    }

    /**
     * @see {@link Initializable}
     */
    @Override
    public Initializable getScreenTracker()
    {
        return screenTracker;
    }

    @Override
    public CollectionStatusManager getPermissionHandler()
    {
        return permissionHandler;
    }
}
