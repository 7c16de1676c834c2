package com.yandex.mobile.ads.nativeads;

import android.support.annotation.Nullable;

/**
 * Interface to Native Image AD
 */
public interface NativeImageAd extends NativeGenericAd {
    /**
     * Bind NativeImageAd to {@link NativeImageAdView}
     */
    void bindImageAd(@Nullable NativeImageAdView imageAdView) throws NativeAdException;
}
