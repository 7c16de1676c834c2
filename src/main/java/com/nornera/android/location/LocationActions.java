/*
 * Defines the broadcast action for visit events and the extra keys that carry a visit's type,
 * timestamp, location, id, metadata and places in that intent.
 */
package com.nornera.android.location;

public class LocationActions
{
    /**
     * Receivers filter on this action. The extra keys below share its package prefix.
     */
    public static final String ACTION_VISIT_EVENT = "com.nornera.android.location.VISIT_EVENT";
    public static final String ACTION_VISIT_EVENT_EXTRAS_TYPE = "com.nornera.android.location.EXTRAS_TYPE";
    public static final String ACTION_VISIT_EVENT_EXTRAS_TIMESTAMP = "com.nornera.android.location.EXTRAS_TIMESTAMP";
    public static final String ACTION_VISIT_EVENT_EXTRAS_LOCATION = "com.nornera.android.location.EXTRAS_LOCATION";
    public static final String ACTION_VISIT_EVENT_EXTRAS_ID = "com.nornera.android.location.EXTRAS_ID";
    public static final String ACTION_VISIT_EVENT_EXTRAS_METADATA = "com.nornera.android.location.EXTRAS_METADATA";
    public static final String ACTION_VISIT_EVENT_EXTRAS_PLACES = "com.nornera.android.location.EXTRAS_PLACES";
}
