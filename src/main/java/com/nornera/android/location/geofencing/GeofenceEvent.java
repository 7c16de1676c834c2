/*
 * Immutable, serializable value describing one geofence transition: its type code, the location,
 * the category and the geofences involved. GeofenceManagerImpl uses the category to pick a
 * listener and passes the transition type and geofences on to it. equals and hashCode compare all
 * four fields with null-safe checks.
 */
package com.nornera.android.location.geofencing;

import android.location.Location;

import java.io.Serializable;
import java.util.List;

public class GeofenceEvent implements Serializable
{
    private final int transitionType;
    private final transient Location location;
    private final List<SimpleGeofence> geofences;
    private final String category;

    public GeofenceEvent(int transitionType, Location location, String category,
                         List<SimpleGeofence> geofences)
    {
        this.transitionType = transitionType;
        this.location = location;
        this.category = category;
        this.geofences = geofences;
    }

    /**
     * Package-private; the location has no getter and is used only by equals and hashCode.
     */
    int getTransitionType()
    {
        return transitionType;
    }

    public final String getCategory()
    {
        return category;
    }

    public List<SimpleGeofence> getGeofences()
    {
        return geofences;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeofenceEvent payload = (GeofenceEvent) o;

        if (transitionType != payload.transitionType) return false;
        if (location != null ? !location.equals(payload.location) : payload.location != null)
            return false;
        if (category != null ? !category.equals(payload.category) : payload.category != null)
            return false;
        return geofences != null ? geofences.equals(payload.geofences) : payload.geofences == null;
    }

    @Override
    public int hashCode()
    {
        // Uses the usual multiply-by-31 combination; each null field contributes 0.
        int result = transitionType;
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (geofences != null ? geofences.hashCode() : 0);
        return result;
    }
}
