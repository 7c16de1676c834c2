/*
 * Static entry point for initialization, privacy consent, location tracking, permission requests
 * and event tracking. The consent and tracking setters store the choice in InLocoOptions and
 * initialize the CORE module. They then either start the service or call startRestartBackground,
 * and finally push the new options to the permission handler on the background pool. Tracking can
 * be turned on only when consent counts as given. Event tracking runs entirely in a background
 * task and logs failures rather than throwing them.
 */
package com.nornera.android.location;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nornera.android.core.private_.Task2;
import com.nornera.android.core.private_.ThreadPools;
import com.nornera.android.core.private_.ThrowingRunnable;
import com.nornera.android.location.private_.AuthenticationManager;
import com.nornera.android.location.private_.ComponentsAccessor;
import com.nornera.android.location.private_.LocationModules;

import java.util.Map;

import unnamed.AppLogger;
import unnamed.PermissionResultListener;
import unnamed.RuntimeChecks;

public final class InLoco
{
    private InLoco()
    {
    }

    public static void init(@NonNull Context context, InLocoOptions options)
    {
        // Passes the application context, so the module receives the app-wide context rather than
        // the caller's.
        LocationModules.SDK.initialize(context.getApplicationContext(), options);
    }

    public static void setLocationTrackingEnabled(final Context context, boolean enabled)
    {
        // Enabling without consent is refused and leaves the stored setting untouched; disabling
        // is always accepted.
        if(enabled && !hasGivenPrivacyConsent(context))
        {
            AppLogger.info("It is not possible to enable location tracking because the user has not given privacy consent");
            return;
        }

        LocationModules.CORE.initialize(context);

        InLocoOptions.getInstance(context).setLocationTrackingEnabled(enabled);

        if(enabled)
        {
            ServiceStarter.instance.start(context, AuthenticationManager.getInstance(context));
        }
        else
        {
            ServiceStarter.instance.startRestartBackground(context);
        }

        // The permission handler learns of the change on a background thread, and the task
        // requires CORE, which was initialized just above.
        Task2.builder()
            .executeOn(ThreadPools.getBackgroundPool())
            .then(new ThrowingRunnable()
            {
                @Override
                public void run() throws Throwable
                {
                    ComponentsAccessor.getPermissionHandler()
                        .updateOptions(InLocoOptions.getInstance(context));
                }
            })
            .requireModule(LocationModules.CORE)
            .execute();
    }

    /**
     * The choice is stored first so the checks below read the new value. Revoking consent always
     * takes the disabling branch, because isLocationTrackingEnabled also requires consent.
     */
    public static void givePrivacyConsent(final Context context, boolean enable)
    {
        if(enable)
        {
            AppLogger.info("User has given privacy consent");
        }
        else
        {
            AppLogger.info("User has revoked privacy consent");
        }
        final InLocoOptions options = InLocoOptions.getInstance(context);
        options.givePrivacyConsent(enable);
        LocationModules.CORE.initialize(context);
        // Cell info is held back while consent is missing. When consent isn't required,
        // hasGivenPrivacyConsent is true, so it is not held back.
        ComponentsAccessor.getCellInfo().setWaitingConsent(!options.hasGivenPrivacyConsent());

        if(hasGivenPrivacyConsent(context) && isLocationTrackingEnabled(context))
        {
            AppLogger.info("Enabling location tracking");
            ServiceStarter.instance.start(context, AuthenticationManager.getInstance(context));
        }
        else
        {
            AppLogger.info("Disabling location tracking");
            ServiceStarter.instance.startRestartBackground(context);
        }

        Task2.builder()
            .executeOn(ThreadPools.getBackgroundPool())
            .then(new ThrowingRunnable()
            {
                @Override
                public void run() throws Throwable
                {
                    ComponentsAccessor.getPermissionHandler()
                        .updateOptions(InLocoOptions.getInstance(context));
                }
            })
            .requireModule(LocationModules.CORE)
            .execute();
    }

    public static boolean hasGivenPrivacyConsent(Context context)
    {
        return InLocoOptions.getInstance(context).hasGivenPrivacyConsent();
    }

    public static boolean isWaitingUserPrivacyConsent(Context context)
    {
        return InLocoOptions.getInstance(context).isWaitingUserPrivacyConsent();
    }

    public static boolean isLocationTrackingEnabled(Context context)
    {
        return InLocoOptions.getInstance(context).isLocationTrackingEnabled();
    }

    public static void requestLocationPermission(Activity activity, boolean rationaleRequested)
    {
        LocationModules.CORE.initialize(activity);

        ComponentsAccessor.getScheduler().requestPermission(activity, rationaleRequested);

    }

    /**
     * Makes the same scheduler call as requestLocationPermission, so both requests behave
     * identically here.
     */
    public static void requestCoarseLocationPermission(Activity activity, boolean rationaleRequested)
    {
        LocationModules.CORE.initialize(activity);

        ComponentsAccessor.getScheduler().requestPermission(activity, rationaleRequested);
    }

    /**
     * The request goes through the network info component, and the listener receives the result.
     */
    public static void requestPermissions(Activity activity,
                                          String[] permissions,
                                          boolean rationaleRequested,
                                          PermissionResultListener listener)
    {

        LocationModules.CORE.initialize(activity);

        ComponentsAccessor.getNetworkInfo()
                          .requestPermissions(activity, permissions, rationaleRequested, listener);

    }

    /**
     * A null eventName fails the check and is logged rather than thrown. CORE is initialized with
     * the options inside the background task, and the success log runs only after trackEvent
     * returns without throwing.
     */
    public static void trackEvent(final Context context, final String eventName, final Map<String, String> properties)
    {
        try
        {
            RuntimeChecks.checkNotNull(eventName, "eventName");

            Task2.builder()
                 .executeOn(ThreadPools.getBackgroundPool())
                 .then(new ThrowingRunnable()
                 {
                     @Override
                     public void run() throws Throwable
                     {
                         LocationModules.CORE.initialize(context, InLocoOptions.getInstance(context));
                         ComponentsAccessor.getTrackingComponents()
                                           .trackEvent(eventName, properties);
                     }
                 })
                 .onSuccess(new ThrowingRunnable()
                 {
                     @Override
                     public void run() throws Throwable
                     {
                         AppLogger.info("Event logged successfully: " + eventName + " " + properties);
                     }
                 })
                 .requireModule(LocationModules.CORE)
                 .execute();
        }
        catch(Throwable e)
        {
            AppLogger.error("Could not track event " + eventName, e);
        }
    }

    public static void trackEvent(Context context, String eventName)
    {
        // Passing null properties records the event with no properties.
        trackEvent(context, eventName, null);
    }
}
