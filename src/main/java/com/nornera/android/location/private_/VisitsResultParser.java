/*
 * Fills the visits set from the "results" array of a JSON object through JsonSerializable2's
 * annotated-field parsing, then converts each entry to a VisitResult.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.StorageException;

public class VisitsResultParser extends JsonSerializable2
{

    @JsonSerializable2.ConfigKey(key = "results")
    Set<VisitEventData> visits;

    public Set<VisitResult> parseVisits(@NonNull JSONObject json) throws StorageException
    {
        parseFromJSON(json);

        // Parsing must run first, since collectVisits reads the set it fills.
        return collectVisits();
    }

    private Set<VisitResult> collectVisits()
    {
        // A HashSet, so results that are equal after toModel collapse into one.
        Set<VisitResult> visitList = new HashSet<>();
        for (VisitEventData eventData : visits)
        {
            visitList.add(eventData.toModel());
        }

        return visitList;
    }
}
