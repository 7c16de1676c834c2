/*
 * Bridges AppLovin load, display, click, reward and playback callbacks to one
 * FullScreenAdListener. The same instance serves the load and then the show, so playback results
 * can be reported when the ad closes. Reward validation callbacks are accepted but do nothing.
 */
package com.meldezo.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAdListener;

import java.util.Map;

class ApplovinFullScreenAdListener implements AppLovinAdClickListener,
        AppLovinAdDisplayListener,
        AppLovinAdLoadListener,
        AppLovinAdRewardListener,
        AppLovinAdVideoPlaybackListener {

    private FullScreenAdListener listener;

    /**
     * Set from the last playback-ended event; it stays false when no video played.
     */
    private boolean finished;

    private ApplovinFullScreenAd fullScreenAd;

    ApplovinFullScreenAdListener(ApplovinFullScreenAd fullScreenAd, FullScreenAdListener listener) {
        this.fullScreenAd = fullScreenAd;
        this.listener = listener;
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        listener.onFullScreenAdClicked();
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        listener.onFullScreenAdShown();
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        // Passes whether the last playback was fully watched, so the caller can tell a completed
        // view from an early close.
        listener.onFullScreenAdClosed(finished);
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        // Stores the ad on the owning object before reporting the load, so show finds a non-null
        // appLovinAd.
        fullScreenAd.appLovinAd = appLovinAd;
        listener.onFullScreenAdLoaded(fullScreenAd);
    }

    @Override
    public void failedToReceiveAd(int i) {
        // Every AppLovin error code is reported as NoFill; the code itself is not passed on.
        listener.onFullScreenAdFailedToLoad(AdError.NoFill);
    }

    /**
     * Next methods we doesn't handle for this moment
     */
    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
        // Overwritten on every playback end, so a later partial view clears an earlier full one.
        finished = fullyWatched;
        if (fullyWatched) {
            listener.onFullScreenAdCompleted();
        }
    }
}
