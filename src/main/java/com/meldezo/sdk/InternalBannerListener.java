/*
 * Sits between an adapter and the app's BannerListener and forwards every event. Clicks also fire
 * the click pixel, and a loaded banner is first stamped with the winning ad id and network name
 * from the response.
 */
package com.meldezo.sdk;

import android.support.annotation.NonNull;

class InternalBannerListener implements BannerListener {
    private final BannerListener bannerListener;
    private final EventTracker eventTracker;

    InternalBannerListener(@NonNull BannerListener bannerListener, @NonNull EventTracker eventTracker) {
        this.bannerListener = bannerListener;
        this.eventTracker = eventTracker;
    }

    @Override
    public void onBannerClicked() {
        // The app's callback runs before the click pixel is queued.
        bannerListener.onBannerClicked();
        eventTracker.onClick();
    }

    @Override
    public void onBannerExpired() {
        bannerListener.onBannerExpired();
    }

    @Override
    public void onBannerFailedToLoad(@NonNull AdError adError) {
        bannerListener.onBannerFailedToLoad(adError);
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {
        // These are set before forwarding, so the app's onBannerLoaded can already read getAdId
        // and getNetworkName.
        bannerView.setAdId(eventTracker.getWinnerIdFromResponse());
        bannerView.setNetworkName(eventTracker.getDisplayManagerNameFromResponse());
        bannerListener.onBannerLoaded(bannerView);
    }
}
