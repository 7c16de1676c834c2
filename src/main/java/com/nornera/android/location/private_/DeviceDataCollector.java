/*
 * Gathers device, platform-services and demographic data for the location module. A Builder
 * collects the app id, TimeProvider, DisplayHelper, ConsentState and Context. Construction pushes
 * the Context into the shared ContextHolder, and every operation later reads it back from there
 * instead of keeping its own copy. collect delegates to a new DeviceInfoFactory, getPlatformInfo
 * queries PlayServicesChecker, and getDemographics loads the profile only when consent allows it.
 */
package com.nornera.android.location.private_;

import android.content.Context;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.ConsentState;
import com.nornera.android.core.private_.TimeProvider;

import unnamed.DisplayHelper;
import unnamed.PlayServicesChecker;
import unnamed.UserProfile;

public class DeviceDataCollector {

    ///////////////////////////////////////////////////////////////////////////
    // Attributes
    ///////////////////////////////////////////////////////////////////////////

    private final String appId;
    private final TimeProvider session;
    private final DisplayHelper provider;
    private final ConsentState settings;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public DeviceDataCollector(Builder builder) {
        // Overwrites the process-wide ContextHolder, so the most recent caller of setContext
        // decides which Context all of these methods use.
        ContextHolder.setContext(builder.context);
        this.appId = builder.appId;
        this.session = builder.session;
        this.provider = builder.provider;
        this.settings = builder.settings;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Operations
    ///////////////////////////////////////////////////////////////////////////

    public DeviceInfo collect() {
        // A new factory is built on each call from the same four fields, so no DeviceInfo state
        // carries over between collections.
        final DeviceInfoFactory factory = new DeviceInfoFactory(appId, session, provider, settings);
        return factory.collectDeviceInfo(ContextHolder.getContext());
    }

    public PlayServicesStatus getPlatformInfo() {
        // Each of the four checks reads the context from ContextHolder separately.
        final boolean playServices = PlayServicesChecker.hasPlayServices(ContextHolder.getContext());
        final boolean playAds = PlayServicesChecker.hasPlayAds(ContextHolder.getContext());
        final boolean playLocation = PlayServicesChecker.hasPlayLocation(ContextHolder.getContext());
        final int version = PlayServicesChecker.getPlayServicesVersion(ContextHolder.getContext());

        // PlayServicesStatus takes the version first, then ads, location and services, which is
        // not the order of the checks above.
        return new PlayServicesStatus(version, playAds, playLocation, playServices);
    }

    public UserProfile getDemographics() {
        // Returns null when the ConsentState does not allow collection, without touching stored
        // profile data. settings must have been set on the Builder, or this line throws
        // NullPointerException.
        return settings.isAllowed() ? UserProfile.load(ContextHolder.getContext()) : null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Builder
    ///////////////////////////////////////////////////////////////////////////

    public static class Builder {

        ///////////////////////////////////////////////////////////////////////////
        // Properties
        ///////////////////////////////////////////////////////////////////////////

        private Context context;
        private String appId;
        private TimeProvider session;
        private DisplayHelper provider;
        private ConsentState settings;

        ///////////////////////////////////////////////////////////////////////////
        // Setters
        ///////////////////////////////////////////////////////////////////////////

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setSession(TimeProvider session) {
            this.session = session;
            return this;
        }

        public Builder setProvider(DisplayHelper provider) {
            this.provider = provider;
            return this;
        }

        public Builder setSettings(ConsentState settings) {
            this.settings = settings;
            return this;
        }

        ///////////////////////////////////////////////////////////////////////////
        // Operations
        ///////////////////////////////////////////////////////////////////////////

        public DeviceDataCollector build() {
            // No field is validated here; anything not set on the Builder stays null in the
            // collector.
            return new DeviceDataCollector(this);
        }
    }
}
