/*
 * An onAdStart event that holds the format and the names of the sections it applies to.
 */
package com.my.target;

import android.support.annotation.NonNull;

public class AdStartEvent extends BaseEvent {

    @NonNull
    private final String format;

    @NonNull
    private final String[] sectionNames;

    public AdStartEvent(@NonNull String[] sectionNames, @NonNull String format) {
        super(ON_AD_START);
        this.format = format;
        this.sectionNames = sectionNames;
    }

    @NonNull
    public String getFormat() {
        return format;
    }

    /**
     * Returns the stored array itself, so a caller that changes it also changes what this event
     * reports.
     */
    @NonNull
    public String[] getSectionNames() {
        return sectionNames;
    }
}
