/*
 * Moves url work off the calling thread. Each non-empty url is wrapped in a ResolveTask, which
 * runs on a shared cached thread pool, normalizes the url and hands it to a UrlCallback. Click
 * urls go to a RedirectResolver, which follows redirects and opens the result. trackUrl sends
 * plain tracking hits through TrackerImpl.
 */
package com.yandex.mobile.ads.tracking;

import android.content.Context;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.event.AdEvent;
import com.yandex.mobile.ads.nativeads.NativeAdClickHandler;
import com.yandex.mobile.ads.utils.NamedThreadFactory;
import com.yandex.mobile.ads.utils.UrlUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UrlTracker {

    /**
     * One static pool serves every call. A cached pool creates threads on demand and reuses idle
     * ones; its threads come from a NamedThreadFactory with a fixed name.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool(
            new NamedThreadFactory("YandexMobileAds.UrlTracker")
    );

    public static void track(@Nullable Context context,
                             @Nullable String ad,
                             @NonNull AdResponse response,
                             boolean preferNativeBrowser,
                             @NonNull ResultReceiver listener) {
        // This shorter form passes no native click handler and no extras, so the resolver launches
        // the url itself.
        track(
                context, ad, response, preferNativeBrowser,
                listener, null, null
        );
    }

    public static void track(@Nullable Context context,
                             @Nullable String ad,
                             @NonNull AdResponse response,
                             boolean preferNativeBrowser,
                             @NonNull ResultReceiver listener,
                             @Nullable NativeAdClickHandler handler,
                             @Nullable AdEvent.AdEventExtras extras) {
        RedirectResolver onJobFinish = new RedirectResolver(
                context, response, preferNativeBrowser, listener, handler, extras
        );
        execute(ad, onJobFinish);
    }

    public static void trackUrl(@NonNull Context context, @Nullable String url) {
        execute(url, new TrackerImpl(context));
    }

    private static void execute(@Nullable String url, @NonNull UrlCallback onJobFinish) {
        // Null or empty urls are dropped silently: the callback never runs and no click event is
        // sent for them.
        if (!TextUtils.isEmpty(url)) {
            ResolveTask job = new ResolveTask(url, onJobFinish);
            executor.execute(job);
        }
    }

    private static final class ResolveTask
            implements Runnable {
        @NonNull
        private final UrlCallback callback;
        @NonNull
        private final String url;

        ResolveTask(@NonNull String url, @NonNull UrlCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Normalization runs on the worker thread just before the callback, so callbacks
            // always receive the normalized form.
            String normalized = UrlUtils.normalize(url);
            callback.track(normalized);
        }
    }
}
