package com.yandex.mobile.ads.nativeads;

import android.support.annotation.Nullable;

/**
 * Interface to Native App Install Ad
 */
public interface NativeAppInstallAd extends NativeGenericAd {
    /**
     * Bind NativeAppInstallAd to {@link NativeAppInstallAdView}
     */
    void bindAppInstallAd(@Nullable NativeAppInstallAdView nativeAppInstallAdView)
            throws NativeAdException;
}
