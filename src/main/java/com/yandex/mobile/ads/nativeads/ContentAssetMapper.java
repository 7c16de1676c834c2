/*
 * Maps the slots of a NativeContentAdView to binders by asset name, building a new map on each
 * call. Favicon and image get ImageViewBinders that share the assetProvider; the other seven keys
 * get TextViewBinders.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.binder.ImageViewBinder;
import com.yandex.mobile.ads.nativeads.binder.TextViewBinder;
import com.yandex.mobile.ads.nativeads.binder.ViewBinder;

import java.util.HashMap;
import java.util.Map;

final class ContentAssetMapper extends AssetMapper<NativeContentAdView> {
    @Override
    protected final @NonNull
    Map<String, ViewBinder> createAssetMap(@NonNull final NativeContentAdView nativeContentAdView) {
        final Map<String, ViewBinder> map = new HashMap<String, ViewBinder>();
        map.put("age", new TextViewBinder(nativeContentAdView.getAgeView()));
        map.put("body", new TextViewBinder(nativeContentAdView.getBodyView()));
        map.put("call_to_action", new TextViewBinder(nativeContentAdView.getCallToActionView()));
        map.put("domain", new TextViewBinder(nativeContentAdView.getDomainView()));
        map.put("favicon", new ImageViewBinder(nativeContentAdView.getFaviconView(), assetProvider));
        map.put("image", new ImageViewBinder(nativeContentAdView.getImageView(), assetProvider));
        map.put("sponsored", new TextViewBinder(nativeContentAdView.getSponsoredView()));
        map.put("title", new TextViewBinder(nativeContentAdView.getTitleView()));
        map.put("warning", new TextViewBinder(nativeContentAdView.getWarningView()));
        return map;
    }

    /**
     * Only stores the shared AdContainer through the base class.
     */
    ContentAssetMapper(@NonNull AdContainer assetProvider) {
        super(assetProvider);
    }
}
