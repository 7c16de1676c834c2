/*
 * Maps the slots of a NativeAppInstallAdView to binders by asset name, building a new map on each
 * call. Icon and image get ImageViewBinders that share the assetProvider, rating gets a
 * RatingBinder, and the rest get TextViewBinders. There is no favicon key, so a favicon asset
 * finds no binder and NativeAdBinder skips it.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.binder.ImageViewBinder;
import com.yandex.mobile.ads.nativeads.binder.RatingBinder;
import com.yandex.mobile.ads.nativeads.binder.TextViewBinder;
import com.yandex.mobile.ads.nativeads.binder.ViewBinder;

import java.util.HashMap;
import java.util.Map;

public final class AppInstallAssetMapper extends AssetMapper<NativeAppInstallAdView> {
    /**
     * The constructor is package-private, so only this package can create the mapper even though
     * the class is public.
     */
    AppInstallAssetMapper(@NonNull final AdContainer assetProvider) {
        super(assetProvider);
    }

    @Override
    @NonNull
    protected final Map<String, ViewBinder> createAssetMap(@NonNull final NativeAppInstallAdView nativeAppInstallAdView) {
        final Map<String, ViewBinder> map = new HashMap<String, ViewBinder>();
        map.put("age", new TextViewBinder(nativeAppInstallAdView.getAgeView()));
        map.put("body", new TextViewBinder(nativeAppInstallAdView.getBodyView()));
        map.put("call_to_action", new TextViewBinder(nativeAppInstallAdView.getCallToActionView()));
        map.put("domain", new TextViewBinder(nativeAppInstallAdView.getDomainView()));
        map.put("icon", new ImageViewBinder(nativeAppInstallAdView.getIconView(), assetProvider));
        map.put("image", new ImageViewBinder(nativeAppInstallAdView.getImageView(), assetProvider));
        map.put("price", new TextViewBinder(nativeAppInstallAdView.getPriceView()));
        map.put("rating", new RatingBinder<>(nativeAppInstallAdView.getRatingView()));
        map.put("review_count", new TextViewBinder(nativeAppInstallAdView.getReviewCountView()));
        map.put("sponsored", new TextViewBinder(nativeAppInstallAdView.getSponsoredView()));
        map.put("title", new TextViewBinder(nativeAppInstallAdView.getTitleView()));
        map.put("warning", new TextViewBinder(nativeAppInstallAdView.getWarningView()));
        return map;
    }
}
