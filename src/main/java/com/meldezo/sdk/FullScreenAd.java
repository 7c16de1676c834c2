/*
 * Base for a loaded interstitial or rewarded ad that the app shows later. The SDK's wrapping
 * listener sets its ad id and network name before the app's onFullScreenAdLoaded receives it.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

public abstract class FullScreenAd {
    private String id;
    private String networkName;

    public String getAdId() {
        return id;
    }

    public String getNetworkName() {
        return networkName;
    }

    void setAdId(String id) {
        this.id = id;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public abstract void show(@NonNull Activity activity);
}
