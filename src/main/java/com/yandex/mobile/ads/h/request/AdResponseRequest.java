/*
 * Runs an ad request and turns a 200 response into an AdResponse built mostly from ad headers,
 * with the ad payload parsed by a subclass or by mediation parsing. The same postBody goes into
 * the query string or the request body, depending on the method. Session data read from each
 * successful response is saved and sent back as a header on later requests. Failures, including an
 * ad type that differs from the one requested, become RequestError results before ContextRequest
 * logs the response event.
 */
package com.yandex.mobile.ads.h.request;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.yandex.mobile.ads.AdHeaderKey;
import com.yandex.mobile.ads.AdRequestParams;
import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.AdSizeValidator;
import com.yandex.mobile.ads.AdType;
import com.yandex.mobile.ads.RequestError;
import com.yandex.mobile.ads.event.payload.PayloadFactory;
import com.yandex.mobile.ads.mediation.DataStore;
import com.yandex.mobile.ads.network.HeaderUtils;
import com.yandex.mobile.ads.network.core.LoadResult;
import com.yandex.mobile.ads.network.core.Response;
import com.yandex.mobile.ads.network.core.RetryConfig;
import com.yandex.mobile.ads.network.core.error.LoadError;
import com.yandex.mobile.ads.network.core.error.RequestException;
import com.yandex.mobile.ads.network.core.util.CacheEntries;
import com.yandex.mobile.ads.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Request with response for showing in ad view.
 */
public abstract class AdResponseRequest<T>
        extends ContextRequest<AdRequestParams, AdResponse<T>> {

    /**
     * Supplies the request method, the timeout, the expected ad type, the ad unit id and the
     * template size used by buildResult.
     */
    private final AdRequestParams config;
    @NonNull
    private final DataStore dataStore;
    /**
     * Holds the request's parameter string: getUrl uses it as the query for method 0, and getBody
     * uses it as the body for method 1.
     */
    private final String postBody;
    /**
     * The application context is kept instead of the passed one, so the request holds no
     * shorter-lived Context; getHeaders and buildResult use it for session data.
     */
    private final Context context;

    /**
     * Creates AdResponseRequest instance.
     *
     * @param context Context of application.
     * @param config Ad request parameters.
     * @param url Request url.
     * @param postBody Request body, or the query for GET requests.
     * @param listener Response listener
     */
    public AdResponseRequest(@NonNull final Context context,
                             @NonNull final AdRequestParams config,
                             @NonNull final String url,
                             @NonNull final String postBody,
                             @NonNull final ResponseListener<AdResponse<T>> listener,
                             @NonNull final PayloadFactory<AdRequestParams, AdResponse<T>> factory) {
        // The method comes from config, so getUrl and getBody depend on config.getRequestMethod().
        super(context, config.getRequestMethod(), url, listener, config, factory);

        final int requestTimeout = config.getRequestTimeout();
        // TimeoutRequest's constructor already set a ten-second config; this call runs after it
        // and replaces that value with config's per-request timeout.
        final RetryConfig retryConfig = new RetryConfig(requestTimeout, 0, 1);
        setRetryConfig(retryConfig);

        this.postBody = postBody;
        this.config = config;
        this.context = context.getApplicationContext();
        this.dataStore = new DataStore();
    }

    /**
     * Parses specific response and creates ResponseData instance for each ad type.
     *
     * @param result Result of request.
     * @return Instance of ad type specific data.
     */
    @Nullable
    protected abstract T parseResponse(@NonNull final LoadResult result);

    @NonNull
    @Override
    public final Map<String, String> getHeaders()
            throws RequestException {
        // A fresh map on each call, so the map is empty when no session data has been saved yet.
        final Map<String, String> headers = new HashMap<String, String>();

        // This reads back what buildResult stored through saveSessionData, linking one response to
        // the next request.
        final String sessionData = AdSizeValidator.getSessionData(context);
        if (sessionData != null) {
            headers.put(AdHeaderKey.YMAD_SESSION_DATA.getName(), sessionData);
        }

        return headers;
    }

    @NonNull
    @Override
    protected final Response<AdResponse<T>> buildResult(
            @NonNull final LoadResult result, final int code) {
        Response<AdResponse<T>> response = null;

        // isSuccessCode is overridable, so subclasses can widen which status codes reach header
        // parsing.
        if (!isSuccessCode(code)) {
            response = Response.error(RequestError.fromResponse(result));
        } else {
            final Map<String, String> headers = result.headers;
            final AdType adType = AdType.fromValue(HeaderUtils.getString(headers,
                    AdHeaderKey.YMAD_TYPE));

            // A successful response that carries the wrong ad type, or a type header fromValue
            // does not match, is treated the same as a failed status.
            if (adType != config.getAdType()) {
                response = Response.error(RequestError.fromResponse(result));
            } else {
                final AdResponse.Builder<T> dataBuilder = new AdResponse.Builder<T>();

                final String adUnitId = config.getAdUnitId();
                dataBuilder.setAdUnitId(adUnitId);
                dataBuilder.setAdType(adType);

                // Width and height are copied from headers as they are; the requested size in
                // config is not used here.
                final int widthFromHeader =
                        HeaderUtils.getInt(headers, AdHeaderKey.YMAD_HEADER_WIDTH);
                final int heightFromHeader =
                        HeaderUtils.getInt(headers, AdHeaderKey.YMAD_HEADER_HEIGHT);
                dataBuilder.setWidth(widthFromHeader);
                dataBuilder.setHeight(heightFromHeader);

                final String templateSize = config.getTemplateSize();
                dataBuilder.setTemplateSize(templateSize);

                final boolean showNotice =
                        HeaderUtils.getFlag(headers, AdHeaderKey.YMAD_SHOW_NOTICE);
                dataBuilder.setShowNotice(showNotice);

                final Long noticeDelay = HeaderUtils.getParsed(headers,
                        AdHeaderKey.YMAD_NOTICE_DELAY,
                        new HeaderUtils.Parser<Long>() {
                            @Override
                            public Long parse(@NonNull final String value) {
                                return AdSizeValidator.parseDelay(value);
                            }
                        });
                dataBuilder.setNoticeDelay(noticeDelay);

                final Integer visibilityPercent = HeaderUtils.getParsed(headers,
                        AdHeaderKey.YMAD_VISIBILITY_PERCENT,
                        new HeaderUtils.Parser<Integer>() {
                            @Override
                            public Integer parse(@NonNull final String value) {
                                // Values above the maximum are clamped; for example, if
                                // parsePercent gives 150, the result is
                                // AdResponse.MAX_VISIBILITY_PERCENT.
                                return Math.min(AdSizeValidator.parsePercent(value),
                                        AdResponse.MAX_VISIBILITY_PERCENT.intValue());
                            }
                        });
                dataBuilder.setVisibilityPercent(visibilityPercent);

                final int prefetchCount =
                        HeaderUtils.getInt(headers, AdHeaderKey.YMAD_PREFETCH_COUNT);
                dataBuilder.setPrefetchCount(prefetchCount);

                final int refreshPeriod =
                        HeaderUtils.getInt(headers, AdHeaderKey.YMAD_REFRESH_PERIOD);
                dataBuilder.setRefreshPeriod(refreshPeriod);

                final int reloadTimeout =
                        HeaderUtils.getInt(headers, AdHeaderKey.YMAD_RELOAD_TIMEOUT);
                dataBuilder.setReloadTimeout(reloadTimeout);

                final int emptyInterval =
                        HeaderUtils.getInt(headers, AdHeaderKey.YMAD_EMPTY_INTERVAL);
                dataBuilder.setEmptyInterval(emptyInterval);

                final String renderer =
                        HeaderUtils.getString(headers, AdHeaderKey.YMAD_RENDERER);
                dataBuilder.setRenderer(renderer);

                final String sessionData =
                        HeaderUtils.getString(headers, AdHeaderKey.YMAD_SESSION_DATA);
                // This is saved before the payload is parsed, so it is stored even if the subclass
                // parser returns null.
                AdSizeValidator.saveSessionData(context, sessionData);

                final boolean rotationEnabled =
                        HeaderUtils.getBoolean(headers, AdHeaderKey.YMAD_ROTATION_ENABLED);
                dataBuilder.setRotationEnabled(rotationEnabled);

                final boolean useMediation =
                        HeaderUtils.getBoolean(headers, AdHeaderKey.YMAD_MEDIATION);
                final T data;
                // The mediation flag decides which parser reads the body: the static DataStore
                // parser, or the subclass's parseResponse.
                if (useMediation) {
                    data = DataStore.parseMediationData(result);
                } else {
                    data = parseResponse(result);
                }
                dataBuilder.setData(data);

                // A null data value still produces a success response; the cache entry comes from
                // the same LoadResult.
                response = Response.success(dataBuilder.build(), CacheEntries.parse(result));
            }
        }

        return response;
    }

    /**
     * Return status is success request.
     *
     * @param code Status code.
     * @return {@code true} status is success, {@code false} otherwise.
     */
    @VisibleForTesting
    boolean isSuccessCode(final int code) {
        // Only 200 counts as success by default; any other code, including other 2xx codes,
        // becomes an error in buildResult.
        return HttpURLConnection.HTTP_OK == code;
    }

    @NonNull
    @Override
    protected final LoadError parseNetworkError(@NonNull final LoadError error) {
        // The error is rebuilt as a RequestError from its network response before ContextRequest
        // logs it and passes it to the base request.
        return super.parseNetworkError(RequestError.fromResponse(error.response));
    }

    @NonNull
    @Override
    public final String getUrl() {
        final String url = super.getUrl();

        final String resultUrl;
        // for GET requests the body is sent as the query string
        if (0 == getMethod()) {
            final Uri uri = Uri.parse(url)
                    .buildUpon()
                    .encodedQuery(postBody)
                    .build();

            resultUrl = uri.toString();
        } else {
            resultUrl = url;
        }

        // Both branches pass through prepareUrl, so the method-1 URL is processed the same way.
        return UrlUtils.prepareUrl(resultUrl);
    }

    @Nullable
    @Override
    public final byte[] getBody()
            throws RequestException {
        byte[] body = super.getBody();

        // For other methods, the base request's body is returned unchanged, and postBody is not
        // sent.
        if (1 == getMethod()) {
            try {
                if (postBody != null) {
                    // The body is encoded as UTF-8; if encoding fails, the catch keeps the base
                    // body.
                    body = postBody.getBytes("UTF-8");
                }
            } catch (UnsupportedEncodingException exception) {
                // keep the body of the base request
            }
        }

        return body;
    }
}
