/*
 * Contract for a source of ad assets. It exposes an AssetEntry of name and request, reports
 * whether any assets exist, and binds them into an AdViewHolder. AssetValidator judges a list of
 * assets as a whole.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.model.Asset;

import java.util.List;

interface AssetsProvider {

    interface AssetEntry {

        String getName();

        com.yandex.mobile.ads.AdRequestData.Request getAdRequest();
    }

    @android.support.annotation.au
    interface AssetValidator {
        /**
         * Checks returned ad is valid
         *
         * @param assets Collection of assets.
         * @return value of boolean: true for valid ad otherwise false.
         */
        boolean isValid(@NonNull final List<Asset> assets);
    }

    AssetEntry getAssetEntry();

    boolean hasAssets();

    void bindView(final AdViewHolder adViewHolder);
}
