package com.yandex.mobile.ads.nativeads;

import android.support.annotation.Nullable;

/**
 * Interface to Native Content Ad
 */
public interface NativeContentAd extends NativeGenericAd {
    /**
     * Bind NativeContentAd to {@link NativeContentAdView}
     */
    void bindContentAd(@Nullable NativeContentAdView nativeContentAdView) throws NativeAdException;
}
