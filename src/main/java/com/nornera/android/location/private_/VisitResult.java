/*
 * Event describing a visit: an id, the set of places involved, an event type string and a
 * location, assembled with VisitResultBuilder. Only the place set and the event type have getters;
 * the id and location are reached only through equals, hashCode and toString. Every field may be
 * null.
 */
package com.nornera.android.location.private_;

import android.location.Location;
import com.nornera.android.location.Event;
import java.util.Set;

public class VisitResult implements Event
{
    private String eventId;
    private Set<Place> placeSet;
    private String eventType;
    private Location location;

    /**
     * Public, so a VisitResult can be made directly from any builder; the values are read from the
     * builder at this moment.
     */
    public VisitResult(VisitResultBuilder builder)
    {
        this.eventId = builder.eventId;
        // The place set is kept by reference, so later changes to that same set object show up in
        // this result.
        this.placeSet = builder.placeSet;
        this.eventType = builder.eventType;
        this.location = builder.location;
    }

    public Set<Place> getPlaceSet()
    {
        return placeSet;
    }

    public String getEventType()
    {
        return eventType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VisitResult that = (VisitResult) o;

        // Each field is compared only with its counterpart, a null field matches only a null
        // field, and the location's own equals decides that field.
        return (eventId != null ? eventId.equals(that.eventId) : that.eventId == null)
           && (placeSet != null ? placeSet.equals(that.placeSet) : that.placeSet == null)
           && (eventType != null ? eventType.equals(that.eventType) : that.eventType == null)
           && (location != null ? location.equals(that.location) : that.location == null);

    }

    @Override
    public int hashCode()
    {
        int result = eventId != null ? eventId.hashCode() : 0;
        result = 31 * result + (placeSet != null ? placeSet.hashCode() : 0);
        result = 31 * result + (eventType != null ? eventType.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "VisitResult{" +
                "eventId='" + eventId + '\'' +
                ", placeSet=" + placeSet +
                ", eventType='" + eventType + '\'' +
                ", location=" + location +
                '}';
    }

    /**
     * Fields left unset stay null, and build() can be called more than once, each time returning a
     * new result.
     */
    public static class VisitResultBuilder
    {
        private Set<Place> placeSet;
        private String eventId;
        private String eventType;
        private Location location;

        public VisitResultBuilder setEventId(String eventId)
        {
            this.eventId = eventId;
            return this;
        }

        public VisitResultBuilder setPlaceSet(Set<Place> placeSet)
        {
            this.placeSet = placeSet;
            return this;
        }

        public VisitResultBuilder setEventType(String eventType)
        {
            this.eventType = eventType;
            return this;
        }

        public VisitResultBuilder setLocation(Location location)
        {
            this.location = location;
            return this;
        }

        public VisitResult build()
        {
            return new VisitResult(this);
        }
    }
}
