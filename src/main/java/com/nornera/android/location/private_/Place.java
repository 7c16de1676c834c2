/*
 * Describes a place with an id, a name, a set of labels, a reliability score and a set of user
 * context strings, and is created only through PlaceBuilder. Only the label and user context sets
 * have getters; id, name and reliability are used only in equals, hashCode and toString. All five
 * fields take part in equality.
 */
package com.nornera.android.location.private_;

import java.util.Set;

public class Place
{
    private String id;
    private String name;
    private Set<String> labelSet;
    private int reliability;
    private Set<String> userContextSet;

    private Place(PlaceBuilder builder)
    {
        this.id = builder.id;
        this.name = builder.name;
        // Both sets are kept by reference, so changing one after build changes this place's
        // hashCode; a place already held in a HashSet must not have its sets modified.
        this.labelSet = builder.labelSet;
        this.reliability = builder.reliability;
        this.userContextSet = builder.userContextSet;
    }

    public Set<String> getLabelSet()
    {
        return labelSet;
    }

    public Set<String> getUserContextSet()
    {
        // May be null; HomeWorkStrategy checks for null before reading it.
        return userContextSet;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Place place = (Place) o;

        return reliability == place.reliability
           && (id != null ? id.equals(place.id) : place.id == null)
           && (name != null ? name.equals(place.name) : place.name == null)
           && (labelSet != null ? labelSet.equals(place.labelSet) : place.labelSet == null)
           && (userContextSet != null
               ? userContextSet.equals(place.userContextSet)
               : place.userContextSet == null);

    }

    @Override
    public int hashCode()
    {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (labelSet != null ? labelSet.hashCode() : 0);
        result = 31 * result + (userContextSet != null ? userContextSet.hashCode() : 0);
        result = 31 * result + reliability;
        return result;
    }

    @Override
    public String toString()
    {
        return "Place{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", labelSet=" + labelSet +
                ", userContextSet=" + userContextSet +
                ", reliability=" + reliability +
                '}';
    }

    public static class PlaceBuilder
    {
        private String id;
        private String name;
        private Set<String> labelSet;
        private Set<String> userContextSet;
        /**
         * Defaults to 0 when setReliability is never called; the other builder fields default to
         * null.
         */
        private int reliability = 0;

        public PlaceBuilder setId(String id)
        {
            this.id = id;
            return this;
        }

        public PlaceBuilder setName(String name)
        {
            this.name = name;
            return this;
        }

        public PlaceBuilder setLabelSet(Set<String> labelSet)
        {
            this.labelSet = labelSet;
            return this;
        }

        public PlaceBuilder setUserContextSet(Set<String> userContextSet)
        {
            this.userContextSet = userContextSet;
            return this;
        }

        public PlaceBuilder setReliability(int reliability)
        {
            this.reliability = reliability;
            return this;
        }

        /**
         * Each call makes a new Place from the current builder values, so one builder can produce
         * several places.
         */
        public Place build()
        {
            return new Place(this);
        }
    }
}
