/*
 * Recognizes app store URLs by prefix and resolves a URL's redirects off the main thread,
 * reporting the final URL to a listener on the UI thread. Callers build an instance with of,
 * attach a listener, then call resolve; the listener is cleared after its first result.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Internal class for resolving redirects of urls
 */
public class UrlResolver {

    /**
     * Matching is a plain case-sensitive startsWith, covering http and https web store hosts plus
     * market and samsungapps schemes.
     */
    private static final String[] storePrefixes = new String[]{
            "http://play.google.com", "https://play.google.com",
            "http://market.android.com", "https://market.android.com",
            "market://", "samsungapps://"};
    @NonNull
    private final String url;
    // resolve in background, call main-thread listener with result
    @Nullable
    private ResolveListener listener;

    /**
     * Verifies whether the string can be an url to the store
     *
     * @param url string to check
     * @return true if url starts with a known store prefix
     */
    public static boolean isStoreUrl(@Nullable final String url) {
        // Null and empty strings are never store URLs.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        for (String prefix : storePrefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if url is Samsung Apps url.
     *
     * @param url url to check
     */
    public static boolean isSamsungAppsUrl(@NonNull String url) {
        // Unlike isStoreUrl, this expects a non-null url.
        return url.startsWith("samsungapps://");
    }

    /**
     * Returns {@link UrlResolver}  for resolving urls
     *
     * @param url raw url to be resolved
     * @return instance of this class
     */
    @NonNull
    public static UrlResolver of(@NonNull final String url) {
        return new UrlResolver(url);
    }

    /**
     * Sets the listener that will be called when url will be resolved
     *
     * @param listener listener to call
     * @return current {@link UrlResolver}
     */
    @NonNull
    public UrlResolver setListener(@Nullable final ResolveListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Resolves redirects in background thread
     *
     * @param context context
     */
    public void resolve(@NonNull final Context context) {
        // Only the application context is captured by the background task, so the passed context,
        // such as an Activity, is not held while resolving.
        final Context appContext = context.getApplicationContext();

        ThreadRunner.runOnIo(new Runnable() {
            @Override
            public void run() {
                // The resolver's result is cast to String and may be null; it is passed to the
                // listener as is.
                @Nullable final String resolvedUrl = (String) RedirectResolver.getInstance().resolve(url, appContext);
                // Checked here to skip posting when no listener is set, and again on the UI thread
                // because setListener may have changed it in between.
                if (listener != null) {
                    ThreadRunner.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(resolvedUrl);
                                // Clearing makes the listener receive at most one result until
                                // setListener is called again.
                                listener = null;
                            }
                        }
                    });
                }
            }
        });
    }

    private UrlResolver(@NonNull final String url) {
        this.url = url;

    }

    /**
     * Interface describes listeners for url resolving results
     */
    public interface ResolveListener {
        /**
         * Called when url has been resolved
         *
         * @param url url that is ready to be used, can be {@code null}
         */
        void onResult(@Nullable String url);
    }
}
