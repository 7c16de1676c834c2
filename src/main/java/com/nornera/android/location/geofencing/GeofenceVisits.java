/*
 * Pairs each SimpleGeofence with a single GeofenceVisit in a HashMap, so keys rely on
 * SimpleGeofence's equals and hashCode. GeofenceDatabase fills it in getVisits and iterates it in
 * insertVisits.
 */
package com.nornera.android.location.geofencing;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Contains the set of geofences and the visits associated to them
 */
public class GeofenceVisits
{
    private HashMap<SimpleGeofence, GeofenceVisit> visitsByGeofence;

    GeofenceVisits()
    {
        this.visitsByGeofence = new HashMap<>();
    }

    void addVisit(SimpleGeofence geofence, GeofenceVisit visit)
    {
        // A second visit for an equal geofence replaces the first, so the count never exceeds the
        // number of distinct geofences.
        this.visitsByGeofence.put(geofence, visit);
    }

    int getVisitCount()
    {
        return visitsByGeofence.size();
    }

    /**
     * Returns the map's live entry view rather than a copy, as getGeofences does with its key
     * view; changes to the map show through both.
     */
    Iterable<? extends Map.Entry<SimpleGeofence, GeofenceVisit>> getEntries()
    {
        return this.visitsByGeofence.entrySet();
    }

    Set<SimpleGeofence> getGeofences()
    {
        return visitsByGeofence.keySet();
    }

    GeofenceVisit getVisit(SimpleGeofence geofence)
    {
        return this.visitsByGeofence.get(geofence);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        GeofenceVisits that = (GeofenceVisits) o;

        // Equal when both maps hold the same pairs of geofence and visit.
        return !(visitsByGeofence != null ? !visitsByGeofence.equals(that.visitsByGeofence) : that.visitsByGeofence != null);
    }

    @Override
    public int hashCode()
    {
        return visitsByGeofence != null ? visitsByGeofence.hashCode() : 0;
    }
}
