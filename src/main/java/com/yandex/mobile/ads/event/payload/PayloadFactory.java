package com.yandex.mobile.ads.event.payload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.event.AdEvent;
import com.yandex.mobile.ads.network.response.Response;

/**
 * Facility that could be used to prepare event payload from request and response.
 */
public interface PayloadFactory<R, T> {

    /**
     * @param request parent request which used as context to show it in event.
     */
    AdEvent createRequestPayload(R request);

    /**
     * @param result  could contain data retrieved from executed request. In case of unsuccess
     *                response could be {@code null}.
     * @param request parent request which used as context to show it in event.
     */
    AdEvent createResponsePayload(@Nullable Response<T> result, int code, @NonNull R request);
}
