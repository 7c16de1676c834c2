/*
 * Persists visit detection and prediction state in one named preference store: the detection and
 * prediction modes as JSON strings, the time and origin code of each one's last change, and a home
 * and a work Wi-Fi access point. Each JSON value is written through a wrapper's parseToJSON and
 * read back through the same wrapper's toModel. A storage or parse failure removes the key, so a
 * later getter returns null instead of failing again. Every call reopens the editor through
 * openDb, so nothing is cached between calls.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.PreferenceStore;
import com.nornera.android.core.private_.PreferencesEditor;
import com.nornera.android.core.private_.StorageException;

import unnamed.ErrorReporter;
import unnamed.LogHelper;

public class VisitsModeStore
{

    private static final String LOG_TAG = LogHelper.buildClassTag(VisitsModeStore.class);

    /**
     * These key strings name values already saved on devices, so renaming one leaves its old value
     * unread and the getter falls back to its default or null.
     */
    private static final String DETECTION_MODE_KEY = "detection_mode";

    private static final String PREDICTION_MODE_KEY = "prediction_mode";

    private static final String LAST_CHANGE_DETECTION_KEY = "last_change_detection";

    private static final String LAST_CHANGE_PREDICTION_KEY = "last_change_prediction";

    private static final String HOME_WIFI_KEY = "home_wifi";

    private static final String WORK_WIFI_KEY = "work_wifi";

    private static final String DETECTION_ORIGIN_KEY = "detection_origin";

    private static final String PREDICTION_ORIGIN_KEY = "prediction_origin";

    /**
     * Names the preference file holding every key above; changing it starts from an empty store.
     */
    private static final String DB_NAME = "com.nornera.android.location.visits.VisitsModeDb";

    private ErrorReporter eventBus;

    /**
     * The context goes into the process-wide ContextHolder because openDb reads it back on every
     * call instead of keeping a field.
     */
    public VisitsModeStore(Context context)
    {
        ContextHolder.setContext(context);
        eventBus = ServiceLocator.getCoreComponents();
    }

    public void setDetectionMode(@NonNull DetectionMode detectionMode)
    {
        // The mode is wrapped before the editor is opened, so the JSON conversion inside the try
        // is the only step whose StorageException is caught.
        LocationConfig2 locationConfig = new LocationConfig2(detectionMode);
        PreferencesEditor db = openDb();
        try
        {
            db.putString(DETECTION_MODE_KEY, locationConfig.parseToJSON().toString()).commit();
        }
        catch (StorageException e)
        {
            // On failure the key is removed rather than left with an older value, so
            // getDetectionMode then returns null.
            db.remove(DETECTION_MODE_KEY).commit();
        }
    }

    @Nullable
    public DetectionMode getDetectionMode()
    {
        PreferencesEditor db = openDb();
        if (db.contains(DETECTION_MODE_KEY))
        {
            try
            {
                // Reads the string, parses it as JSON and converts it back through the wrapper;
                // malformed JSON throws JSONException, which the catch below treats like a storage
                // failure.
                return new LocationConfig2(new JSONObject(db.getString(DETECTION_MODE_KEY))).toModel();
            }
            catch (JSONException | StorageException e)
            {
                db.remove(DETECTION_MODE_KEY).commit();
            }
        }
        // Null covers both a missing key and a value that could not be read;
        // VisitsDetector.loadModes replaces a null mode with one from config.
        return null;
    }

    public void setLastChangeDetection(long time)
    {
        openDb().putLong(LAST_CHANGE_DETECTION_KEY, time).commit();
    }

    public long getLastChangeDetection()
    {
        // Returns 0 when nothing was saved; VisitsDetector writes SystemClock.elapsedRealtime
        // values here and compares them with the same clock.
        return openDb().getLong(LAST_CHANGE_DETECTION_KEY, 0);
    }

    public void setDetectionOrigin(int origin)
    {
        openDb().putInt(DETECTION_ORIGIN_KEY, origin).commit();
    }

    public int getDetectionOrigin()
    {
        // Defaults to 1 when nothing was saved, the origin VisitsDetector uses for config updates,
        // so on a fresh store a config update passes its priority check.
        return openDb().getInt(DETECTION_ORIGIN_KEY, 1);
    }

    public void setPredictionMode(@NonNull LocationRequest2 locationRequest2)
    {
        VisitConfig visitConfig = new VisitConfig(locationRequest2);
        PreferencesEditor db = openDb();
        try
        {
            db.putString(PREDICTION_MODE_KEY, visitConfig.parseToJSON().toString()).commit();
        }
        catch (StorageException e)
        {
            db.remove(PREDICTION_MODE_KEY).commit();
        }
    }

    @Nullable
    public LocationRequest2 getPredictionMode()
    {
        PreferencesEditor db = openDb();
        if (db.contains(PREDICTION_MODE_KEY))
        {
            try
            {
                return new VisitConfig(new JSONObject(db.getString(PREDICTION_MODE_KEY))).toModel();
            }
            catch (JSONException | StorageException e)
            {
                db.remove(PREDICTION_MODE_KEY).commit();
            }
        }
        return null;
    }

    public void setLastChangePrediction(long time)
    {
        openDb().putLong(LAST_CHANGE_PREDICTION_KEY, time).commit();
    }

    public long getLastChangePrediction()
    {
        return openDb().getLong(LAST_CHANGE_PREDICTION_KEY, 0);
    }

    public void setPredictionOrigin(int origin)
    {
        openDb().putInt(PREDICTION_ORIGIN_KEY, origin).commit();
    }

    public int getPredictionOrigin()
    {
        return openDb().getInt(PREDICTION_ORIGIN_KEY, 1);
    }

    public void setHomeWifi(@NonNull AccessPointKey accessPointKey)
    {
        saveWifi(HOME_WIFI_KEY, accessPointKey);
    }

    @Nullable
    public AccessPointKey getHomeWifi()
    {
        return loadWifi(HOME_WIFI_KEY);
    }

    public void setWorkWifi(@NonNull AccessPointKey accessPointKey)
    {
        saveWifi(WORK_WIFI_KEY, accessPointKey);
    }

    public AccessPointKey getWorkWifi()
    {
        return loadWifi(WORK_WIFI_KEY);
    }

    /**
     * Shared by the home and work setters; only the key decides which slot is written.
     */
    private void saveWifi(String key, @NonNull AccessPointKey accessPointKey)
    {
        WifiLocationJson wifiJSON =
                new WifiLocationJson(accessPointKey);

        PreferencesEditor db = openDb();
        try
        {
            db.putString(key, wifiJSON.parseToJSON().toString()).commit();
        }
        catch (StorageException e)
        {
            db.remove(key).commit();
        }
    }

    /**
     * Follows the same read, parse, convert and remove-on-failure steps as getDetectionMode,
     * returning null when the key is absent or unreadable.
     */
    private AccessPointKey loadWifi(String key)
    {
        PreferencesEditor db = openDb();
        if (db.contains(key))
        {
            try
            {
                WifiLocationJson wifiJSON = new WifiLocationJson(
                        new JSONObject(db.getString(key)));

                return wifiJSON.toModel();
            }
            catch (JSONException | StorageException e)
            {
                db.remove(key).commit();
            }
        }

        return null;
    }

    @NonNull
    private PreferencesEditor openDb()
    {
        try
        {
            // Always the editor for DB_NAME, so all keys of this class share one preference file.
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEditor(DB_NAME);
        }
        catch (IllegalArgumentException e)
        {
            eventBus.reportError(LOG_TAG, e, LogLevel.ERROR, false);
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEditor(DB_NAME);
        }
    }
}
