/*
 * A bare ad item with no extra fields, created only through newBanner because the constructor is
 * private.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;

import com.my.target.AdItem;

public final class SimpleBanner extends AdItem {

    @NonNull
    public static SimpleBanner newBanner() {
        return new SimpleBanner();
    }

    private SimpleBanner() {}
}
