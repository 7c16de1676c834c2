/*
 * Builds the asset map from views supplied by a NativeAdViewBinder rather than from an ad view.
 * Each call returns a new map of thirteen asset names. These are the same keys
 * AppInstallAssetMapper uses, plus favicon, each wrapped in a binder chosen by the kind of value
 * it shows.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.binder.ImageViewBinder;
import com.yandex.mobile.ads.nativeads.binder.RatingBinder;
import com.yandex.mobile.ads.nativeads.binder.TextViewBinder;
import com.yandex.mobile.ads.nativeads.binder.ViewBinder;

import java.util.HashMap;
import java.util.Map;

final class NativeAdViewBinderMapper extends AssetMapper<Object> {
    @NonNull
    private final NativeAdViewBinder viewBinder;

    NativeAdViewBinderMapper(@NonNull final NativeAdViewBinder viewBinder,
                             @NonNull final AdContainer assetProvider) {
        super(assetProvider);
        this.viewBinder = viewBinder;
    }

    @Override
    @NonNull
    protected final Map<String, ViewBinder> createAssetMap(@NonNull final Object any) {
        final Map<String, ViewBinder> map = new HashMap<String, ViewBinder>();

        map.put("age", new TextViewBinder(viewBinder.getAgeView()));
        map.put("body", new TextViewBinder(viewBinder.getBodyView()));
        map.put("call_to_action", new TextViewBinder(viewBinder.getCallToActionView()));
        map.put("domain", new TextViewBinder(viewBinder.getDomainView()));
        // The image slots favicon, icon and image are the only binders that are given the shared
        // assetProvider.
        map.put("favicon", new ImageViewBinder(viewBinder.getFaviconView(), assetProvider));
        map.put("icon", new ImageViewBinder(viewBinder.getIconView(), assetProvider));
        map.put("image", new ImageViewBinder(viewBinder.getImageView(), assetProvider));
        map.put("price", new TextViewBinder(viewBinder.getPriceView()));
        map.put("rating", new RatingBinder<>(viewBinder.getRatingView()));
        map.put("review_count", new TextViewBinder(viewBinder.getReviewCountView()));
        map.put("sponsored", new TextViewBinder(viewBinder.getSponsoredView()));
        map.put("title", new TextViewBinder(viewBinder.getTitleView()));
        map.put("warning", new TextViewBinder(viewBinder.getWarningView()));
        return map;
    }
}
