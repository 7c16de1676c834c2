/*
 * Adds analytics to a timed request: building it tracks a request event, and each network response
 * or error tracks a response event with the status code. The events come from a PayloadFactory and
 * are given the original request data. Subclasses supply only buildResult, which runs before the
 * response event is tracked.
 */
package com.yandex.mobile.ads.h.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.event.AdEvent;
import com.yandex.mobile.ads.event.EventTracker;
import com.yandex.mobile.ads.event.payload.PayloadFactory;
import com.yandex.mobile.ads.network.core.LoadResult;
import com.yandex.mobile.ads.network.core.Response;
import com.yandex.mobile.ads.network.core.error.LoadError;

import java.lang.ref.WeakReference;

/**
 * Request thats dispatches logger event.
 */
public abstract class ContextRequest<R, T> extends TimeoutRequest<T> {

    private final R requestData;
    private final PayloadFactory<R, T> responseProcessor;
    /**
     * Held weakly, so a collected Context silently skips event tracking instead of keeping the
     * Context alive.
     */
    private final WeakReference<Context> contextRef;

    public ContextRequest(@NonNull final Context context,
                          final int method,
                          @NonNull final String url,
                          @NonNull final ResponseListener<T> listener,
                          @NonNull final R requestData,
                          @NonNull final PayloadFactory<R, T> payloadFactory) {
        super(method, url, listener);

        this.requestData = requestData;
        this.responseProcessor = payloadFactory;
        contextRef = new WeakReference<Context>(context);

        // The Context passed in is still strongly reachable here, so the request event is tracked
        // on construction, before any network work.
        final Context ctx = contextRef.get();
        if (null != ctx) {
            final AdEvent event = this.responseProcessor.createRequestPayload(this.requestData);
            EventTracker.getInstance(ctx).track(event);
        }
    }

    @NonNull
    @Override
    protected final Response<T> parseNetworkResponse(@NonNull final LoadResult loadResult) {
        final int code = loadResult.statusCode;
        // The response is built first so its result is included in the logged event.
        final Response<T> response = buildResult(loadResult, code);
        notifyListener(response, code);
        return response;

    }

    protected abstract Response<T> buildResult(@NonNull final LoadResult loadResult,
                                               final int code);

    @NonNull
    @Override
    protected LoadError parseNetworkError(@NonNull final LoadError error) {
        // The error path logs a null response; when the error has no network response, the code is
        // -1.
        final Response<T> response = null;
        final int code;
        if (null != error.response) {
            code = error.response.statusCode;
        } else {
            code = -1;
        }

        notifyListener(response, code);
        // When a subclass such as AdResponseRequest wraps the error before calling this method,
        // the logged code is read from the wrapped error.
        return super.parseNetworkError(error);
    }

    /**
     * Shared by both paths, so each parse call tracks exactly one response event, if the Context
     * still exists.
     */
    private void notifyListener(@Nullable final Response<T> response,
                                final int code) {
        final Context ctx = contextRef.get();
        if (null != ctx) {
            final AdEvent event = responseProcessor.createResponsePayload(response, code, requestData);
            EventTracker.getInstance(ctx).track(event);
        }
    }
}
