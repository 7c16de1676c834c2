/*
 * Contract for venue-specific strategies: two acceptance tests, one on nearby Wi-Fi items and one
 * on places, plus hooks that may rewrite visit settings and location requests.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import java.util.Collection;
import java.util.Set;

public interface ScanStrategy
{
    boolean accepts(@Nullable Collection<WifiScanItem> nearbyAccessPoints);
    boolean acceptsPlaces(@Nullable Set<Place> places);
    VisitConfig adjustSettings(@NonNull VisitConfig settings);
    LocationRequest2 adjustRequest(@NonNull LocationRequest2 request);
}
