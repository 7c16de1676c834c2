/*
 * Reads the live wifi and location states and keeps the last ones read in a dedicated preferences
 * store, each with the SystemClock.elapsedRealtime time it was written. The getters always query
 * fresh state and overwrite the stored copy and its timestamp. hasStateChanged therefore compares
 * the live state with whatever the previous getter call stored, and isStale judges the age of
 * those calls. Stored values are JSON from WifiStateJson and LocationStateJson; a failed save, or
 * a failed wifi load, wipes the whole store.
 */
package com.nornera.android.location.private_;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import org.json.JSONException;
import org.json.JSONObject;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.PreferenceStore;
import com.nornera.android.core.private_.StorageException;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;
import unnamed.TimeUtils;

public class SensorStateCache implements SensorStateSource {

    ///////////////////////////////////////////////////////////////////////////
    // Static Properties
    ///////////////////////////////////////////////////////////////////////////

    private static final String LOG_TAG = LogHelper.buildClassTag(SensorStateCache.class);

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public SensorStateCache(Context context) {
        // Sets the shared ContextHolder context; every query and preference access below reads it
        // back from there at call time.
        ContextHolder.setContext(context);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Operations
    ///////////////////////////////////////////////////////////////////////////

    @NonNull
    @Override
    public WifiState getWifiState() {
        // Query, save, then stamp. The timestamp is written even when saving failed and cleared
        // the store, which leaves a fresh time next to no stored state.
        WifiState wifiState = queryWifiState();
        saveWifiState(wifiState);
        setWifiTimestamp(SystemClock.elapsedRealtime());
        return wifiState;
    }

    @NonNull
    @Override
    public LocationState getLocationState() {
        LocationState locationState = queryLocationState();
        saveLocationState(locationState);
        setLocationTimestamp(SystemClock.elapsedRealtime());
        return locationState;
    }

    @Override
    public boolean isStale(long threshold) {
        // Timestamps are elapsedRealtime values, which restart at boot, and a timestamp never
        // written reads as 0. The result is true as soon as any of the four TimeUtils checks
        // passes, for wifi or for location.
        long now = SystemClock.elapsedRealtime();
        long wifiTimestamp = getWifiTimestamp();
        long locationTimestamp = getLocationTimestamp();
        return TimeUtils.isBefore(wifiTimestamp, now)
                || TimeUtils.isElapsed(wifiTimestamp, now, threshold)
                || TimeUtils.isBefore(locationTimestamp, now)
                || TimeUtils.isElapsed(locationTimestamp, now, threshold);
    }

    @Override
    public boolean hasStateChanged() {
        // A missing or unreadable stored state loads as null and never equals a live state, so the
        // first check after an empty or cleared store reports a change. Location is only queried
        // when the two wifi states match.
        return !queryWifiState().equals(loadWifiState())
                || !queryLocationState().equals(loadLocationState());
    }

    ///////////////////////////////////////////////////////////////////////////
    // Contracts
    ///////////////////////////////////////////////////////////////////////////

    @VisibleForTesting
    WifiState queryWifiState() {
        WifiInfoProvider provider = ComponentsAccessor.getWeatherComponents();

        // Determine whether wifi background scanning is enabled
        boolean backgroundScanEnabled = provider.isBackgroundScanEnabled();

        // Determine whether or not the wifi hardware is even accessible/available
        // (-1: unavailable, 1: enabled, 0: disabled)
        int wifiState = -1;
        // Enabled state is only asked for when wifi is available, so an unavailable radio always
        // maps to -1, whatever its enabled flag.
        if (provider.isWifiAvailable()) {
            // At this point we can determine whether wifi is enabled or disabled
            wifiState = provider.isWifiEnabled() ? 1 : 0;
        }

        return new WifiState(wifiState, backgroundScanEnabled);
    }

    @VisibleForTesting
    LocationState queryLocationState() {
        // Get the location state from the system services
        LocationManager locationManager = (LocationManager) ContextHolder.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        boolean hasFineLocationPermission = RuntimeChecks.hasPermission(ContextHolder.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasCoarseLocationPermission = RuntimeChecks.hasPermission(ContextHolder.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS counts only with fine location permission, while the network provider needs fine or
        // coarse. Without the needed permission the provider reads as disabled and LocationManager
        // is not asked. Example: coarse only, with both providers on, gives LocationState(false,
        // true).
        boolean gpsProviderEnabled = hasFineLocationPermission
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProviderEnabled = (hasFineLocationPermission || hasCoarseLocationPermission)
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Return the new state
        return new LocationState(gpsProviderEnabled, networkProviderEnabled);
    }

    @VisibleForTesting
    long getWifiTimestamp() {
        // Both timestamps read as 0 when never written.
        return getPrefs().getLong("com.nornera.android.location.WifiStateInfoTimestamp", 0L);
    }

    @VisibleForTesting
    void setWifiTimestamp(long timestamp) {
        getPrefs().putLong("com.nornera.android.location.WifiStateInfoTimestamp", timestamp).commit();
    }

    @VisibleForTesting
    long getLocationTimestamp() {
        return getPrefs().getLong("com.nornera.android.location.LocationStateInfoTimestamp", 0L);
    }

    @VisibleForTesting
    void setLocationTimestamp(long timestamp) {
        getPrefs().putLong("com.nornera.android.location.LocationStateInfoTimestamp", timestamp).commit();
    }

    @VisibleForTesting
    WifiState loadWifiState() {
        WifiState wifiState = null;
        PreferenceStore.PreferencesEditor prefs = getPrefs();
        // No stored string gives null. A string that fails to parse clears the whole store,
        // timestamps included, before null is returned.
        String stored = prefs.getString("com.nornera.android.location.WifiStateInfo", (String) null);
        if (stored != null) {
            try {
                wifiState = WifiStateJson.fromJson(new JSONObject(stored));
            } catch (JSONException | StorageException e) {
                clearCache();
            }
        }
        return wifiState;
    }

    @VisibleForTesting
    void saveWifiState(WifiState wifiState) {
        try {
            String json = WifiStateJson.toJson(wifiState).toString();
            getPrefs().putString("com.nornera.android.location.WifiStateInfo", json).commit();
        } catch (StorageException e) {
            clearCache();
        }
    }

    @VisibleForTesting
    LocationState loadLocationState() {
        LocationState locationState = null;
        PreferenceStore.PreferencesEditor prefs = getPrefs();
        // Unlike the wifi load, a parse or storage failure here returns null without clearing the
        // store, so the stored string stays until the next save overwrites it.
        String stored = prefs.getString("com.nornera.android.location.LocationStateInfo", (String) null);
        if (stored != null) {
            try {
                locationState = LocationStateJson.fromJson(new JSONObject(stored));
            } catch (JSONException | StorageException e) {
                // Purposefully blank
            }
        }
        return locationState;
    }

    @VisibleForTesting
    void saveLocationState(LocationState locationState) {
        try {
            String json = LocationStateJson.toJson(locationState).toString();
            getPrefs().putString("com.nornera.android.location.LocationStateInfo", json).commit();
        } catch (StorageException e) {
            clearCache();
        }
    }

    @VisibleForTesting
    PreferenceStore.PreferencesEditor getPrefs() {
        // Every key in this class lives in the single SensorsState editor, so clearCache removes
        // wifi state, location state and both timestamps together.
        return PreferenceStore.getInstance(ContextHolder.getContext())
                .getEditor("com.nornera.android.location.SensorsState");
    }

    @VisibleForTesting
    void clearCache() {
        getPrefs().clear();
    }
}
