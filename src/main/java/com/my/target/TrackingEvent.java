/*
 * Immutable type and url pair for a tracking event, with EventType listing the type strings used
 * across the package; ValueStat and its subclasses reuse the protected constructor and add mutable
 * fields.
 */
package com.my.target;

import android.support.annotation.NonNull;

/**
 * Custom stat tracking event
 */
public class TrackingEvent {

    @NonNull private final String type;
    @NonNull private final String url;

    @NonNull
    public static TrackingEvent create(@NonNull String type, @NonNull String url) {
        return new TrackingEvent(type, url);
    }

    /**
     * No equals or hashCode is defined here, so two events with the same type and url stay
     * distinct entries in EventRegistry's HashSets.
     */
    protected TrackingEvent(@NonNull String type, @NonNull String url) {
        this.type = type;
        this.url = url;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    /**
     * Constants in an interface are implicitly public static final; getEventsByType matches them
     * against getType with equals, so case and spelling must be exact.
     */
    public interface EventType {
        String ERROR = "error";
        String PLAYHEAD_VIEWABILITY_VALUE = "playheadViewabilityValue";
        String OVV_STAT = "ovvStat";
        String MRC_STAT = "mrcStat";
        String CREATIVE_VIEW = "creativeView";
        String SKIP = "skip";
        String SERVICE_REQUESTED = "serviceRequested";
        String SERVICE_ANSWER_EMPTY = "serviceAnswerEmpty";
        String PLAYBACK_STARTED = "playbackStarted";
        String PLAYBACK_PAUSED = "playbackPaused";
        String PLAYBACK_RESUMED = "playbackResumed";
        String PLAYBACK_STOPPED = "playbackStopped";
        String CLOSED_BY_USER = "closedByUser";
        String FULLSCREEN_ON = "fullscreenOn";
        String FULLSCREEN_OFF = "fullscreenOff";
        String IMPRESSION = "impression";
        String VOLUME_ON = "volumeOn";
        String VOLUME_OFF = "volumeOff";
        String CLICK = "click";
        String DEEPLINK_CLICK = "deeplinkClick";
        String PLAYHEAD_REACHED_VALUE = "playheadReachedValue";
    }
}
