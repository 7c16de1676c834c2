/*
 * Maps each asset name of a native banner to a binder for the matching child view of a
 * NativeBannerView. Text assets get TextViewBinder, images ImageViewBinder and the rating
 * RatingBinder. Building each binder clears and hides its view as soon as the map is created.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.AdContainer;
import com.yandex.mobile.ads.nativeads.AssetMapper;
import com.yandex.mobile.ads.nativeads.binder.ImageViewBinder;
import com.yandex.mobile.ads.nativeads.binder.RatingBinder;
import com.yandex.mobile.ads.nativeads.binder.TextViewBinder;

import java.util.HashMap;
import java.util.Map;

public final class NativeBannerBinderMapper extends AssetMapper {
    @Override
    @NonNull
    protected final Map createAssetMap(@NonNull Object nativeContainerView) {
        // The container must be a NativeBannerView, otherwise this cast throws ClassCastException.
        NativeBannerView nativeBannerView = (NativeBannerView) nativeContainerView;
        Map assetContainer = new HashMap();
        assetContainer.put("age", new TextViewBinder(nativeBannerView.getAgeView()));
        assetContainer.put("body", new TextViewBinder(nativeBannerView.getBodyView()));
        assetContainer.put("call_to_action", new TextViewBinder(nativeBannerView.getCallToActionView()));
        assetContainer.put("domain", new TextViewBinder(nativeBannerView.getDomainView()));
        // Image binders share the mapper's AdContainer and resolve bitmaps from it at apply time;
        // a null view from a getter just yields a binder with no view.
        assetContainer.put("image", new ImageViewBinder(nativeBannerView.getImageView(), this.assetProvider));
        assetContainer.put("sponsored", new TextViewBinder(nativeBannerView.getSponsoredView()));
        assetContainer.put("title", new TextViewBinder(nativeBannerView.getTitleView()));
        assetContainer.put("warning", new TextViewBinder(nativeBannerView.getWarningView()));
        assetContainer.put("icon", new ImageViewBinder(nativeBannerView.getIconView(), this.assetProvider));
        assetContainer.put("rating", new RatingBinder<>(nativeBannerView.getRatingView()));
        assetContainer.put("review_count", new TextViewBinder(nativeBannerView.getReviewCountView()));
        assetContainer.put("favicon", new ImageViewBinder(nativeBannerView.getFaviconView(), this.assetProvider));
        return assetContainer;
    }

    public NativeBannerBinderMapper(@NonNull AdContainer assetProvider) {
        super(assetProvider);
    }
}
