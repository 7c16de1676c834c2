/*
 * Callbacks the app implements to learn a banner's load result, its clicks and its expiry.
 */
package com.meldezo.sdk;

import android.support.annotation.NonNull;

public interface BannerListener {
    void onBannerClicked();

    void onBannerExpired();

    void onBannerFailedToLoad(@NonNull AdError adError);

    void onBannerLoaded(BannerView bannerView);
}
