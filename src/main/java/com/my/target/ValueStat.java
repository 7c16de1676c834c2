/*
 * Base for tracking events that carry a numeric value, a minimum duration and an order; value and
 * minDuration start at DEFAULT_VALUE, order at 0.
 */
package com.my.target;

import android.support.annotation.NonNull;

/**
 * Tracking event carrying a numeric value
 */
public abstract class ValueStat extends TrackingEvent {

    /**
     * Package-private, so MrcStat also uses it as the initial duration.
     */
    static final float DEFAULT_VALUE = -1.0f;

    private int order;
    private float value = DEFAULT_VALUE;
    private float minDuration = DEFAULT_VALUE;

    ValueStat(@NonNull String type, @NonNull String url) {
        super(type, url);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(float minDuration) {
        this.minDuration = minDuration;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
