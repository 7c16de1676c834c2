/*
 * Keeps two remembered strategies: one shapes the enter-mode location settings and one shapes the
 * exit-mode detection request. Each is updated either from wifi scan results or from a place
 * event. Every resolve call works in the same order. First it drops the remembered strategy if
 * that strategy no longer accepts the input, which also replaces the caller's default with the
 * provider's stock config. Then the first strategy in list order that accepts adjusts the result
 * and becomes the remembered one. Enter and exit state never affect each other.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import unnamed.LogHelper;

/**
 * Adjusts the visit location settings and the exit request using the first matcher that accepts the
 * current wifi scan results or places.
 */
public class VisitDetector
{

    private static final String TAG = LogHelper.buildClassTag(VisitDetector.class);

    /**
     * List order is match priority: the find methods return the first strategy that accepts, so
     * earlier entries win when several match.
     */
    @VisibleForTesting List<ScanStrategy> matchers;
    /**
     * Strategy whose adjustments are in effect for enter mode, or null when none are; it is
     * cleared only through clearEnterMatcher, so the settings are reset at the same time.
     */
    @VisibleForTesting ScanStrategy enterMatcher;
    @VisibleForTesting ScanStrategy exitMatcher;

    public VisitDetector(Context context, VisitsModeStore store)
    {
        ContextHolder.setContext(context);
        // The list must exist before initMatchers, which only appends to it.
        this.matchers = new ArrayList<>();
        initMatchers(store);

        this.enterMatcher = null;
        this.exitMatcher = null;
    }

    /**
     * Adjusts visit location settings based on current conditions of wifi scans and, potentially
     * on previous adjustments done by some trigger.
     *
     * @param defaultSettings The location settings before any overrides originated from places or triggers.
     * @param wifiResults A collection of wifi scans available.
     * @return The new location settings that should be requested at enter mode.
     */
    public VisitConfig resolveEnter(@NonNull VisitConfig defaultSettings, Collection<NetworkScanResult> wifiResults)
    {
        VisitConfig settings = defaultSettings;
        // Staleness here is judged from wifi results alone, with places passed as null. When
        // stale, the caller's default is dropped for the provider's stock config before any new
        // strategy adjusts it.
        if (isEnterMatcherStale(wifiResults, null))   // settings adjusted and no longer valid
        {
            settings = clearEnterMatcher();
        }

        // A match replaces the remembered strategy even when the old one still accepts, and its
        // adjustments apply on top of whatever the previous step left.
        ScanStrategy matcher = findMatcher(wifiResults);
        if (matcher != null) // in case the environment changed
        {
            this.enterMatcher = matcher;
            settings = matcher.adjustSettings(settings);
        }

        return settings;
    }

    /**
     * Adjusts exit request based on current conditions of wifi scans and, potentially
     * on previous adjustments done by some trigger.
     *
     * @param defaultRequest The exit request before any overrides originated from places or triggers.
     * @param wifiResults A collection of wifi scans available.
     * @return The returned request for backend, at exit mode.
     */
    public DetectionRequest resolveExit(@NonNull DetectionRequest defaultRequest, Collection<NetworkScanResult> wifiResults)
    {
        DetectionRequest request = defaultRequest;
        if (isExitMatcherStale(wifiResults, null))  // settings adjusted and no longer valid
        {
            request = clearExitMatcher();
        }

        ScanStrategy matcher = findMatcher(wifiResults);
        if (matcher != null) // in case the environment changed
        {
            this.exitMatcher = matcher;
            request = matcher.adjustRequest(request);
        }

        return request;
    }

    /**
     * Adjusts the visit location settings based on the current event found in a place.
     *
     * @param defaultSettings The location settings before any overrides originated from places or triggers.
     * @param visitResult The place event.
     * @return The new location settings that should be requested.
     */
    public VisitConfig resolveEnterEvent(@NonNull VisitConfig defaultSettings, VisitResult visitResult)
    {
        VisitConfig settings = defaultSettings;
        // An exit event only clears; with no remembered strategy the default comes back unchanged,
        // and no new strategy is searched for.
        if ("exit".equals(visitResult.getEventType()))  // when exiting the place
        {
            if (enterMatcher != null)
            {
                settings = clearEnterMatcher();
            }
        }
        else
        {
            // For place events only the place set is checked, with wifi results passed as null.
            if (isEnterMatcherStale(null, visitResult.getPlaceSet()))
            {
                settings = clearEnterMatcher();
            }

            ScanStrategy matcher = findMatcherForFilters(visitResult.getPlaceSet());
            if (matcher != null) // in case the environment changed
            {
                this.enterMatcher = matcher;
                settings = matcher.adjustSettings(settings);
            }
        }

        return settings;
    }

    /**
     * Adjusts the exit request for the event found in a place.
     *
     * @param defaultRequest The exit request before any overrides originated from places or triggers.
     * @param visitResult The place event.
     * @return The new exit request that should be used.
     */
    public DetectionRequest resolveExitEvent(@NonNull DetectionRequest defaultRequest, VisitResult visitResult)
    {
        DetectionRequest request = defaultRequest;
        // Follows resolveEnterEvent step for step, but clears and sets only the exit strategy.
        if ("exit".equals(visitResult.getEventType()))  // when exiting the place
        {
            if (exitMatcher != null)
            {
                request = clearExitMatcher();
            }
        }
        else
        {
            if (isExitMatcherStale(null, visitResult.getPlaceSet())) // request adjusted and no longer valid
            {
                request = clearExitMatcher();
            }

            ScanStrategy matcher = findMatcherForFilters(visitResult.getPlaceSet());
            if (matcher != null) // in case the environment changed
            {
                this.exitMatcher = matcher;
                request = matcher.adjustRequest(request);
            }
        }

        return request;
    }

    @Nullable
    private ScanStrategy findMatcher(@Nullable Collection<NetworkScanResult> wifiResults)
    {
        for (ScanStrategy matcher : this.matchers)
        {
            if (matcher.accepts(wifiResults))
            {
                return matcher;
            }
        }
        return null;
    }

    @Nullable
    private ScanStrategy findMatcherForFilters(@Nullable Set<Place> placeSet)
    {
        for (ScanStrategy matcher : this.matchers)
        {
            if (matcher.acceptsPlaces(placeSet))
            {
                return matcher;
            }
        }
        return null;
    }

    private boolean isEnterMatcherStale(@Nullable Collection<NetworkScanResult> wifiResults, @Nullable Set<Place> places)
    {
        // Stale means a strategy is remembered and it rejects both inputs; callers pass null for
        // the source they lack, so the outcome also depends on how each strategy treats null.
        return enterMatcher != null && !enterMatcher.accepts(wifiResults) && !enterMatcher.acceptsPlaces(places);
    }

    private boolean isExitMatcherStale(@Nullable Collection<NetworkScanResult> wifiResults, @Nullable Set<Place> places)
    {
        return exitMatcher != null && !exitMatcher.accepts(wifiResults) && !exitMatcher.acceptsPlaces(places);
    }

    /**
     * Forgets the enter strategy and returns the provider's visit config, or a newly constructed
     * VisitConfig when no provider is set; the caller's original settings are not brought back.
     */
    private VisitConfig clearEnterMatcher()
    {
        enterMatcher = null;
        ConfigProvider configProvider = ServiceLocator.getSdkSettings().getConfigProvider();
        if (configProvider != null)
        {
            return configProvider.getVisitConfig();
        }
        else
        {
            return new VisitConfig();
        }
    }

    private DetectionRequest clearExitMatcher()
    {
        exitMatcher = null;
        ConfigProvider configProvider = ServiceLocator.getSdkSettings().getConfigProvider();
        if (configProvider != null)
        {
            return configProvider.getDetectionRequest();
        }
        return new DetectionRequest();
    }

    private void initMatchers(VisitsModeStore store)
    {
        // With no provider set, a fresh ConfigProvider supplies the scan config, so the three
        // strategies are always built.
        ConfigProvider configProvider = ServiceLocator.getSdkSettings().getConfigProvider();
        if (configProvider == null)
        {
            configProvider = new ConfigProvider();
        }
        ScanConfig configData = configProvider.getScanConfig();

        // Home/work comes first, then shopping mall, then store type; this order decides which
        // strategy wins.
        matchers.add(new HomeWorkStrategy(store, configData));
        matchers.add(new ShoppingMallStrategy(configData));
        matchers.add(new StoreTypeStrategy(configData));
    }
}
