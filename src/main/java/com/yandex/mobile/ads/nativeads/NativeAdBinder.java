/*
 * Writes each asset of a NativeAdBlock into the matching views of an AdViewHolder. It keeps the
 * last holder so that refreshAssets can later reapply the image assets.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.yandex.mobile.ads.nativeads.binder.ImageViewBinder;
import com.yandex.mobile.ads.nativeads.binder.ViewBinder;
import com.yandex.mobile.ads.nativeads.model.Asset;
import com.yandex.mobile.ads.nativeads.model.Link;
import com.yandex.mobile.ads.nativeads.model.NativeAdBlock;

final class NativeAdBinder extends BaseAdBinder {

    @Nullable
    private AdViewHolder viewHolder;

    @NonNull
    private final NativeAdBlock nativeAd;

    NativeAdBinder(@NonNull final NativeAdBlock nativeAd,
                   @NonNull NativeAdBindingListener listener) {
        super(listener);
        this.nativeAd = nativeAd;
    }

    @Override
    public final void bindView(@NonNull final AdViewHolder viewHolder) {
        this.viewHolder = viewHolder;

        if (nativeAd != null) {
            final Link defaultLink = nativeAd.getLink();

            // An asset is skipped if it has no mapped binder, its value is null, or its binder has
            // no view. A skipped view keeps whatever visibility the layout gave it.
            for (final Asset asset : nativeAd.getAssets()) {
                final ViewBinder assetHolder = viewHolder.getAssetHolder(asset);
                if (assetHolder != null) {
                    final Object assetValue = asset.getValue();
                    final View assetView = assetHolder.getView();

                    if (assetView != null && assetValue != null) {
                        assetHolder.applyValue(assetView, assetValue);
                        // The view is made visible only after a value has been applied. A slot for
                        // an asset the ad lacks therefore stays as the layout left it.
                        assetView.setVisibility(View.VISIBLE);

                        // An asset's own link wins over the ad-level one. For example, a title
                        // with no link of its own falls back to nativeAd.getLink().
                        this.configureAssetView(viewHolder, assetView, asset,
                                asset.getLink() != null ? asset.getLink() : defaultLink);
                    }
                }
            }
        }
    }

    /**
     * Reapplies only image assets to the holder kept by the last bindView; text and rating views
     * are left untouched. Visibility and links are not configured again here. Does nothing if
     * bindView was never called.
     */
    final void refreshAssets() {
        if (viewHolder != null) {
            for (final Asset asset : nativeAd.getAssets()) {
                final ViewBinder assetHolder = viewHolder.getAssetHolder(asset);

                if (assetHolder != null && assetHolder instanceof ImageViewBinder) {
                    final Object assetValue = asset.getValue();
                    final View assetView = assetHolder.getView();

                    if (assetView != null && assetValue != null) {
                        assetHolder.applyValue(assetView, assetValue);
                    }
                }
            }
        }
    }

}
