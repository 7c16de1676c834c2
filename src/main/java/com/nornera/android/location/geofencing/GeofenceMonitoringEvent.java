/*
 * Describes one trigger of geofence monitoring: an event type fixed at construction, plus mutable
 * details filled in through setters. Those details are the triggering ids, location, transition,
 * time, affected geofences and an event code. getEventName gives the type a readable label for
 * toString. equals and hashCode cover all these fields.
 */
package com.nornera.android.location.geofencing;

import android.location.Location;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.location.Event;

import java.util.Collection;

public class GeofenceMonitoringEvent implements Event
{

    /**
     * Only the values 1, 2, 4 and 8 have labels in getEventName.
     */
    final int eventType;

    Collection<String> triggeringIds;
    Location location;
    int transitionEvent;
    private long triggeringTime;
    private Collection<SimpleGeofence> geofences;
    int eventCode;

    @VisibleForTesting(otherwise = 3)
    public GeofenceMonitoringEvent(int eventType)
    {
        this.eventType = eventType;
    }

    /**
     * Maps each known type to its label; any other value, including a combination such as 3,
     * returns null and prints as null in toString.
     */
    String getEventName()
    {
        String id = null;
        switch (eventType)
        {
            case 1:
                id = "Polling alarm";
                break;
            case 2:
                id = "Expiration alarm";
                break;
            case 4:
                id = "Google Geofencing API";
                break;
            case 8:
                id = "New Geofences";
                break;
        }
        return id;
    }

    public Location getLocation()
    {
        return location;
    }

    public void setTriggeringIds(Collection<String> triggeringIds)
    {
        this.triggeringIds = triggeringIds;
    }

    public void setLocation(Location location)
    {
        this.location = location;
    }

    void setTransitionEvent(int transitionEvent)
    {
        this.transitionEvent = transitionEvent;
    }

    void setTriggeringTime(long triggeringDate)
    {
        this.triggeringTime = triggeringDate;
    }

    public Collection<SimpleGeofence> getGeofences()
    {
        return geofences;
    }

    void setGeofences(Collection<SimpleGeofence> geofences)
    {
        this.geofences = geofences;
    }

    public int getEventCode()
    {
        return eventCode;
    }

    void setEventCode(int eventCode)
    {
        this.eventCode = eventCode;
    }

    @Override
    public String toString()
    {
        return "GeofenceMonitoringEvent{" +
                "id=" + getEventName() +
                ", triggeringGeofences=" + triggeringIds +
                ", location=" + location +
                ", transitionEvent=" + transitionEvent +
                ", triggeringTime=" + triggeringTime +
                ", geofences=" + geofences +
                ", event=" + eventCode +
                '}';
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeofenceMonitoringEvent event = (GeofenceMonitoringEvent) o;

        // Compares primitives directly and the three references null-safely: two nulls are equal,
        // while null against non-null is not.
        return eventType == event.eventType &&
                transitionEvent == event.transitionEvent &&
                triggeringTime == event.triggeringTime &&
                eventCode == event.eventCode &&
                !(triggeringIds != null ? !triggeringIds.equals(event.triggeringIds) : event.triggeringIds != null) &&
                !(location != null ? !location.equals(event.location) : event.location != null) &&
                !(geofences != null ? !geofences.equals(event.geofences) : event.geofences != null);

    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields as equals. Every field except eventType can change through
        // setters, so an event's hash changes if it is modified while held in a hash-based
        // collection.
        int result = eventType;
        result = 31 * result + (triggeringIds != null ? triggeringIds.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + transitionEvent;
        // Folds the 64-bit time into 32 bits by XOR of its high and low halves.
        result = 31 * result + (int) (triggeringTime ^ (triggeringTime >>> 32));
        result = 31 * result + (geofences != null ? geofences.hashCode() : 0);
        result = 31 * result + eventCode;
        return result;
    }
}
