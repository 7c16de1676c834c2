/*
 * Collects tracking events by kind into four containers, hands out copies of them, and fills
 * caller-owned stacks with value events or OVV stats sorted for popping. Instances come only from
 * create, and nothing here is synchronized.
 */
package com.my.target;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * Registry holding the different kinds of tracking events
 */
public class EventRegistry {

    private final Set<TrackingEvent> events = new HashSet<>();
    private final Set<ValueEvent> valueEvents = new HashSet<>();
    private final Set<OvvStat> ovvStats = new HashSet<>();
    /**
     * A list, unlike the other kinds, so getMrcStats keeps insertion order and keeps the same
     * instance if it is added twice.
     */
    private final ArrayList<MrcStat> mrcStats = new ArrayList<>();

    @NonNull
    public static EventRegistry create() {
        return new EventRegistry();
    }

    private EventRegistry() {
    }

    public void addEvent(@NonNull String type, @NonNull String url) {
        events.add(TrackingEvent.create(type, url));
    }

    public void addTrackingEvent(@NonNull TrackingEvent trackingEvent) {
        events.add(trackingEvent);
    }

    public void addValueEvent(@NonNull ValueEvent valueEvent) {
        valueEvents.add(valueEvent);
    }

    public void addOvvStat(@NonNull OvvStat ovvStat) {
        ovvStats.add(ovvStat);
    }

    public void addMrcStat(@NonNull MrcStat mrcStat) {
        mrcStats.add(mrcStat);
    }

    /**
     * Each call returns a new set, so a caller can change it without touching the registry, though
     * the event objects inside are shared.
     */
    @NonNull
    public Set<OvvStat> getOvvStats() {
        return new HashSet<>(ovvStats);
    }

    @NonNull
    public ArrayList<MrcStat> getMrcStats() {
        return new ArrayList<>(mrcStats);
    }

    @NonNull
    public Set<ValueEvent> getValueEvents() {
        return new HashSet<>(valueEvents);
    }

    @NonNull
    public Set<TrackingEvent> getEvents() {
        return new HashSet<>(events);
    }

    /**
     * Scans every event; an unknown type gives an empty list, and the order follows HashSet
     * iteration, which is unspecified.
     */
    @NonNull
    public ArrayList<TrackingEvent> getEventsByType(@NonNull String type) {
        final ArrayList<TrackingEvent> result = new ArrayList<>();
        for (TrackingEvent event : events) {
            if (type.equals(event.getType())) {
                result.add(event);
            }
        }
        return result;
    }

    /**
     * Sorts the whole stack, including anything already in it, by descending value; values 75, 25
     * and 50 end up as [75, 50, 25], so pop returns 25 first.
     */
    public void collectValueEvents(@NonNull Stack<ValueEvent> stack) {
        stack.addAll(valueEvents);
        Collections.sort(stack, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareValueEvents((ValueEvent) lhs, (ValueEvent) rhs);
            }

            public int compareValueEvents(ValueEvent lhs, ValueEvent rhs) {
                return Float.compare(rhs.getValue(), lhs.getValue());
            }
        });
    }

    /**
     * Same ordering as collectValueEvents, using the value inherited from ValueStat, so the OVV
     * stat with the lowest value pops first.
     */
    public void collectOvvStats(@NonNull Stack<OvvStat> stack) {
        stack.addAll(ovvStats);
        Collections.sort(stack, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareOvvStats((OvvStat) lhs, (OvvStat) rhs);
            }

            public int compareOvvStats(OvvStat lhs, OvvStat rhs) {
                return Float.compare(rhs.getValue(), lhs.getValue());
            }
        });
    }


}
