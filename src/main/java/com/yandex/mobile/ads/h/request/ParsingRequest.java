package com.yandex.mobile.ads.h.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.AdRequestParams;
import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.event.payload.StringPayloadBuilder;
import com.yandex.mobile.ads.network.StringResponseParser;
import com.yandex.mobile.ads.network.core.LoadResult;

/**
 * Simple request for parsing response body.
 */
public final class ParsingRequest extends AdResponseRequest<String> {

    @NonNull
    private final StringResponseParser parser = new StringResponseParser();

    /**
     * Creates ParsingRequest instance.
     *
     * @param context Context of application.
     * @param params Ad request parameters.
     * @param url Request url.
     * @param postBody Request body, or the query for GET requests.
     * @param listener Response listener
     */
    public ParsingRequest(@NonNull final Context context,
                          @NonNull final AdRequestParams params,
                          @NonNull final String url,
                          @NonNull final String postBody,
                          @NonNull final ResponseListener<AdResponse<String>> listener) {
        super(context, params, url, postBody, listener, new StringPayloadBuilder());
    }

    @Nullable
    @Override
    protected final String parseResponse(@NonNull final LoadResult result) {
        return StringResponseParser.parse(result);
    }
}
