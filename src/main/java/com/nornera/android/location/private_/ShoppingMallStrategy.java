/*
 * Strategy for shopping malls. It accepts scans whose access point names fit the configured mall
 * patterns, and place sets that match "shopping_mall". It keeps visit settings as they are and
 * rewrites location requests with a short duration of 10 minutes and an expiration of 30 minutes.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ShoppingMallStrategy implements ScanStrategy
{
    private static final List<String> SHOPPING_TYPES = Collections.singletonList("shopping_mall");
    /**
     * 10 minutes, which is 600000 ms.
     */
    @VisibleForTesting static final long SHORT_DURATION_MS = TimeUnit.MINUTES.toMillis(10);
    /**
     * 30 minutes, which is 1800000 ms, used as the request expiration.
     */
    @VisibleForTesting static final long LONG_DURATION_MS = TimeUnit.MINUTES.toMillis(30);
    private ScanConfig config;

    public ShoppingMallStrategy(@NonNull ScanConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean accepts(@Nullable Collection<WifiScanItem> accessPoints)
    {
        return accessPoints != null
               && CollectionHelper.anyNameMatches(accessPoints, config.getMallNamePatterns());
    }

    @Override
    public boolean acceptsPlaces(@Nullable Set<Place> places)
    {
        return places != null && TagMatcher.matchesAnyFilter(places, SHOPPING_TYPES);
    }

    @Override
    public VisitConfig adjustSettings(@NonNull VisitConfig settings)
    {
        return settings;
    }

    @Override
    public LocationRequest2 adjustRequest(@NonNull LocationRequest2 request)
    {
        // Only the short duration and the expiration are set here.
        return new LocationRequest2.LocationRequestBuilder(request)
                .setShortDurationMillis(SHORT_DURATION_MS)
                .setExpirationMillis(LONG_DURATION_MS)
                .build();
    }
}
