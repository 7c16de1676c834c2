/*
 * Sends a tracking url as a PlainRequest through the shared AdLoader. The context is held weakly
 * so a pending hit does not keep it alive.
 */
package com.yandex.mobile.ads.tracking;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.mobile.ads.AdLoader;
import com.yandex.mobile.ads.h.request.PlainRequest;
import com.yandex.mobile.ads.h.request.TimeoutRequest;
import com.yandex.mobile.ads.network.response.LoadResult;
import com.yandex.mobile.ads.network.response.error.LoadError;

import java.lang.ref.WeakReference;

public final class TrackerImpl implements UrlCallback {
    @NonNull
    private final AdLoader loader;
    @NonNull
    private final WeakReference<Context> contextRef;

    public TrackerImpl(@NonNull Context context) {
        // The loader singleton is captured once, at construction, and reused for every url.
        this.loader = AdLoader.getInstance();
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public final void track(@NonNull final String url) {
        final Context context = contextRef.get();
        // If the context was collected before the worker thread ran, the hit is skipped and no
        // request is made.
        if (context != null) {
            PlainRequest request = new PlainRequest(url, new TimeoutRequest.ResponseListener() {
                @Override
                public void onFailure(@NonNull LoadError error) {
                    Object[] objectArr = new Object[2];
                    objectArr[0] = url;
                    objectArr[1] = error.toString();
                }
                @Override
                public void onSuccess(Object result) {
                    // Success results are cast to LoadResult to read the code, so the loader must
                    // deliver that type here.
                    final int httpCode = ((LoadResult) result).code;
                    Object[] objectArr = new Object[2];
                    objectArr[0] = url;
                    objectArr[1] = httpCode;
                }
            });
            loader.load(context, request);
        }
    }
}
