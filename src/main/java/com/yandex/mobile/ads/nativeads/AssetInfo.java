/*
 * Immutable pair of an ad request and an asset name, exposed through AssetsProvider.AssetEntry.
 * The name may be null.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class AssetInfo implements AssetsProvider.AssetEntry {

    private final com.yandex.mobile.ads.AdRequestData.Request adRequest;

    private final String assetName;

    AssetInfo(@NonNull final com.yandex.mobile.ads.AdRequestData.Request adRequest, @Nullable final String assetName) {
        this.assetName = assetName;
        this.adRequest = adRequest;
    }

    @Override
    public final String getName() {
        return assetName;
    }

    @Override
    public final com.yandex.mobile.ads.AdRequestData.Request getAdRequest() {
        return adRequest;
    }

}
