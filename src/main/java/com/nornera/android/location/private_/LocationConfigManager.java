/*
 * Keeps the configuration current by downloading it periodically, parsing it into a persisted
 * LocationSdkConfig and exposing a converted LocationConfigData snapshot through the getters.
 * fetchConfig starts a single ConfigRequest. On each tick the request records the tick time, asks
 * the LocationApi for the raw bytes, and reschedules itself with the normal or the failure
 * interval depending on the outcome. A successful download flows through parseResponse, which
 * updates the stored config and passes analytics timings and the opt-out state to collaborators
 * from the builder. The last tick time and a failure flag live in preferences, so scheduling can
 * resume across restarts.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.Cache;
import com.nornera.android.core.private_.Callback;
import com.nornera.android.core.private_.Config2;
import com.nornera.android.core.private_.ConfigRequest;
import com.nornera.android.core.private_.ConsentState;
import com.nornera.android.core.private_.CoreException;
import com.nornera.android.core.private_.PersistedConfig;
import com.nornera.android.core.private_.PreferenceStore;
import com.nornera.android.core.private_.ResultCallback;
import com.nornera.android.core.private_.StorageException;
import com.nornera.android.core.private_.TimeProvider;
import com.nornera.android.core.private_.UserApplicationsConfig;
import com.nornera.android.core.private_.WrappedException;
import com.nornera.android.location.LocationApi;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;
import unnamed.LogHelper;

public class LocationConfigManager implements LocationConfig3
{

    private static final String TAG = LogHelper.buildClassTag(LocationConfig3.class);

    @VisibleForTesting
    LocationSdkConfig sdkConfig;

    /**
     * Non-null once fetchConfig has started a request. Only release sets it back to null, so until
     * then every further fetchConfig call returns false.
     */
    @VisibleForTesting
    ConfigRequest pendingRequest;

    /**
     * Snapshot derived from sdkConfig and rebuilt after each parse, so the getters see new values
     * only once parsing has reached that step.
     */
    private LocationConfigData configData;

    private ErrorReporter logger;

    private TimeProvider intervalStore;

    private Cache timingStore;

    private LocationApi locationFetcher;

    private ConsentState listener;

    private LocationConfigManager(LocationConfigManagerBuilder builder)
    {
        // configData is derived from sdkConfig as soon as the context is stored, so the getters
        // already work before any fetch.
        ContextHolder.setContext(builder.context);
        this.sdkConfig = new LocationSdkConfig(builder.context);
        this.configData = sdkConfig.toConfig();
        this.logger = builder.logger;
        this.intervalStore = builder.intervalStore;
        this.timingStore = builder.timingStore;
        this.locationFetcher = builder.locationFetcher;
        this.listener = builder.listener;
    }

    @Override
    public boolean fetchConfig(@Nullable final ResultCallback<byte[]> callback)
    {
        // Rejects a second call while a request exists, returning false without touching the
        // callback.
        if (pendingRequest != null) return false;

        // Prepare and schedule callback for next
        pendingRequest = new ConfigRequest(getStoredUpdateTimestamp(), getEffectiveUpdateTime(), new Callback()
        {
            @Override
            public void onResult(long timestamp)
            {
                // The tick time is stored before the download, so it records the attempt whether
                // or not the download succeeds.
                LocationConfigManager.this.setStoredUpdateTimestamp(timestamp);
                LocationConfigManager.this.locationFetcher.fetchConfig(new ResultCallback<byte[]>()
                {

                    @Override
                    public void onSuccess(byte[] result)
                    {
                        // Clears the failed flag before parsing, so a parse error still leaves it
                        // false. Scheduling after parseResponse lets a configUpdateTime changed by
                        // the response apply to the very next interval.
                        LocationConfigManager.this.requestConfig(false);
                        LocationConfigManager.this.parseResponse(result, callback);
                        if (pendingRequest != null) pendingRequest.scheduleNext(getConfigUpdateTime());
                    }

                    @Override
                    public void onError(CoreException e)
                    {
                        // Recording the failure makes getEffectiveUpdateTime choose the failure
                        // interval if a request is created again later, e.g. after a restart.
                        LocationConfigManager.this.requestConfig(true);
                        if (pendingRequest != null) pendingRequest.scheduleNext(getFailedUpdateTime());
                        if (callback != null) callback.onError(e);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable)
            {
                // Errors raised by the request itself are reported and forwarded only; nothing
                // reschedules it here.
                LocationConfigManager.this.onError(throwable, callback);
            }

        });
        // Start
        pendingRequest.start();
        return true;
    }

    @VisibleForTesting
    void parseResponse(byte[] result, ResultCallback<byte[]> callback)
    {
        try
        {
            // Parse the response
            JSONObject json = new JSONObject(new String(result));
            // Fills sdkConfig in place, so if an exception follows, any fields already parsed stay
            // in memory.
            sdkConfig.parseFromJSON(json);
            // Update sdk config
            sdkConfig.lastUpdateTimestamp = System.currentTimeMillis();
            // Convert config
            configData = sdkConfig.toConfig();
            // Persist config
            updateSessionInterval();
            updateRemoteTiming();
            // Saving happens after the in-memory update, so a StorageException is reported while
            // the new configData stays active.
            sdkConfig.save(ContextHolder.getContext());
            if (listener != null)
            {
                // The consent state follows the freshly parsed opt-out value after every
                // successful save.
                listener.setDenied(configData.isOptOut());
            }
            // Notify caller
            if (callback != null) callback.onSuccess(result);
        }
        catch (JSONException | StorageException e)
        {
            this.onError(e, callback);
        }
    }

    /**
     * Passes the analytics sync time to the interval store; skipped when the parsed config has no
     * analytics section.
     */
    private void updateSessionInterval()
    {
        Config2 analyticsConfig = configData.getAnalyticsConfig();
        if (analyticsConfig != null)
        {
            long syncTime = analyticsConfig.getSyncTime();
            intervalStore.syncTime(syncTime);
        }
    }

    /**
     * Passes the analytics cache time to the timing store; likewise skipped without an analytics
     * section.
     */
    private void updateRemoteTiming()
    {
        Config2 analyticsConfig = configData.getAnalyticsConfig();
        if (analyticsConfig != null)
        {
            timingStore.setCacheTime(analyticsConfig.getCacheTime());
        }
    }

    @Override
    public void onError(Throwable t, ResultCallback<byte[]> callback)
    {
        // The logger is used without a null check, so the builder must supply one.
        logger.reportError(TAG, t, LocationModules.CONFIGURABLE_MODELS, false);
        if (callback != null)
        {
            callback.onError(new WrappedException(t));
        }
    }

    @Override
    public Config2 getAnalyticsConfig()
    {
        return configData.getAnalyticsConfig();
    }

    @Override
    public ScanSettings getScanConfig()
    {
        return configData.getScanConfig();
    }

    @Override
    public LocationRecord getServiceConfig()
    {
        return configData.getServiceConfig();
    }

    @Override
    public UserApplicationsConfig getUaConfig()
    {
        return configData.getUaConfig();
    }

    @Override
    public ConfigSnapshot getVmConfig()
    {
        return configData.getVmConfig();
    }

    @Override
    public EnvironmentDetectorSettings getEnvironmentConfig()
    {
        return configData.getEnvironmentConfig();
    }

    @Override
    public long getSessionUpdateInterval()
    {
        return configData.getSessionUpdateInterval();
    }

    @Override
    public boolean isOptOut()
    {
        return configData.isOptOut();
    }

    @Override
    @VisibleForTesting
    public void release()
    {
        // Cancels the recurring request so a new fetchConfig can start one, then clears the stored
        // config through sdkConfig.
        if (pendingRequest != null)
        {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        sdkConfig.clear(ContextHolder.getContext());
    }

    /**
     * Persists whether the last download failed; getEffectiveUpdateTime reads it back to choose
     * the next interval.
     */
    @VisibleForTesting
    void requestConfig(boolean isFailed)
    {
        getPreferences()
                .putBoolean("LocationConfigHandlerLAST_UPDATE_FAILED", isFailed)
                .apply();
    }

    private void setStoredUpdateTimestamp(long timestamp)
    {
        getPreferences()
                .putLong("LocationConfigHandlerLAST_UPDATE_TIMESTAMP", timestamp)
                .apply();
    }

    @VisibleForTesting
    PreferenceStore.PreferencesEditor getPreferences()
    {
        // Both stored keys live in this one namespace; each call returns a new editor from
        // PreferenceStore.
        return PreferenceStore.from(ContextHolder.getContext()).withNamespace("com.nornera.android.core.config.CyclicReloader");
    }

    @VisibleForTesting
    long getEffectiveUpdateTime()
    {
        // Example: if the last download failed, the first run waits failedUpdateTime instead of
        // configUpdateTime. When the flag was never stored, the default false selects
        // configUpdateTime.
        return getPreferences().getBoolean("LocationConfigHandlerLAST_UPDATE_FAILED", false) ? getFailedUpdateTime() : getConfigUpdateTime();
    }

    private long getConfigUpdateTime()
    {
        // sdkConfig is assigned in the constructor, so the PersistedConfig default applies only if
        // it has been set to null.
        return sdkConfig != null ? sdkConfig.configUpdateTime : PersistedConfig.DEFAULT_UPDATE_TIME;
    }

    private long getFailedUpdateTime()
    {
        return sdkConfig != null ? sdkConfig.failedUpdateTime : PersistedConfig.DEFAULT_FAILED_UPDATE_TIME;
    }

    private long getStoredUpdateTimestamp()
    {
        // Returns 0 when no tick has been recorded yet.
        return getPreferences().getLong("LocationConfigHandlerLAST_UPDATE_TIMESTAMP", 0L);
    }

    /**
     * context, logger and locationFetcher are used without null checks. intervalStore and
     * timingStore are used whenever the parsed config has an analytics section. listener may be
     * left null.
     */
    public static class LocationConfigManagerBuilder
    {
        private Context context;

        private ErrorReporter logger;

        private TimeProvider intervalStore;

        private Cache timingStore;

        private LocationApi locationFetcher;

        private ConsentState listener;

        public LocationConfigManagerBuilder setContext(Context context)
        {
            this.context = context;
            return this;
        }

        public LocationConfigManagerBuilder setLogger(ErrorReporter logger)
        {
            this.logger = logger;
            return this;
        }

        public LocationConfigManagerBuilder setIntervalStore(TimeProvider intervalStore)
        {
            this.intervalStore = intervalStore;
            return this;
        }

        public LocationConfigManagerBuilder setTimingStore(Cache timingStore)
        {
            this.timingStore = timingStore;
            return this;
        }

        public LocationConfigManagerBuilder setLocationFetcher(LocationApi locationFetcher)
        {
            this.locationFetcher = locationFetcher;
            return this;
        }

        public LocationConfigManagerBuilder setListener(ConsentState listener)
        {
            this.listener = listener;
            return this;
        }

        public LocationConfigManager build()
        {
            return new LocationConfigManager(this);
        }
    }
}
