/*
 * Base for AppLovin full-screen ads, holding the SDK, the ad token and the loaded ad. load creates
 * one ApplovinFullScreenAdListener and starts the token load with it. The listener stores the
 * received ad in appLovinAd, and the subclasses' show methods attach that same listener to the
 * display. show is meaningful only after a successful load.
 */
package com.meldezo.applovin;

import android.support.annotation.NonNull;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinSdk;
import com.meldezo.sdk.FullScreenAd;
import com.meldezo.sdk.FullScreenAdListener;

abstract class ApplovinFullScreenAd extends FullScreenAd {

    AppLovinSdk appLovinSdk;
    String adToken;
    protected AppLovinAd appLovinAd;
    ApplovinFullScreenAdListener applovinFullScreenAdListener;
    protected FullScreenAdListener listener;

    ApplovinFullScreenAd(@NonNull String adToken, @NonNull AppLovinSdk appLovinSdk, @NonNull FullScreenAdListener listener) {
        this.adToken = adToken;
        this.appLovinSdk = appLovinSdk;
        this.listener = listener;
    }

    public void load() {
        AppLovinAdService adService = appLovinSdk.getAdService();
        // Kept in a field because show reuses this instance for display, click and playback
        // events, so the completion state lives in one place.
        applovinFullScreenAdListener = new ApplovinFullScreenAdListener(this, listener);
        adService.loadNextAdForAdToken(adToken, applovinFullScreenAdListener);
    }
}
