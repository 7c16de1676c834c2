/*
 * Fetches a URL with method 0 and hands the raw LoadResult to the listener, with no parsing and no
 * event tracking.
 */
package com.yandex.mobile.ads.h.request;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.network.core.LoadResult;
import com.yandex.mobile.ads.network.core.Response;
import com.yandex.mobile.ads.network.core.util.CacheEntries;

/**
 * Simple request.
 */
public final class PlainRequest extends TimeoutRequest<LoadResult> {

    /**
     * Creates PlainRequest instance.
     *
     * @param url Request url.
     * @param listener Response listener.
     */
    public PlainRequest(@NonNull final String url,
                        @NonNull final ResponseListener<LoadResult> listener) {
        super(0, url, listener);
    }

    @NonNull
    @Override
    protected final Response<LoadResult> parseNetworkResponse(@NonNull final LoadResult loadResult) {
        // There is no status check, so every response that reaches this method, whatever its
        // status code, is delivered as a success.
        return Response.success(loadResult, CacheEntries.parse(loadResult));
    }
}
