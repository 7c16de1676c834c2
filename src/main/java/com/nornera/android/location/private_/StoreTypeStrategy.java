/*
 * Scan strategy for grocery-style venues. It accepts a scan when any access point name fits the
 * configured grocery patterns, and accepts a place set when a place matches the listed types. It
 * then switches visit matching to weighted Wi-Fi similarity with a 0.05 threshold and leaves
 * location requests unchanged.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class StoreTypeStrategy implements ScanStrategy
{
    private static final List<String> IGNORED_PLACE_TYPES = Arrays.asList(
            "grocery_or_supermarket",
            "department_store");
    private ScanConfig config;

    public StoreTypeStrategy(@NonNull ScanConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean accepts(@Nullable Collection<WifiScanItem> accessPoints)
    {
        return accessPoints != null
               && CollectionHelper.anyNameMatches(accessPoints, config.getGroceryNamePatterns());
    }

    @Override
    public boolean acceptsPlaces(@Nullable Set<Place> places)
    {
        return places != null && TagMatcher.matchesAnyFilter(places, IGNORED_PLACE_TYPES);
    }

    @Override
    public VisitConfig adjustSettings(@NonNull VisitConfig settings)
    {
        return new VisitConfig.SettingsBuilder(settings)
                .setUseWeighted(true)
                .setMatchThreshold(0.05f)
                .build();
    }

    @Override
    public LocationRequest2 adjustRequest(@NonNull LocationRequest2 request)
    {
        return request;
    }
}
