/*
 * Base for classes that turn a source object of type T into a map from asset name to ViewBinder.
 * Subclasses share the AdContainer passed in here.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.binder.ViewBinder;

import java.util.Map;

public abstract class AssetMapper<T> {

    @NonNull
    protected final AdContainer assetProvider;

    protected AssetMapper(@NonNull final AdContainer assetProvider) {
        this.assetProvider = assetProvider;
    }

    @NonNull
    protected abstract Map<String, ViewBinder> createAssetMap(@NonNull final T asset);

}
