/*
 * Decides once per process whether the device supports geofencing and adds location permission
 * checks on top of that. isEnabled first checks the module switch, then caches the result of
 * computeEnabled using double-checked locking. On an unsupported device, computeEnabled also
 * disables the module, so later calls return false from the first check.
 */
package com.nornera.android.location.geofencing;

import android.Manifest;
import android.content.Context;

import com.nornera.android.location.private_.LocationModules;

import unnamed.DeviceChecks;
import unnamed.LogHelper;
import unnamed.RuntimeChecks;

public class GeofencingEligibility
{
    private static final String logTag = LogHelper.buildClassTag(GeofencingEligibility.class);

    /**
     * Null until the first isEnabled call that passes the module check.
     */
    private static Boolean cachedEnabled = null;

    public static boolean isEnabled(Context context)
    {
        if (!LocationModules.GEOFENCING.isEnabled())
        {
            return false;
        }

        if (cachedEnabled == null)
        {
            synchronized (GeofencingEligibility.class)
            {
                if (cachedEnabled == null)
                {
                    cachedEnabled = computeEnabled(context);
                }
            }
        }

        return cachedEnabled;
    }

    /**
     * Sets cachedEnabled itself and also returns the same value, which the caller then assigns
     * again.
     */
    private static boolean computeEnabled(Context context)
    {
        boolean initialize = true;

        if (DeviceChecks.isSupported(context))
        {
            cachedEnabled = true;
        }
        else
        {
            cachedEnabled = false;
            LocationModules.GEOFENCING.disable();
            initialize = false;
        }

        return initialize;
    }

    public static boolean isLocationAvailable(Context context)
    {
        return isEnabled(context) && RuntimeChecks.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isLocationFullyGranted(Context context)
    {
        // Requires RuntimeChecks.hasPermission in addition to the isPermissionGranted check
        // already done by isLocationAvailable.
        return isLocationAvailable(context) && RuntimeChecks.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
