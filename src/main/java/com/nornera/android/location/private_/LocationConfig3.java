/*
 * Declares read access to the configuration sections for analytics, scanning, service, user
 * applications, vm and environment detection, plus the session interval and opt-out flag.
 */
package com.nornera.android.location.private_;

import com.nornera.android.core.private_.Config2;
import com.nornera.android.core.private_.ConfigBase;
import com.nornera.android.core.private_.UserApplicationsConfig;

public interface LocationConfig3 extends ConfigBase
{

    public Config2 getAnalyticsConfig();

    public ScanSettings getScanConfig();

    public LocationRecord getServiceConfig();

    public UserApplicationsConfig getUaConfig();

    public ConfigSnapshot getVmConfig();

    public EnvironmentDetectorSettings getEnvironmentConfig();

    public long getSessionUpdateInterval();

    public boolean isOptOut();
}
