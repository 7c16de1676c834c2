/*
 * Base class for ad containers. It stores a list of tracking events, a click area and an
 * advertising label, and subclasses must report a count through getBannersCount. Getters return
 * fresh lists, so callers cannot change the stored events. Events can only be appended, never
 * removed.
 */
package com.my.target;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public abstract class AdContainer {

    @NonNull
    private final ArrayList<TrackingEvent> banners = new ArrayList<>();

    @NonNull
    protected ClickArea clickArea = ClickArea.DEFAULT;

    @NonNull
    private String advertisingLabel = "";

    public void setAdvertisingLabel(@NonNull final String label) {
        this.advertisingLabel = label;
    }

    @NonNull
    public String getAdvertisingLabel() {
        return advertisingLabel;
    }

    public void setClickArea(@NonNull ClickArea clickArea) {
        this.clickArea = clickArea;
    }

    @NonNull
    public ClickArea getClickArea() {
        return clickArea;
    }

    /**
     * Appends in the order given, and duplicates are kept.
     */
    public void addBanners(@NonNull ArrayList<TrackingEvent> banners) {
        this.banners.addAll(banners);
    }

    @NonNull
    public ArrayList<TrackingEvent> getBanners() {
        // Returns a copy, so later changes on either side do not affect the other.
        return new ArrayList<>(this.banners);
    }

    @NonNull
    public ArrayList<TrackingEvent> getBannersByType(@NonNull String type) {
        ArrayList<TrackingEvent> filteredEvents = new ArrayList<>();
        for (TrackingEvent event : banners) {
            // Calling equals on the argument means an event whose type is null is skipped, not a
            // cause of an exception.
            if (type.equals(event.getType())) {
                filteredEvents.add(event);
            }
        }
        return filteredEvents;
    }

    public abstract int getBannersCount();
}
