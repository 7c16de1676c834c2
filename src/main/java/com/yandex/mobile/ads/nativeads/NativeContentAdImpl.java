/*
 * Content ad built on BaseNativeAd. It lists the assets a content ad must carry and binds itself
 * to a NativeContentAdView. Binding builds an AdViewHolder whose map comes from
 * ContentAssetMapper, calls the inherited bindView, and then registers this ad on the view.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.model.NativeAdBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * Native Content Ad Object
 */

final class NativeContentAdImpl extends BaseNativeAd
        implements LocationUtils {

    NativeContentAdImpl(@NonNull Context context, @NonNull final NativeAdBlock nativeAd,
                        @NonNull final AdContainer assetProvider,
                        @NonNull final ResponseListener<NativeAdResponse> listener) {
        super(context, nativeAd, assetProvider, listener);
    }

    @Override
    @NonNull
    protected final List<String> getRequiredAssets() {
        // Lists four names in a new list on each call. Unlike the app install ad, domain is listed
        // here, while age, call_to_action, icon and rating are not.
        final List<String> required = new ArrayList<String>();
        required.add("body");
        required.add("domain");
        required.add("sponsored");
        required.add("title");
        return required;
    }

    @Override
    public final void bindContentAd(@Nullable NativeContentAdView nativeContentAdView)
            throws NativeAdException {
        // A null view is ignored. setNativeAd runs only after bindView returns without throwing.
        if (nativeContentAdView != null) {
            final AssetMapper<NativeContentAdView> assetMapper = new ContentAssetMapper(assetProvider);
            this.bindView(new AdViewHolder<NativeContentAdView>(nativeContentAdView,
                    assetMapper));
            nativeContentAdView.setNativeAd(this);
        }
    }
}
