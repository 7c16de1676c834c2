/*
 * Shows a loaded AppLovin ad as a standard interstitial dialog. It reuses the token, SDK, ad and
 * bridging listener set up by the parent's load.
 */
package com.meldezo.applovin;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAdListener;

public class ApplovinInterstitial extends ApplovinFullScreenAd {
    ApplovinInterstitial(@NonNull String adToken, @NonNull AppLovinSdk appLovinSdk, @NonNull FullScreenAdListener listener) {
        super(adToken, appLovinSdk, listener);
    }

    @Override
    public void show(@NonNull Activity activity) {
        // appLovinAd is set only by a successful load, so calling show first reports
        // RendererNotReady.
        if (appLovinAd != null) {
            AppLovinInterstitialAdDialog applovinInterstitial = AppLovinInterstitialAd.create(appLovinSdk, activity);
            // Attaching the load-time listener routes display, click and playback events to the
            // same callbacks, including the watched state used on close.
            applovinInterstitial.setAdDisplayListener(applovinFullScreenAdListener);
            applovinInterstitial.setAdClickListener(applovinFullScreenAdListener);
            applovinInterstitial.setAdVideoPlaybackListener(applovinFullScreenAdListener);
            applovinInterstitial.showAndRender(appLovinAd);

        } else {
            listener.onFullScreenAdFailedToShow(AdError.RendererNotReady);
        }
    }
}
