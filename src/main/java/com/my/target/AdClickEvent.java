/*
 * An onAdClick event that carries the clicked banner's id, its format and the click URL. All three
 * are set once at construction and read back through getters; the type is fixed, so callers never
 * pass it.
 */
package com.my.target;

import android.support.annotation.NonNull;

public class AdClickEvent extends BaseEvent {

    @NonNull
    private final String bannerId;
    @NonNull
    private final String format;
    @NonNull
    private final String url;

    public AdClickEvent(@NonNull String bannerId, @NonNull String format, @NonNull String url) {
        super(ON_AD_CLICK);
        this.bannerId = bannerId;
        this.format = format;
        this.url = url;
    }

    @NonNull
    public String getBannerId() {
        return bannerId;
    }

    @NonNull
    public String getFormat() {
        return format;
    }

    @NonNull
    public String getUrl() {
        return url;
    }
}
