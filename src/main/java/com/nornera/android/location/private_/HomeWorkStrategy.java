/*
 * Recognises home and work Wi-Fi and learns it from labelled places. accepts() remembers each
 * scan's enabled access point in lastAccessPoint and accepts when that key equals the stored home
 * or work key. acceptsPlaces() writes the remembered key into the store when a place is tagged
 * home or work, so accepts() must run first for anything to be learned. adjustRequest() adds fixed
 * times of day and a 4-second interval to location requests, and visit settings pass through
 * unchanged.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class HomeWorkStrategy implements ScanStrategy
{
    /**
     * Holds 11:30 and 14:00; adjustRequest works on a copy, so this class never changes the shared
     * set.
     */
    @VisibleForTesting
    static final Set<MeaningfulTime> MEANINGFUL_TIMES = buildMeaningfulTimes();

    @NonNull private ScanConfig config;
    private VisitsModeStore homeWorkStore;
    /**
     * Kept between calls; a scan without a valid enabled access point leaves the earlier key in
     * place rather than clearing it.
     */
    @VisibleForTesting AccessPointKey lastAccessPoint;

    public HomeWorkStrategy(VisitsModeStore homeWorkStore, @NonNull ScanConfig config)
    {
        this.homeWorkStore = homeWorkStore;
        this.config = config;
    }

    @Override
    public boolean accepts(@Nullable Collection<WifiScanItem> accessPoints)
    {
        if (accessPoints != null)
        {
            AccessPointKey enabledWifi = CollectionHelper.findEnabled(accessPoints);
            if (enabledWifi != null && enabledWifi.isValid())
            {
                lastAccessPoint = enabledWifi;
                AccessPointKey homeWifi = homeWorkStore.getHomeWifi();
                AccessPointKey workWifi = homeWorkStore.getWorkWifi();
                // Only equality with one of the two stored keys leads to acceptance.
                return enabledWifi.equals(homeWifi) || enabledWifi.equals(workWifi);
            }
        }

        return false;
    }

    @Override
    public boolean acceptsPlaces(@Nullable Set<Place> places)
    {
        if (places != null)
        {
            Set<String> contextSet;
            AccessPointKey storedAccessPoint;

            // Places come from a Set, so when several places qualify, the set's iteration order
            // decides which is examined first; the first home or work hit returns true.
            for (Place place : places)
            {
                contextSet = place.getUserContextSet();
                // Home is tested before work within each place, so a place tagged with both
                // updates only the home key.
                if (containsHome(contextSet))
                {
                    storedAccessPoint = homeWorkStore.getHomeWifi();
                    // The store is written only when a key has been remembered and it differs from
                    // the stored one.
                    if (lastAccessPoint != null && !lastAccessPoint.equals(storedAccessPoint))
                    {
                        homeWorkStore.setHomeWifi(lastAccessPoint);
                    }
                    return true;
                }

                if (containsWork(contextSet))
                {
                    storedAccessPoint = homeWorkStore.getWorkWifi();
                    if (lastAccessPoint != null && !lastAccessPoint.equals(storedAccessPoint))
                    {
                        homeWorkStore.setWorkWifi(lastAccessPoint);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public VisitConfig adjustSettings(@NonNull VisitConfig settings)
    {
        return settings;
    }

    @Override
    public LocationRequest2 adjustRequest(@NonNull LocationRequest2 request)
    {
        // Copies the constant set before merging in the request's own tags, so the result holds
        // both.
        Set<MeaningfulTime> times = new HashSet<>(MEANINGFUL_TIMES);
        Set<MeaningfulTime> requestTags = request.getTags();
        if (requestTags != null)
        {
            times.addAll(requestTags);
        }
        return new LocationRequest2.LocationRequestBuilder(request)
                .setPriority(config.getPriority())
                .setIntervalMillis(4000)
                .setExpirationMillis(config.getExpirationMillis())
                .setTags(times)
                .build();
    }

    private static Set<MeaningfulTime> buildMeaningfulTimes()
    {
        Set<MeaningfulTime> times = new HashSet<>();
        times.add(new MeaningfulTime(11, 30));
        times.add(new MeaningfulTime(14, 00));
        return times;
    }

    private boolean containsHome(@Nullable Set<String> contextSet)
    {
        return contextSet != null && lowercaseAll(contextSet).contains("home");
    }

    private boolean containsWork(@Nullable Set<String> contextSet)
    {
        return contextSet != null && lowercaseAll(contextSet).contains("work");
    }

    /**
     * Skips null entries and lowercases with Locale.US, so tags such as "Home" or "WORK" match
     * whatever the device locale.
     */
    private Set<String> lowercaseAll(@NonNull Set<String> contextSet)
    {
        Set<String> lowercaseSet = new HashSet<>();
        for (String string : contextSet)
        {
            if (string != null)
            {
                lowercaseSet.add(string.toLowerCase(Locale.US));
            }
        }
        return lowercaseSet;
    }
}
