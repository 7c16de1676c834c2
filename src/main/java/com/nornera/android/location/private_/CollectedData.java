/*
 * Implements Event as a plain holder for an integer type and a collection of Geofence2 items, both
 * set once in the constructor.
 */
package com.nornera.android.location.private_;

import java.util.Collection;

import com.nornera.android.location.Event;

public class CollectedData implements Event {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    private int type;
    private Collection<Geofence2> items;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public CollectedData(int type, Collection<Geofence2> items) {
        this.type = type;
        // The caller's collection is stored by reference, and getItems returns that same instance,
        // so later changes made by either side are visible to both.
        this.items = items;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getters / Setters
    ///////////////////////////////////////////////////////////////////////////

    public Collection<Geofence2> getItems() {
        return items;
    }

}
