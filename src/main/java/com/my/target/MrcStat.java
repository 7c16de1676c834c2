/*
 * Event type MRC_STAT, set by create since the constructor is private; adds a duration and a
 * maximum duration to the fields inherited from ValueStat.
 */
package com.my.target;

import android.support.annotation.NonNull;

/**
 * MRC stat event
 */
public class MrcStat extends ValueStat {

    public static final float MAX_FLOAT = Float.MAX_VALUE;

    private float duration = DEFAULT_VALUE;
    /**
     * Starts at Float.MAX_VALUE, the same value as MAX_FLOAT, while duration starts at
     * DEFAULT_VALUE.
     */
    private float maxDuration = Float.MAX_VALUE;

    @NonNull
    public static MrcStat create(@NonNull String url) {
        return new MrcStat(EventType.MRC_STAT, url);
    }

    private MrcStat(@NonNull String type, @NonNull String url) {
        super(type, url);
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(float maxDuration) {
        this.maxDuration = maxDuration;
    }
}
