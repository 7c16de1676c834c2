/*
 * Holds the persisted configuration downloaded for the location features, with each field bound to
 * a JSON key through a ConfigKey annotation. toConfig converts it into a LocationConfigData.
 * Nested sections are converted by their own methods only when they are present; otherwise the
 * builder's own values apply. reset restores the top-level defaults and either resets or creates
 * every nested section, so none of them is null afterwards.
 */
package com.nornera.android.location.private_;

import android.content.Context;

import com.nornera.android.core.private_.Config2;
import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.PersistedConfig;
import com.nornera.android.core.private_.UserApplicationsConfig;

import unnamed.LogHelper;

public class LocationSdkConfig extends PersistedConfig
{

    public static final String TAG = LogHelper.buildClassTag(LocationSdkConfig.class);

    // Configs

    @JsonSerializable2.ConfigKey(key = "scan_config")
    private ScanConfig2 scanConfig;

    @JsonSerializable2.ConfigKey(key = "serv_config")
    private ServiceConfig serviceConfig;

    @JsonSerializable2.ConfigKey(key = "ua_config")
    private UserApplicationsConfig uaConfig;

    @JsonSerializable2.ConfigKey(key = "vm_config")
    private VmConfig vmConfig;

    @JsonSerializable2.ConfigKey(key = "analytics_config")
    private Config2 analyticsConfig;

    @JsonSerializable2.ConfigKey(key = "environment_detector_config")
    private EnvironmentDetectorConfig environmentConfig;

    // Values

    @JsonSerializable2.ConfigKey(key = "sess_upd_inter")
    private Long sessionUpdateInterval;

    @JsonSerializable2.ConfigKey(key = "opt_out")
    private Boolean optOut;

    public LocationSdkConfig(Context context)
    {
        // Passes version 0 to PersistedConfig together with the context.
        super(context, 0);
    }

    public LocationConfigData toConfig()
    {
        // Top-level values, including nulls, are passed straight to the builder.
        LocationConfigData.Builder builder = new LocationConfigData.Builder()
                .setUserApplications(uaConfig)
                .setAnalyticsConfig(analyticsConfig)
                .setSessionUpdateInterval(sessionUpdateInterval)
                .setOptOut(optOut);

        // May be null
        if (scanConfig != null) builder.setScanConfig(scanConfig.toScanConfig());
        if (serviceConfig != null) builder.setServiceConfig(serviceConfig.toServiceConfig());
        if (vmConfig != null) builder.setVmConfig(vmConfig.toVmConfig());
        if (environmentConfig != null) builder.setEnvironmentConfig(environmentConfig.build());

        return builder.build();
    }

    @Override
    public String getUniqueName()
    {
        // Fixed, so every instance reports the same unique name.
        return "LocationSdkConfig";
    }

    /**
     * Empty, so no migration step runs here when the version differs.
     */
    @Override
    protected void onUpgrade(int oldVersion, String newVersion) {}

    @Override
    protected void onDowngrade(int oldVersion, String newVersion) {}

    @Override
    public void reset()
    {
        configUpdateTime = DEFAULT_UPDATE_TIME;
        sessionUpdateInterval = LocationConfigData.DEFAULT_SESSION_UPDATE_INTERVAL;
        optOut = false;
        // Nested sections are reset in place when present, so anything already holding a reference
        // to them sees the cleared values.
        if (scanConfig != null) scanConfig.reset();
        else scanConfig = new ScanConfig2();

        if (serviceConfig != null) serviceConfig.reset();
        else serviceConfig = new ServiceConfig();

        if (uaConfig != null) uaConfig.resetToDefaults();
        else uaConfig = new UserApplicationsConfig();

        if (vmConfig != null) vmConfig.reset();
        else vmConfig = new VmConfig();

        if (analyticsConfig != null) analyticsConfig.reset();
        else analyticsConfig = new Config2();

        if (environmentConfig != null) environmentConfig.reset();
        else environmentConfig = new EnvironmentDetectorConfig();
    }

    /**
     * Synchronized so that saves on the same instance never overlap.
     */
    @Override
    public synchronized boolean save(Context context)
    {
        return super.save(context);
    }
}
