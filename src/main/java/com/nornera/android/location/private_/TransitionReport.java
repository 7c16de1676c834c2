/*
 * Turns a visit detection event's state change into a map of serializable values. The constructor
 * copies the previous state, current state and attribute set from the event, and toMap renders
 * both states as names and each attribute as a key/value map.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TransitionReport
{
    private int previousState;
    private int currentState;
    private Set<Attribute> metadata;

    public TransitionReport(@NonNull VisitDetectionEvent event)
    {
        this.previousState = event.getPreviousState();
        this.currentState = event.getCurrentState();
        this.metadata = event.getMetadata();
    }

    /**
     * Builds a new map on every call with the keys previous_state, current_state and metadata. For
     * example, previous state 1 and current state 2 give in_transit and stationary. Metadata
     * becomes a list sized to the set, holding one map per attribute in the set's iteration order.
     */
    public Map<String, Serializable> toMap()
    {
        Map<String, Serializable> result = new HashMap<>();

        result.put("previous_state", stateName(previousState));
        result.put("current_state", stateName(currentState));

        ArrayList<Map<String, Serializable>> mapMetadata = new ArrayList<>(metadata.size());
        for (Attribute a : metadata)
        {
            mapMetadata.add(KeyValuePair.toMap(a));
        }

        result.put("metadata", mapMetadata);

        return result;
    }

    // State codes: 1 = in transit, 2 = stationary, 4 = error
    private static String stateName(int state)
    {
        switch (state)
        {
            case 1:
                return "in_transit";

            case 2:
                return "stationary";

            case 4:
                return "error";

            // Any code other than 1, 2 or 4 maps to unknown rather than throwing.
            default:
                return "unknown";
        }
    }
}
