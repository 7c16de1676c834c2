/*
 * Returns true at the first place whose label set contains any filter string, using exact,
 * case-sensitive Set.contains. Null places and places without a label set never match. An empty
 * filter list always gives false.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Set;

/**
 * Checks whether any of the given places carries one of the given labels.
 */
public class TagMatcher {

    public static boolean matchesAnyFilter(@NonNull Set<Place> places, @NonNull List<String> filters) {
        for (final Place place : places) {
            if (place != null && matchesTags(place, filters)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesTags(@NonNull Place place, @NonNull List<String> filters) {
        final Set<String> tags = place.getLabelSet();
        if (tags != null) {
            for (final String tag : filters) {
                if (tags.contains(tag)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

}
