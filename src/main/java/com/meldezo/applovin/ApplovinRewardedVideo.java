/*
 * Shows a loaded AppLovin ad as an incentivized interstitial, using the ad and bridging listener
 * prepared by the parent's load.
 */
package com.meldezo.applovin;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAdListener;

public class ApplovinRewardedVideo extends ApplovinFullScreenAd {

    ApplovinRewardedVideo(@NonNull String adToken, @NonNull AppLovinSdk appLovinSdk, @NonNull FullScreenAdListener listener) {
        super(adToken, appLovinSdk, listener);
    }

    @Override
    public void show(@NonNull Activity activity) {
        if (appLovinAd != null) {
            AppLovinIncentivizedInterstitial interstitial = AppLovinIncentivizedInterstitial.create(appLovinSdk);
            // One listener object fills all four callback roles: reward, playback, display and
            // click.
            interstitial.show(appLovinAd, activity, applovinFullScreenAdListener, applovinFullScreenAdListener, applovinFullScreenAdListener, applovinFullScreenAdListener);
        } else {
            listener.onFullScreenAdFailedToShow(AdError.RendererNotReady);
        }
    }
}
