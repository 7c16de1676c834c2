/*
 * Value key for an asset, built from the name and type of an AssetDescription. Maps and sets treat
 * two descriptions with an equal name and type as the same entry.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.model.AssetDescription;

/**
 * Key identifying an asset by its name and type
 */

public final class NativeAdAssetKey {

    public enum AssetType {
        TEXT,
        IMAGE
    }

    @Nullable
    private final String assetName;
    @NonNull
    private final AssetType assetType;

    /**
     * Reads the name and type once; the key keeps those values from then on.
     */
    NativeAdAssetKey(@NonNull final AssetDescription asset) {
        super();
        this.assetName = asset.getName();
        this.assetType = asset.getType();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match rather than instanceof.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NativeAdAssetKey that = (NativeAdAssetKey) o;

        // Two null names count as equal, so two keys with null names and the same type are equal.
        if (assetName != null ? !assetName.equals(that.assetName) : that.assetName != null) {
            return false;
        }
        //noinspection SimplifiableIfStatement
        return assetType == that.assetType;
    }

    @Override
    public final int hashCode() {
        // A null name hashes as 0, which matches equals. For example, a TEXT key with a null name
        // hashes to 31 * 0 + TEXT.hashCode(), which is just TEXT.hashCode().
        int result = assetName != null ? assetName.hashCode() : 0;
        result = 31 * result + assetType.hashCode();
        return result;
    }
}
