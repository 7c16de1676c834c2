/*
 * Gives static entry points that start location and geofencing work only when location tracking is
 * enabled. Each refresh and listener call first reads InLocoOptions for the given context and
 * returns silently when tracking is off. Otherwise it initializes the matching LocationModules
 * entry and only then reaches the component through ComponentsAccessor, so that component is used
 * after its module is set up. The init methods skip the tracking check and initialize their module
 * with the application context.
 */
package com.nornera.android.location;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nornera.android.location.geofencing.GeofenceUtils;
import com.nornera.android.location.geofencing.GeofencingEligibility;
import com.nornera.android.location.geofencing.GeofencingEventsListener;
import com.nornera.android.location.private_.ComponentsAccessor;
import com.nornera.android.location.private_.LocationModules;
import com.nornera.android.location.private_.Permissions;

import unnamed.LogHelper;

public class InLocoPrivate
{
    private static String TAG = LogHelper.buildClassTag(InLocoPrivate.class);

    /**
     * The answer comes entirely from Permissions.isBootReceiverRegistered; nothing is checked
     * here.
     */
    public static boolean hasLocationReceiver(Context context)
    {
        return Permissions.isBootReceiverRegistered(context);
    }

    public static boolean hasBootCompletedPermission(Context context)
    {
        return Permissions.hasBootPermission(context);
    }

    /**
     * The module is initialized before getScheduler so the refresh reaches an initialized location
     * module. When tracking is disabled the call does nothing.
     */
    public static void requestLocalizationRefresh(Context context)
    {
        if (InLocoOptions.getInstance(context).isLocationTrackingEnabled())
        {
            LocationModules.LOCATION.initialize(context);

            ComponentsAccessor.getScheduler().requestRefresh();
        }
    }

    public static class Geofencing
    {
        /**
         * Returns false whenever tracking is disabled, without asking GeofencingEligibility.
         */
        public static boolean isAvailable(Context context)
        {
            if (InLocoOptions.getInstance(context).isLocationTrackingEnabled())
            {
                return GeofencingEligibility.isEnabled(context);
            }
            return false;
        }

        /**
         * Same order as requestLocalizationRefresh: the geofencing module is initialized, then the
         * geofence components refresh.
         */
        public static void requestRefresh(Context context)
        {
            if (InLocoOptions.getInstance(context).isLocationTrackingEnabled())
            {
                LocationModules.GEOFENCING.initialize(context);

                ComponentsAccessor.getGeofenceComponents().requestRefresh();
            }
        }

        /**
         * When tracking is disabled, registering listenerClass under action is dropped without any
         * error being raised.
         */
        public static void registerListener(Context context, Class<? extends GeofencingEventsListener> listenerClass, String action)
        {
            if (InLocoOptions.getInstance(context).isLocationTrackingEnabled())
            {
                LocationModules.GEOFENCING.initialize(context);

                ComponentsAccessor.getGeofenceComponents().registerListener(listenerClass, action);
            }
        }

        public static void unregisterListener(Context context, String action)
        {
            if (InLocoOptions.getInstance(context).isLocationTrackingEnabled())
            {
                LocationModules.GEOFENCING.initialize(context);

                ComponentsAccessor.getGeofenceComponents().unregisterListener(action);
            }
        }

        /**
         * Checks bit value 1 of the transitions mask. For example, a mask of 5 contains both this
         * bit and the 4 bit that containsDwellTransition checks.
         */
        public static boolean containsEnterTransition(int transitions)
        {
            return GeofenceUtils.hasFlag(transitions, 1);
        }

        public static boolean containsDwellTransition(int transitions)
        {
            return GeofenceUtils.hasFlag(transitions, 4);
        }

        /**
         * A mask of 12 makes this method and containsDwellTransition return true, while
         * containsEnterTransition returns false.
         */
        public static boolean containsPollingTransition(int transitions)
        {
            return GeofenceUtils.hasFlag(transitions, 8);
        }
    }

    /**
     * Passes the application context, whereas the Geofencing methods pass the caller's context as
     * given.
     */
    public static void initGeofencing(@NonNull Context context)
    {
        LocationModules.GEOFENCING.initialize(context.getApplicationContext());
    }

    public static void initConfigurableModels(@NonNull Context context)
    {
        LocationModules.CONFIGURABLE_MODELS.initialize(context.getApplicationContext());
    }

    public static void initLocation(@NonNull Context context)
    {
        LocationModules.LOCATION.initialize(context.getApplicationContext());
    }
}
