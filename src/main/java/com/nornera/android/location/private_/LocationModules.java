/*
 * Defines the location SDK's seven startup modules as static singletons, each an anonymous
 * LocationModule whose hooks perform one part of setup. Main installs the context, the
 * authentication and the shared ComponentRegistry that every later module reads. The others start
 * services, the scheduler and geofencing according to the options. Dependencies go to the core
 * Module constructor, and ALL_MODULES lists the modules in dependency order. Availability is gated
 * on SDK: a module is available only while SDK is, and a Main failure or missing registration
 * marks SDK unavailable.
 */
package com.nornera.android.location.private_;

import android.content.Context;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.Sdk;
import com.nornera.android.core.private_.DefaultComponents;
import com.nornera.android.core.private_.ExceptionHandlers;
import com.nornera.android.core.private_.SdkVersion;
import com.nornera.android.location.InLoco;
import com.nornera.android.location.InLocoOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;
import unnamed.SdkLog;

public class LocationModules
{

    // region Constants
    private static final String TAG = LogHelper.buildClassTag(LocationModules.class);
    // endregion

    // region Public
    // General Modules
    public static final LocationModule CORE = createMainModule();
    /**
     * Static fields initialize top to bottom, so each module's dependencies already exist when it
     * is created; moving a declaration above one it depends on would pass null.
     */
    public static final LocationModule CONFIGURABLE_MODELS = createConfigurableModelsModule(CORE);
    public static final LocationModule ERROR_UPLOAD = createErrorUploadModule(CORE, CONFIGURABLE_MODELS);
    public static final LocationModule ANALYTICS = createAnalyticsModule(CORE, CONFIGURABLE_MODELS);
    // Core Modules
    public static final LocationModule LOCATION = createLocationModule(CORE, CONFIGURABLE_MODELS,
            ERROR_UPLOAD, ANALYTICS);
    public static final LocationModule GEOFENCING = createGeofencingModule(CORE, LOCATION, ERROR_UPLOAD);
    // Wrap-up Module
    public static final LocationModule SDK = createSdkModule(CORE, CONFIGURABLE_MODELS,
            ERROR_UPLOAD, ANALYTICS, LOCATION, GEOFENCING);
    // Should be ordered by dependence
    public static final List<LocationModule> ALL_MODULES =
            new ArrayList<>(Arrays.asList(CORE, CONFIGURABLE_MODELS,
                    ERROR_UPLOAD, ANALYTICS, LOCATION, GEOFENCING, SDK));
    // endregion

    // region Base Types
    public static class LocationModule
            extends com.nornera.android.core.Module<InLocoOptions>
            implements Thread.UncaughtExceptionHandler
    {

        public LocationModule(String name, LocationModule... dependencies)
        {
            super(name, dependencies);
        }

        public void initialize(Context context)
        {
            super.initializeAll(context, InLocoOptions.getInstance(context));
        }

        @Override
        public boolean isAvailable()
        {
            // SDK checks only itself, while every other module also requires SDK, so marking SDK
            // unavailable disables all of them.
            return equals(SDK) ? super.isAvailable() : super.isAvailable() && SDK.isAvailable();
        }

        @Override
        protected void logFailure(Throwable t)
        {
            // After the base logging, the failure is reported under this class's tag and
            // attributed to SDK.
            super.logFailure(t);

            // Track SDK initialization error
            ComponentRegistry.getCoreComponents().reportError(TAG, t, SDK);
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex)
        {
            // Uncaught exceptions are reported under the module's own name and attributed to this
            // module.
            ComponentRegistry.getCoreComponents().reportError(getName(), ex, this);
        }
    }
    // endregion

    // region Modules
    private static LocationModule createMainModule(LocationModule... dependentUpon)
    {
        return new LocationModule("Location - Main", dependentUpon)
        {
            @Override
            protected void onInitialize(Context context, Object options)
            {
                // Main does its setup in onInitialize, while the other modules all work in
                // onStart; Main's onStart only installs the exception handler.
                initMain(context, (InLocoOptions) options);
            }

            @Override
            protected void onStart(Context context, Object options)
            {
                installExceptionHandler(context, (InLocoOptions) options);
            }

            protected void initMain(Context context, InLocoOptions options)
            {
                ContextHolder.setContext(context);
                // Turns SDK logging on or off from the options before anything else logs.
                Sdk.setEnabled(options.isLogEnabled());
                SdkLog.info(context, "GeoKit 4.0.3 is running");

                // A lack of consent only logs a message here; initialization continues.
                if (options.isUserPrivacyConsentRequired() && !InLoco.hasGivenPrivacyConsent(context))
                {
                    SdkLog.info(context, "Running with limitations because user privacy consent is required but no consent has been given yet");
                }
                // Initialize Authentication
                AuthenticationManager.initialize(context, options.getLocationKey());
                SdkVersion.register(context, 40003);
                Permissions.initPermissionChecks(context);
                Permissions.resetState();

                // The loaded config supplies the core config for the DefaultComponents built next.
                LocationConfig locationConfig = new LocationConfigLoader(context).load();

                DefaultComponents coreComponents =
                        new DefaultComponents.Builder()
                                .setContext(context)
                                .setConfig(locationConfig.getCoreConfig())
                                .setExtras(buildRequestParams(options))
                                .setSink(SinkProvider.getSink())
                                .setDebug(options.isDevelopmentEnvironment())
                                .build();

                // The registry must be set before any other module's onStart, since all of them
                // read their components from ComponentRegistry.
                ComponentRegistry.setComponents(new LocationSdkComponents(context, options, coreComponents));
                if (options.isLocationTrackingEnabled())
                {
                    ComponentRegistry.getReceiverComponents().start();
                }

                // Without a registered app id, SDK is marked unavailable, which makes every module
                // unavailable through isAvailable, and the SDK category is marked failed.
                if (!Permissions.isRegistered(ContextHolder.getContext()))
                {
                    SdkLog.error("Error: InLoco.init called without any id or secret");
                    SDK.markUnavailable();
                    Sdk.Categories.SDK.markFailed();
                }
            }

            protected void installExceptionHandler(Context context, InLocoOptions options)
            {
                // Exceptions routed to this handler go through the overriding logFailure below, so
                // they also disable SDK.
                ExceptionHandlers.getInstance().register(context, new Thread.UncaughtExceptionHandler()
                {
                    @Override
                    public void uncaughtException(Thread thread, Throwable ex)
                    {
                        logFailure(ex);
                    }
                });
            }

            @Override
            protected void logFailure(Throwable t)
            {
                // Adds to the base failure handling: a Main failure marks SDK unavailable and its
                // category failed.
                super.logFailure(t);

                SDK.markUnavailable();
                Sdk.Categories.SDK.markFailed();
            }
        };
    }

    private static LocationModule createConfigurableModelsModule(LocationModule... dependentUpon)
    {
        return new LocationModule("Location - Configurable Models", dependentUpon)
        {
            @Override
            protected void onStart(Context context, Object options)
            {
                initModels(context, (InLocoOptions) options);
            }

            protected void initModels(Context context, InLocoOptions options)
            {
                ComponentRegistry.getSdkSettings().load(null);
            }
        };
    }

    private static LocationModule createErrorUploadModule(LocationModule... dependentUpon)
    {
        return new LocationModule("Location - Error Upload", dependentUpon)
        {
            @Override
            protected void onStart(Context context, Object options)
            {
                initErrorUpload(context, (InLocoOptions) options);
            }

            protected void initErrorUpload(Context context, InLocoOptions options)
            {
                // The ERROR_UPLOAD category is marked ready before the core components start.
                Sdk.Categories.ERROR_UPLOAD.markReady();
                ComponentRegistry.getCoreComponents().start();
            }
        };
    }

    private static LocationModule createAnalyticsModule(LocationModule... dependentUpon)
    {
        return new LocationModule("Location - Analytics", dependentUpon)
        {
            @Override
            protected void onStart(Context context, Object options)
            {
                initAnalytics(context, (InLocoOptions) options);
            }

            protected void initAnalytics(Context context, InLocoOptions options)
            {
                ComponentRegistry.getTrackingComponents().start();
                // Exceptions from the screen tracker are reported and attributed to ANALYTICS.
                ComponentRegistry.getScreenTracker().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
                {
                    @Override
                    public void uncaughtException(Thread thread, Throwable e)
                    {
                        ComponentRegistry.getCoreComponents().reportError(getName(), e, ANALYTICS);
                    }
                });
            }
        };
    }

    private static LocationModule createLocationModule(LocationModule... dependentUpon)
    {
        return new LocationModule("Location - Location", dependentUpon)
        {
            @Override
            protected void onStart(Context context, Object options)
            {
                initLocation(context, (InLocoOptions) options);
            }

            protected void initLocation(final Context context, InLocoOptions options)
            {
                // The periodic task is scheduled only when location tracking is enabled in the
                // options.
                if (options.isLocationTrackingEnabled())
                {
                    ComponentRegistry.getScheduler().schedule();
                }
            }
        };
    }

    private static LocationModule createGeofencingModule(LocationModule... dependentUpon)
    {
        return new LocationModule("Location - Geofencing", dependentUpon)
        {
            @Override
            protected void onStart(Context context, Object options)
            {
                initGeofencing(context, (InLocoOptions) options);
            }

            protected void initGeofencing(Context context, InLocoOptions options)
            {
                // Geofencing starts only when there is a registered app id and location tracking
                // is enabled.
                if (RuntimeChecks.isRegistered(AuthenticationManager.getInstance(
                        ContextHolder.getContext())) && options.isLocationTrackingEnabled())
                {

                    ComponentRegistry.getGeofenceComponents().start();
                }
            }
        };
    }

    private static LocationModule createSdkModule(LocationModule... dependentUpon)
    {
        return new LocationModule("Location - Sdk", dependentUpon)
        {
            @Override
            protected void onStart(Context context, Object options)
            {
                initSdk(context, (InLocoOptions) options);
            }

            protected void initSdk(Context context, InLocoOptions options)
            {
                // The storage and permission categories are marked ready first, and the SDK
                // category last, after the tracking branch.
                Sdk.Categories.STORAGE.markReady();
                Sdk.Categories.PERMISSION.markReady();

                if (!options.isLocationTrackingEnabled())
                {
                    ComponentRegistry.getScheduler().cancel();
                    SdkLog.info(context, "In order to have location updates, enable Background Location Tracking");
                }
                Sdk.Categories.SDK.markReady();
            }
        };
    }
    // endregion
    private static Map<String, Serializable> buildRequestParams(InLocoOptions options)
    {
        Map<String, Serializable> extrasMap = new HashMap<>();
        // The location key goes under both "app_id" and "location_app_id", and both are left out
        // when it is null; "dev" is always present.
        String vendorId = options.getLocationKey();
        if (vendorId != null)
        {
            extrasMap.put("app_id", vendorId);
            extrasMap.put("location_app_id", vendorId);
        }
        extrasMap.put("dev", options.isDevelopmentEnvironment());
        return extrasMap;
    }
}
