/*
 * Sits between an adapter and the app's FullScreenAdListener for both interstitials and rewarded
 * videos. Every event is forwarded to the app. After the app's callback, a click also sends the
 * click pixel, completion sends the finish pixel and shown sends the impression pixel. Close,
 * expiry and the failure events are only forwarded.
 */
package com.meldezo.sdk;

import android.support.annotation.NonNull;

class InternalFullScreenAdListener implements FullScreenAdListener {
    private final FullScreenAdListener fullScreenAdListener;
    private final EventTracker eventTracker;

    InternalFullScreenAdListener(@NonNull FullScreenAdListener fullScreenAdListener, @NonNull EventTracker eventTracker) {
        this.fullScreenAdListener = fullScreenAdListener;
        this.eventTracker = eventTracker;
    }

    @Override
    public void onFullScreenAdClicked() {
        fullScreenAdListener.onFullScreenAdClicked();
        eventTracker.onClick();
    }

    @Override
    public void onFullScreenAdClosed(boolean finished) {
        fullScreenAdListener.onFullScreenAdClosed(finished);
    }

    @Override
    public void onFullScreenAdCompleted() {
        fullScreenAdListener.onFullScreenAdCompleted();
        eventTracker.onFinish();
    }

    @Override
    public void onFullScreenAdExpired() {
        fullScreenAdListener.onFullScreenAdExpired();
    }

    @Override
    public void onFullScreenAdFailedToLoad(AdError adError) {
        fullScreenAdListener.onFullScreenAdFailedToLoad(adError);
    }

    @Override
    public void onFullScreenAdFailedToShow(@NonNull AdError adError) {
        fullScreenAdListener.onFullScreenAdFailedToShow(adError);
    }

    @Override
    public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
        // The ad is stamped before forwarding, so the app sees the winning ad id and network name
        // in onFullScreenAdLoaded.
        fullScreenAd.setAdId(eventTracker.getWinnerIdFromResponse());
        fullScreenAd.setNetworkName(eventTracker.getDisplayManagerNameFromResponse());
        fullScreenAdListener.onFullScreenAdLoaded(fullScreenAd);
    }

    @Override
    public void onFullScreenAdShown() {
        fullScreenAdListener.onFullScreenAdShown();
        // The impression is tracked when the adapter reports the ad as shown, unlike banners,
        // where the app calls trackImpression.
        eventTracker.onImpression();
    }
}
