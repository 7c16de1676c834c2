/*
 * Ties expiry to the ad config held by AdConfigManager. isExpired compares the current config's
 * expiration time with the clock, and load parses a fresh config from a load result and stores it.
 * The context is held weakly so the cache does not keep it alive.
 */
package com.yandex.mobile.ads.expiry;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.cache.Cache;
import com.yandex.mobile.ads.cache.DefaultCache;
import com.yandex.mobile.ads.config.AdConfigManager;
import com.yandex.mobile.ads.nativeads.provider.ProviderHelper;
import com.yandex.mobile.ads.network.response.LoadResult;
import com.yandex.mobile.ads.settings.CachedConfig;

import java.lang.ref.WeakReference;

public final class ContextExpirableCache implements ExpirableCache {
    @NonNull
    private final ProviderHelper cache;
    @NonNull
    private final WeakReference<Context> contextRef;
    @NonNull
    private final Cache<CachedConfig> storage;

    public ContextExpirableCache(@NonNull Context context) {
        this.contextRef = new WeakReference<Context>(context);
        this.cache = new ProviderHelper();
        this.storage = new DefaultCache();
    }

    @Override
    public final boolean isExpired() {
        // Once the context has been collected, the method reports not expired, because no config
        // can be read.
        boolean isExpired = false;
        Context context = contextRef.get();
        if (context != null) {
            CachedConfig config = AdConfigManager.getInstance().getConfig(context);
            // Expiry is inclusive: with an expiration time of 1000 ms, a clock reading of 1000
            // already counts as expired.
            isExpired = (config == null || System.currentTimeMillis() >= config.getExpirationTime());
        }
        return isExpired;
    }

    @Override
    @Nullable
    public final Object load(@NonNull LoadResult result) {
        CachedConfig config = CachedConfig.fromResult(result);
        if (config != null) {
            Context context = contextRef.get();
            if (context != null) {
                AdConfigManager.getInstance().setConfig(context, config);
            }
        }
        // The config is returned even when the context is gone and nothing was stored; the result
        // is null only when fromResult yields nothing.
        return config;
    }
}
