package com.yandex.mobile.ads.h.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.AdRequestParams;
import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.event.payload.NativeAdPayloadBuilder;
import com.yandex.mobile.ads.expiry.ExpirableCache;
import com.yandex.mobile.ads.nativeads.model.NativeAdData;
import com.yandex.mobile.ads.network.core.LoadResult;

import java.net.HttpURLConnection;

/**
 * Request for loading native ad.
 */
public final class NativeAdRequest extends AdResponseRequest<NativeAdData> {

    private final ExpirableCache<NativeAdData> loader;

    /**
     * Creates NativeAdRequest instance.
     *
     * @param context Context of application.
     * @param loader Cache with expiration.
     * @param config Ad request parameters.
     * @param url Request url.
     * @param postBody Request body, or the query for GET requests.
     * @param listener Response listener
     */
    public NativeAdRequest(@NonNull final Context context,
                           @NonNull final ExpirableCache<NativeAdData> loader,
                           @NonNull final AdRequestParams config,
                           @NonNull final String url,
                           @NonNull final String postBody,
                           @NonNull final ResponseListener<AdResponse<NativeAdData>> listener) {
        super(context, config, url, postBody, listener, new NativeAdPayloadBuilder());
        this.loader = loader;
    }

    @Override
    final boolean isSuccessCode(final int code) {
        boolean isOk = super.isSuccessCode(code);
        if (!isOk) {
            isOk = HttpURLConnection.HTTP_NO_CONTENT == code;
        }
        return isOk;
    }

    @Nullable
    @Override
    protected final NativeAdData parseResponse(@NonNull final LoadResult result) {
        return loader.load(result);
    }
}
