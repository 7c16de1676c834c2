/*
 * An OVV stat is a ValueStat whose type is always EventType.OVV_STAT, set by create through the
 * private constructor; viewable stays false until setViewable.
 */
package com.my.target;

import android.support.annotation.NonNull;

/**
 * OVV stat tracking event
 */
public class OvvStat extends ValueStat {

    private boolean viewable;

    @NonNull
    public static OvvStat create(@NonNull String url) {
        return new OvvStat(EventType.OVV_STAT, url);
    }

    private OvvStat(@NonNull String type, @NonNull String url) {
        super(type, url);
    }

    public boolean isViewable() {
        return viewable;
    }

    public void setViewable(boolean viewable) {
        this.viewable = viewable;
    }
}
