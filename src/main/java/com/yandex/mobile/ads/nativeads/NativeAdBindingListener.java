/*
 * Callback for a binding's outcome: onBound, or onBindingError with a non-null Link.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.model.Link;

public interface NativeAdBindingListener {
    void onBound();

    void onBindingError(@NonNull Link error);
}
