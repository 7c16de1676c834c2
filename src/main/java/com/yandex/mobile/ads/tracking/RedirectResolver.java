/*
 * Handles an ad click on a worker thread. It follows HTTP redirects for the click url up to the
 * response's limit and opens the final url through UrlLauncher unless a native click handler is
 * present. It then records a CLICK event with the block id, a fixed adapter name and any extras.
 */
package com.yandex.mobile.ads.tracking;

import android.content.Context;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.yandex.mobile.ads.AdHeaderKey;
import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.AdSizeValidator;
import com.yandex.mobile.ads.NetworkConfig;
import com.yandex.mobile.ads.UrlLauncher;
import com.yandex.mobile.ads.event.AdEvent;
import com.yandex.mobile.ads.event.EventTracker;
import com.yandex.mobile.ads.nativeads.NativeAdClickHandler;
import com.yandex.mobile.ads.h.ssl.TlsSocketFactory;
import com.yandex.mobile.ads.utils.UrlUtils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

final class RedirectResolver implements UrlCallback {
    @Nullable
    private final NativeAdClickHandler nativeAd;
    @Nullable
    private final AdEvent.AdEventExtras listener;
    @NonNull
    private final WeakReference<Context> contextRef;
    @Nullable
    private final String blockId;
    @NonNull
    private final ResultReceiver receiver;
    private final boolean silent;
    /**
     * Copied from the response once. A value of zero or less means no request is made and the url
     * is used as given.
     */
    private final int maxRedirects;

    public RedirectResolver(@Nullable Context context, @NonNull AdResponse response, boolean preferNative,
                            @NonNull ResultReceiver listener, @Nullable NativeAdClickHandler handler,
                            @Nullable AdEvent.AdEventExtras extras) {
        this.contextRef = new WeakReference<Context>(context);
        this.nativeAd = handler;
        this.listener = extras;
        this.receiver = listener;
        this.maxRedirects = response.getMaxRedirects();
        this.silent = preferNative;
        this.blockId = response.getBlockId();
    }

    @Override
    public final void track(@NonNull String url) {
        url = resolveRedirects(url);
        // With a native click handler the url is not launched here, but the click event below is
        // still tracked.
        if (nativeAd == null) {
            UrlLauncher.launch(contextRef.get(), url, silent, receiver);
        }
        Context context = contextRef.get();
        if (context != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("block_id", blockId);
            map.put("adapter", "Yandex");
            // Extras are added after the fixed keys, so an extras entry named block_id or adapter
            // replaces them.
            if (listener != null) {
                map.putAll(listener.toMap());
            }
            AdEvent adEvent = new AdEvent(AdEvent.AdEventType.CLICK, map);
            EventTracker.getInstance(context).track(adEvent);
        }
    }

    @WorkerThread
    private String resolveRedirects(String url) {
        // The last opened connection is kept across iterations and closed again on every pass.
        HttpURLConnection urlConnection = null;
        // Each pass uses one unit of the budget, whether it redirected or failed. With
        // maxRedirects 3, if A redirects to B and B answers 200, the method returns B on the
        // second pass. Three redirects in a row return the third location without requesting it.
        for (int maxRedirectsCounter = maxRedirects; 0 < maxRedirectsCounter; --maxRedirectsCounter) {
            try {
                // An empty url, or one that fails isHttpUrl, ends resolution and is returned
                // unchanged.
                if (UrlUtils.isEmpty(url) || !UrlUtils.isHttpUrl(url)) {
                    break;
                }
                final int timeoutMs = NetworkConfig.Timeouts.redirectTimeout;
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                AdSizeValidator.configure(urlConnection);
                // A configured timeout of zero or less leaves the connection's default timeouts in
                // place.
                if (0 < timeoutMs) {
                    urlConnection.setConnectTimeout(timeoutMs);
                    urlConnection.setReadTimeout(timeoutMs);
                }
                // The custom TLS socket factory is applied only to HTTPS connections, only when
                // isSdkAtLeast(21) holds and create() returns a factory.
                if (AdSizeValidator.isSdkAtLeast(21)
                        && (urlConnection instanceof HttpsURLConnection)) {
                    final SSLSocketFactory factory = TlsSocketFactory.create();
                    if (factory != null) {
                        final HttpsURLConnection secureConnection =
                                (HttpsURLConnection) urlConnection;
                        secureConnection.setSSLSocketFactory(factory);
                    }
                }
                // Redirects are followed by hand, so each hop counts against maxRedirects and its
                // Location header can be inspected.
                urlConnection.setInstanceFollowRedirects(false);
                final int httpCode = urlConnection.getResponseCode();
                Object[] objectArr = new Object[2];
                objectArr[0] = url;
                objectArr[1] = httpCode;
                String location = urlConnection.getHeaderField(AdHeaderKey.LOCATION.getValue());
                Object[] objectArr2 = new Object[1];
                objectArr2[0] = location;
                // Only a 3xx code with a non-empty Location header continues the chain. Any other
                // code, or a 3xx without Location, returns the current url.
                boolean withRedirect = (httpCode >= 300 && httpCode < 400
                        && !TextUtils.isEmpty(location));
                if (withRedirect) {
                    url = location;
                } else {
                    return url;
                }
            } catch (Exception e) {
                // A failed hop leaves url unchanged, so the next pass retries the same url until
                // the budget runs out.
                Object[] objectArr3 = new Object[2];
                objectArr3[0] = url;
                objectArr3[1] = e.toString();
            } finally {
                AdSizeValidator.closeQuietly(urlConnection);
            }
        }
        // Reached when the budget is used up or the url is not acceptable; the last known url is
        // returned.
        return url;
    }
}
