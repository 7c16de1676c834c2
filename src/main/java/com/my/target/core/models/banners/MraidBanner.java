/*
 * A banner model that carries an optional MRAID source string on top of the close settings from
 * BaseBanner. Instances come only from newBanner.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class MraidBanner extends BaseBanner {

    @Nullable
    private String mraidSource;

    @NonNull
    public static MraidBanner newBanner() {
        return new MraidBanner();
    }

    private MraidBanner() {}

    public final void setMraidSource(@Nullable String mraidSource) {
        this.mraidSource = mraidSource;
    }

    @Nullable
    public final String getMraidSource() {
        return mraidSource;
    }
}
