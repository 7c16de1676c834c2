/*
 * Base for the request types here: it applies a ten-second retry config and sends parsed results
 * to one listener, which also serves as the error listener. Subclasses set their own parsing, and
 * may replace the retry config after this constructor runs.
 */
package com.yandex.mobile.ads.h.request;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.network.core.Request;
import com.yandex.mobile.ads.network.core.Response;
import com.yandex.mobile.ads.network.core.RetryConfig;

import java.util.concurrent.TimeUnit;

/**
 * Request with a fixed ten-second timeout.
 */
public abstract class TimeoutRequest<T> extends Request<T> {

    /**
     * 10 seconds, giving 10000 ms.
     */
    private static final int TIMEOUT_MS =
            (int) TimeUnit.SECONDS.toMillis(10);

    private final ResponseListener<T> listener;

    /**
     * Creates TimeoutRequest.
     *
     * @param method Request type.
     * @param url Request url.
     * @param listener Response listener.
     */
    public TimeoutRequest(final int method,
                          @NonNull final String url,
                          @NonNull final ResponseListener<T> listener) {
        super(method, url, listener);
        // initialize runs before the retry config is set, and subclass constructors run after both
        // steps.
        initialize();
        final RetryConfig retryConfig = new RetryConfig(TIMEOUT_MS, 0, 1);
        setRetryConfig(retryConfig);
        this.listener = listener;
    }

    @Override
    protected final void deliverResponse(final T response) {
        // Successful results only; errors reach the same object through the base class because
        // ResponseListener is also an ErrorListener.
        if (null != listener) {
            listener.onResponse(response);
        }
    }

    /**
     * Combines the success and error callbacks so each request takes a single listener object.
     */
    public interface ResponseListener<T> extends Response.ErrorListener, Response.Listener<T> {
    }
}
