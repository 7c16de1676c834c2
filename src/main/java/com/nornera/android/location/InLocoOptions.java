/*
 * Holds SDK settings in one preference group named after the class, behind a process-wide
 * singleton that reads through to storage on every call. Setters apply their writes, and getters
 * return fixed defaults when a key is absent. Consent counts as given when it was granted or when
 * it isn't required. Tracking is reported as enabled only when its flag is set and consent counts
 * as given.
 */
package com.nornera.android.location;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nornera.android.core.private_.PreferenceStore;

import unnamed.AppLogger;
import unnamed.DeviceInfo3;
import unnamed.RuntimeChecks;

@SuppressLint("CommitPrefEdits")
public final class InLocoOptions
{
    private static final long FILES_CACHE_SIZE_DEFAULT = 52428800;

    private static final long GENERAL_CACHE_SIZE_DEFAULT = 10485760;

    private static final String PREFS_NAME = InLocoOptions.class.getName();

    private static final String PREFS_LOCATION_KEY = PREFS_NAME + "#LOCATION_KEY";

    private static final String PREFS_FILES_CACHE_SIZE = PREFS_NAME + "#FILES_CACHE_SIZE";

    private static final String PREFS_GENERAL_CACHE_SIZE = PREFS_NAME + "#GENERAL_CACHE_SIZE";

    private static final String PREFS_LOGS_ENABLED = PREFS_NAME + "#LOGS_ENABLED";

    private static final String PREFS_LOCATION_TRACKING_ENABLED =
            PREFS_NAME + "#LOCATION_TRACKING_ENABLED";

    private static final String PREFS_SCREEN_TRACKING_ENABLED =
            PREFS_NAME + "#SCREEN_TRACKING_ENABLED";

    private static final String PREFS_DEVELOPMENT_ENABLED = PREFS_NAME + "#DEVELOPMENT";

    private static final String PREFS_REQUIRES_USER_PRIVACY_CONSENT =
            PREFS_NAME + "#REQUIRES_USER_PRIVACY_CONSENT";

    private static final String PREFS_USER_PRIVACY_CONSENT_GIVEN =
            PREFS_NAME + "#USER_PRIVACY_CONSENT_GIVEN";

    /**
     * Read by getLocationKey as a fallback from this class's own preference group.
     */
    private static final String PREFS_ADS_KEY =
            "com.nornera.android.ads.NorneRaOptions#ADS_KEY";


    private static InLocoOptions sInstance;

    private final Context mContext;

    /**
     * Replaces the singleton and wipes all stored options, whereas getInstance keeps them.
     */
    public static synchronized InLocoOptions newInstance(Context context)
    {
        sInstance = new InLocoOptions(context, true);
        return sInstance;
    }

    /**
     * The first context given is kept; contexts from later calls are ignored while the singleton
     * exists.
     */
    public static synchronized InLocoOptions getInstance(Context context)
    {
        if(sInstance == null)
        {
            sInstance = new InLocoOptions(context, false);
        }

        return sInstance;
    }

    private InLocoOptions(Context context, boolean clear)
    {
        mContext = context.getApplicationContext();
        if(clear)
        {
            clear();
        }
    }

    public void clear()
    {
        getPrefsEntry(mContext).clear();
    }

    /**
     * Gets the InLoco key for the app.
     *
     * @return the InLoco key for the app.
     */
    public String getLocationKey()
    {
        // Falls back to the ads key when no location key is stored, and returns null if neither
        // exists.
        String key = getPrefsEntry(mContext).getString(PREFS_LOCATION_KEY, null);
        if(key == null)
        {
            key = getPrefsEntry(mContext).getString(PREFS_ADS_KEY, null);
        }

        return key;
    }

    public void setLocationKey(String key)
    {
        getPrefsEntry(mContext).putString(PREFS_LOCATION_KEY, key).apply();
    }

    public void setGeneralCacheSize(long sizeInBits)
    {
        getPrefsEntry(mContext).putLong(PREFS_GENERAL_CACHE_SIZE, sizeInBits).apply();
    }

    public long getGeneralCacheSize()
    {
        return getPrefsEntry(mContext).getLong(PREFS_GENERAL_CACHE_SIZE, GENERAL_CACHE_SIZE_DEFAULT);
    }

    public void setFilesCacheSize(long sizeInBits)
    {
        getPrefsEntry(mContext).putLong(PREFS_FILES_CACHE_SIZE, sizeInBits).apply();
    }

    public long getFilesCacheSize()
    {
        return getPrefsEntry(mContext).getLong(PREFS_FILES_CACHE_SIZE, FILES_CACHE_SIZE_DEFAULT);
    }

    public void setLogEnabled(boolean enabled)
    {
        getPrefsEntry(mContext).putBoolean(PREFS_LOGS_ENABLED, enabled).apply();
    }

    public boolean isLogEnabled()
    {
        return getPrefsEntry(mContext).getBoolean(PREFS_LOGS_ENABLED, true);
    }

    /**
     * The value is stored even without consent and the message is only informational;
     * isLocationTrackingEnabled still reports false until consent counts as given.
     */
    public void setLocationTrackingEnabled(boolean locationTrackingEnabled)
    {
        if(locationTrackingEnabled && !hasGivenPrivacyConsent())
        {
            AppLogger.info("It is not possible to enable location tracking because the user is disabled");
        }
        getPrefsEntry(mContext).putBoolean(PREFS_LOCATION_TRACKING_ENABLED, locationTrackingEnabled).apply();
    }

    public boolean isLocationTrackingEnabled()
    {
        // The flag defaults to true, so tracking is on as soon as consent counts as given, unless
        // it was explicitly turned off.
        return getPrefsEntry(mContext).getBoolean(PREFS_LOCATION_TRACKING_ENABLED, true)
                && hasGivenPrivacyConsent();
    }

    public void setScreenTrackingEnabled(boolean screenTrackingEnabled)
    {
        getPrefsEntry(mContext).putBoolean(PREFS_SCREEN_TRACKING_ENABLED, screenTrackingEnabled).apply();
    }

    public boolean isScreenTrackingEnabled()
    {
        return getPrefsEntry(mContext).getBoolean(PREFS_SCREEN_TRACKING_ENABLED, false);
    }

    public boolean isUserPrivacyConsentRequired()
    {
        return getPrefsEntry(mContext).getBoolean(PREFS_REQUIRES_USER_PRIVACY_CONSENT, false);
    }

    public void setRequiresUserPrivacyConsent(boolean requiresUserPrivacyConsent)
    {
        getPrefsEntry(mContext).putBoolean(PREFS_REQUIRES_USER_PRIVACY_CONSENT, requiresUserPrivacyConsent)
            .apply();
    }

    public void givePrivacyConsent(boolean consent)
    {
        getPrefsEntry(mContext).putBoolean(PREFS_USER_PRIVACY_CONSENT_GIVEN, consent).apply();
    }

    public boolean hasGivenPrivacyConsent()
    {
        // When consent is not required this is true even after a revocation; when it is required
        // and was never answered, it is false.
        return getPrefsEntry(mContext).getBoolean(PREFS_USER_PRIVACY_CONSENT_GIVEN, false) || !isUserPrivacyConsentRequired();
    }

    public boolean isWaitingUserPrivacyConsent()
    {
        // True only while consent is required and the user has never answered; a stored false from
        // a revocation counts as an answer.
        return !getPrefsEntry(mContext).contains(PREFS_USER_PRIVACY_CONSENT_GIVEN) && isUserPrivacyConsentRequired();
    }

    public boolean isDevelopmentEnvironment()
    {
        return getPrefsEntry(mContext).getBoolean(PREFS_DEVELOPMENT_ENABLED, false);
    }

    /**
     * Compares this device's id with each given id by exact equality. A null or empty device id,
     * or a null array, stores false, which overwrites any earlier true.
     */
    public void setDevelopmentDevices(String... hashedDeviceIds)
    {
        String deviceId = DeviceInfo3.getDeviceId(mContext);
        boolean isDev = false;
        if(!RuntimeChecks.isNullOrEmpty(deviceId) && hashedDeviceIds != null)
        {
            for(String id : hashedDeviceIds)
            {
                if(deviceId.equals(id))
                {
                    isDev = true;
                    break;
                }
            }
        }

        getPrefsEntry(mContext).putBoolean(PREFS_DEVELOPMENT_ENABLED, isDev).apply();
    }

    private static PreferenceStore.PreferencesEditor getPrefsEntry(Context context)
    {
        return PreferenceStore.getInstance(context).edit(PREFS_NAME);
    }

    /**
     * Unlike clear, this also drops the singleton, so the next getInstance builds a new one.
     */
    public static void reset(Context context)
    {
        getPrefsEntry(context).clear();
        sInstance = null;
    }
}
