/*
 * Downloads a config package with method 0 and lets an ExpirableCache parse the body into a
 * CachedConfig. Only a 200 response whose body the cache can load becomes a success. Every failure
 * becomes a RequestError with the same code 9.
 */
package com.yandex.mobile.ads.h.request;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.RequestError;
import com.yandex.mobile.ads.config.CachedConfig;
import com.yandex.mobile.ads.expiry.ExpirableCache;
import com.yandex.mobile.ads.network.core.LoadResult;
import com.yandex.mobile.ads.network.core.Response;
import com.yandex.mobile.ads.network.core.error.LoadError;
import com.yandex.mobile.ads.network.core.util.CacheEntries;

import java.net.HttpURLConnection;

/**
 * Request for load some package with further processing
 * by {@link ExpirableCache}
 */
public final class LoaderRequest extends TimeoutRequest<CachedConfig> {

    @NonNull
    private final ExpirableCache<CachedConfig> loader;

    /**
     * Creates LoaderRequest instance.
     *
     * @param url Request url.
     * @param loader Cache with expiration.
     * @param listener Response listener
     */
    public LoaderRequest(@NonNull final String url,
                         @NonNull final ExpirableCache<CachedConfig> loader,
                         @NonNull final ResponseListener<CachedConfig> listener) {
        // Method 0 is the same value that AdResponseRequest.getUrl treats as GET.
        super(0, url, listener);
        this.loader = loader;
    }

    @NonNull
    @Override
    protected final Response<CachedConfig> parseNetworkResponse(@NonNull final LoadResult loadResult) {
        final Response<CachedConfig> the;
        // Any non-200 status, including other 2xx codes, goes straight to the error branch without
        // calling the cache.
        if (HttpURLConnection.HTTP_OK == loadResult.statusCode) {
            final CachedConfig loadedData = loader.load(loadResult);
            // A 200 response that the cache cannot turn into a config is reported the same way as
            // a bad status.
            if (null == loadedData) {
                the = Response.error(
                        new RequestError(loadResult, 9));
            } else {
                the = Response.success(loadedData, CacheEntries.parse(loadResult));
            }
        } else {
            the = Response.error(
                    new RequestError(loadResult, 9));
        }
        return the;
    }

    @NonNull
    @Override
    protected final LoadError parseNetworkError(@NonNull final LoadError error) {
        // Network-level failures are rewrapped with code 9 too, so listeners see one error code
        // for all three failure paths.
        return super.parseNetworkError(
                new RequestError(error.response, 9));
    }
}
