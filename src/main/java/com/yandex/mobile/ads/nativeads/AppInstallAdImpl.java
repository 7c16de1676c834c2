/*
 * App install ad built on BaseNativeAd. It names the assets an app install ad must carry and binds
 * itself to a NativeAppInstallAdView. Binding builds an AdViewHolder whose asset map comes from
 * AppInstallAssetMapper, passes it to the inherited bindView, and then registers this ad on the
 * view.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.model.NativeAdBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * Native App Install Ad Object
 */
final class AppInstallAdImpl extends BaseNativeAd
        implements InternalAppInstallAd {

    AppInstallAdImpl(Context context,
                     final NativeAdBlock nativeAd,
                     final AdContainer assetProvider,
                     final ResponseListener<NativeAdResponse> listener) {
        super(context, nativeAd, assetProvider, listener);
    }

    /**
     * Lists seven names in a new list on each call. Domain, image, price, review_count and warning
     * can be mapped but are not listed here.
     */
    @Override
    @NonNull
    protected final List<String> getRequiredAssets() {
        final List<String> required = new ArrayList<String>();
        required.add("age");
        required.add("body");
        required.add("call_to_action");
        required.add("icon");
        required.add("rating");
        required.add("sponsored");
        required.add("title");
        return required;
    }

    @Override
    public final void bindAppInstallAd(@Nullable NativeAppInstallAdView nativeAppInstallAdView)
            throws NativeAdException {
        // A null view is ignored: nothing is bound and nothing is thrown. If bindView throws,
        // setNativeAd is never reached.
        if (nativeAppInstallAdView != null) {
            final AssetMapper<NativeAppInstallAdView> assetMapper = new AppInstallAssetMapper(assetProvider);
            this.bindView(new AdViewHolder<NativeAppInstallAdView>(nativeAppInstallAdView,
                    assetMapper));
            nativeAppInstallAdView.setNativeAd(this);
        }
    }
}
