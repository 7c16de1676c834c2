/*
 * Reads a place's name, id, reliability text, labels and user context from JSON and turns them
 * into a Place. VisitEventData uses it for each place in a visit event.
 */
package com.nornera.android.location.private_;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

import java.util.Set;

@SuppressWarnings({"unused"})
public class PlaceInfo extends JsonSerializable2
{

    @ConfigKey(key = "name")
    private String name;

    @ConfigKey(key = "id")
    private String placeId;

    @ConfigKey(key = "reliability")
    private String reliability;

    @ConfigKey(key = "labels")
    private Set<String> labels;

    @ConfigKey(key = "user_context")
    private Set<String> userContext;

    // The reliability string is mapped to a level by parseReliability before building. The other
    // fields go to the builder as read.
    Place toModel()
    {
        return new Place.PlaceBuilder()
                        .setName(name)
                        .setId(placeId)
                        .setLabelSet(labels)
                        .setUserContextSet(userContext)
                        .setReliability(parseReliability(reliability))
                        .build();
    }

    // Reliability levels: 0 = low, 1 = medium, 2 = high
    static int parseReliability(String value)
    {
        if (value == null)
        {
            return 0;
        }
        // Matching is exact and case-sensitive, so lower-case "high" or any unknown text falls to
        // the default and yields 0, the same as LOW.
        switch (value)
        {
            case "MEDIUM":
                return 1;

            case "HIGH":
                return 2;

            case "LOW":
            default:
                return 0;
        }
    }

}
