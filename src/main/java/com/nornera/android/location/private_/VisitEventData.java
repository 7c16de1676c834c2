/*
 * Parses a visit event from JSON, with its id, type, places and an optional network location, and
 * turns it into a VisitResult. parseEvent fills this object's fields and then calls toModel, so
 * one instance holds the last event it parsed.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;
import com.nornera.android.core.private_.StorageException;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings({"unused"})
public class VisitEventData extends JsonSerializable2
{

    @ConfigKey(key = "event_id")
    String eventId;

    @ConfigKey(key = "places")
    Set<PlaceInfo> places;

    @ConfigKey(key = "event_type")
    String eventType;

    @ConfigKey(key = "location")
    NetworkLocation location;

    // Reusing an instance overwrites its fields with the new JSON before conversion. If parsing
    // throws StorageException, no result is built.
    public VisitResult parseEvent(@NonNull JSONObject json) throws StorageException
    {
        this.parseFromJSON(json);

        return this.toModel();
    }

    VisitResult toModel()
    {
        // Each PlaceInfo becomes a Place in a new set.
        Set<Place> placeSet = new HashSet<>();
        for (PlaceInfo place : places)
        {
            placeSet.add(place.toModel());
        }

        return new VisitResult.VisitResultBuilder()
                .setPlaceSet(placeSet)
                .setEventId(eventId)
                .setEventType(eventType)
                .setLocation((location != null) ? location.toLocation() : null)
                .build();
    }
}
