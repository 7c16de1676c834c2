/*
 * Keeps an ad's root view only weakly, together with a map from asset name to ViewBinder that an
 * AssetMapper builds once, in the constructor. Binders find the view for an asset by its name
 * through getAssetHolder or getAssetViewOf. Both return null for a null asset or a name that is
 * not in the map.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.yandex.mobile.ads.nativeads.binder.ViewBinder;
import com.yandex.mobile.ads.nativeads.model.Asset;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class AdViewHolder<T extends View> {

    /**
     * The reference is weak so the holder does not keep the view alive; getView returns null once
     * the view has been collected.
     */
    @NonNull
    private final WeakReference<T> viewReference;
    @NonNull
    private Map<String, ViewBinder> assetViews;
    @NonNull
    private final AssetHelper assetHelper;

    public AdViewHolder(@NonNull final T view, @NonNull final AssetMapper<T> assetMapper) {
        // Uses the shared AssetHelper instance; the three-argument constructor lets another helper
        // be passed in instead.
        this(view, assetMapper, AssetHelper.getInstance());
    }


    public AdViewHolder(@NonNull final T view, @NonNull final AssetMapper<T> assetMapper,
                        @NonNull final AssetHelper assetHelper) {
        viewReference = new WeakReference<T>(view);
        assetViews = assetMapper.createAssetMap(view);
        this.assetHelper = assetHelper;
    }

    @Nullable
    public final T getView() {
        return viewReference.get();
    }

    @Nullable
    final View getAssetView(@Nullable String assetName) {
        final ViewBinder value = assetViews.get(assetName);
        return value != null ? value.getView() : null;
    }

    @Nullable
    final ViewBinder getAssetHolder(@Nullable Asset asset) {
        return asset != null ? assetViews.get(asset.getName()) : null;
    }

    @Nullable
    final View getAssetViewOf(@Nullable Asset asset) {
        return asset != null ? getAssetView(asset.getName()) : null;
    }

    @NonNull
    final AssetHelper getAssetHelper() {
        return assetHelper;
    }

}
