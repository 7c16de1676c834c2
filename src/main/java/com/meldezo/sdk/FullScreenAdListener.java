/*
 * Callbacks the app implements for a full-screen ad's load, show, click, completion, close and
 * expiry. The same interface serves both interstitials and rewarded videos.
 */
package com.meldezo.sdk;

import android.support.annotation.NonNull;

public interface FullScreenAdListener {
    void onFullScreenAdClicked();

    void onFullScreenAdClosed(boolean finished);

    void onFullScreenAdCompleted();

    void onFullScreenAdExpired();

    void onFullScreenAdFailedToLoad(AdError adError);

    void onFullScreenAdFailedToShow(@NonNull AdError adError);

    void onFullScreenAdLoaded(FullScreenAd ad);

    void onFullScreenAdShown();
}
