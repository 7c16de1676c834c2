/*
 * Returns native ad data from a DefaultCache owned by each instance, through the ExpirableCache
 * interface, and always reports caching as enabled.
 */
package com.yandex.mobile.ads.nativeads.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.cache.Cache;
import com.yandex.mobile.ads.expiry.ExpirableCache;
import com.yandex.mobile.ads.nativeads.assets.NativeAdData;
import com.yandex.mobile.ads.nativeads.caching.DefaultCache;
import com.yandex.mobile.ads.storage.keys.CacheKey;

public final class CachedAdProvider implements ExpirableCache {
    private final Cache<NativeAdData> cache = new DefaultCache();

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    @Nullable
    public final Object get(@NonNull CacheKey key) {
        // The entry is cast to NativeAdData before being returned as Object, so an entry of any
        // other type throws ClassCastException here; a missing entry yields whatever the cache
        // returns.
        return (NativeAdData) this.cache.get(key);
    }
}
