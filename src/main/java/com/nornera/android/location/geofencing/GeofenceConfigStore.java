/*
 * Static helpers over one named preference store holding geofencing settings: the sleep time
 * between server requests, the last request timestamp, the last seen fine location permission
 * state, and a restarting alarm entry. Each write is committed as soon as it is made.
 */
package com.nornera.android.location.geofencing;

import android.Manifest;
import android.content.Context;

import com.nornera.android.core.private_.PreferenceStore;

import unnamed.RuntimeChecks;

public class GeofenceConfigStore
{
    private static final String STORE_NAME = "com.nornera.android.location.geofencing.GeofencingConfig";

    private static final String RESTARTING_ALARM_TIMESTAMP = "restarting_alarm_timestamp";
    private static final String SLEEP_TIME = "sleep_time";
    private static final String HAS_PERMISSION = "location_permission";
    private static final String LAST_REQUEST_TIMESTAMP = "last_request_timestamp";

    static PreferenceStore.PreferencesEditor getPrefs(Context context)
    {
        return PreferenceStore.getInstance(context).getEditor(STORE_NAME);
    }

    static long getSleepTime(Context context)
    {
        // Defaults to one hour (3600000 ms) when nothing is stored.
        return getPrefs(context).getLong(SLEEP_TIME, 3600000L);
    }

    static void setSleepTime(Context context, long sleepTime)
    {
        getPrefs(context).putLong(SLEEP_TIME, sleepTime).commit();
    }

    // Returns true if the status has changed
    static boolean updateLocationPermission(Context context)
    {
        // The stored flag defaults to false, so on a device that has the permission the first call
        // returns true and stores it. Later calls write only when the permission state actually
        // flips.
        boolean changed = false;
        boolean hasPermission = RuntimeChecks.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasPermissionOnStore = getPrefs(context).getBoolean(HAS_PERMISSION, false);

        if (hasPermission != hasPermissionOnStore)
        {
            changed = true;
        }

        if (changed)
        {
            getPrefs(context).putBoolean(HAS_PERMISSION, hasPermission).commit();
        }

        return changed;
    }

    static void setLastRequestTimestamp(Context context, long time)
    {
        getPrefs(context).putLong(LAST_REQUEST_TIMESTAMP, time).commit();
    }

    static long getLastRequestTimestamp(Context context)
    {
        // Returns 0 when no request has ever been recorded.
        return getPrefs(context).getLong(LAST_REQUEST_TIMESTAMP, 0L);
    }

    static void clearRestartingAlarm(Context context)
    {
        getPrefs(context).remove(RESTARTING_ALARM_TIMESTAMP).commit();
    }
}
