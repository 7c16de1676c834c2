/*
 * Holds the banners parsed from one response, together with a PlayerSettings object created when
 * the result is built. Every banner added is also recorded by id in a static LRU cache shared by
 * all instances. ExcludeParamsBuilder reads that cache to build its exclude list.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LruCache;

import com.my.target.core.models.banners.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a banner request.
 * Contains list of banners with some additional data
 */
public final class BannerResult extends AdContainer {

    /**
     * Capacity is 10 entries, so adding an 11th distinct id evicts the least recently used one.
     * Key and value are both the id, so the cache works as a bounded set.
     */
    @NonNull
    private static final LruCache<String, String> bannerIdCache = new LruCache<>(10);

    @NonNull
    private final ArrayList<Banner> banners = new ArrayList<>();

    @NonNull
    private final PlayerSettings videoSettings;

    @NonNull
    public static LruCache<String, String> getBannerIdCache() {
        return bannerIdCache;
    }

    @NonNull
    public static BannerResult newInstance() {
        return new BannerResult();
    }

    private BannerResult() {
        this.videoSettings = PlayerSettings.create();
    }

    /**
     * @return first banner in list
     */
    @Nullable
    public final Banner getFirstBanner() {
        return banners.size() > 0 ? banners.get(0) : null;
    }

    /**
     * @return video settings
     */
    @NonNull
    public final PlayerSettings getVideoSettings() {
        return videoSettings;
    }

    /**
     * Adds banner to list
     * @param banner - banner to add
     */
    public final void addBanner(@NonNull Banner banner) {
        banners.add(banner);
        // Adding a banner whose id is already cached only refreshes its recency in the shared
        // cache, but the banner is still appended to the list a second time.
        bannerIdCache.put(banner.getId(), banner.getId());
    }

    /**
     * Returns Banner list
     * @return - List of Banners
     */
    @NonNull
    public final List<Banner> getBanners() {
        // Returns a new list, so callers can change it without touching the stored order; the
        // Banner objects themselves are shared.
        return new ArrayList<>(banners);
    }

    @Override
    public final int getBannersCount() {
        return banners.size();
    }

}
