/*
 * Decides which image slots a native ad template uses, based on the ad's favicon, icon and main
 * image and on its type. The image's size type string, "large", "wide" or "fill", steers each
 * choice.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdType;

public final class AssetFlags {
    private final NativeAdType adType;
    private final NativeAdImage favicon;
    private final NativeAdImage icon;
    private final NativeAdImage image;

    /** The favicon is used when there is no image or the image is large or wide. */
    final boolean hasFavicon() {
        return this.favicon != null && (this.image == null || isLargeOrWide(this.image));
    }

    final boolean hasIcon() {
        return this.icon != null;
    }

    final boolean hasImage() {
        // Only an image that is neither large nor wide counts here, and never for app-install ads;
        // large or wide images go to hasLargeImage instead, so the two are never true together.
        return this.image != null && !isLargeOrWide(this.image) && NativeAdType.APP_INSTALL != this.adType;
    }

    final boolean hasLargeImage() {
        return this.image != null && isLargeOrWide(this.image);
    }

    final boolean hasFillImage() {
        return this.image != null && isFill(this.image);
    }

    public AssetFlags(@NonNull NativeAdAssets nativeAdAssets, @NonNull NativeAdType adType) {
        this.favicon = nativeAdAssets.getFavicon();
        this.icon = nativeAdAssets.getIcon();
        this.image = nativeAdAssets.getImage();
        this.adType = adType;
    }

    static boolean isLargeOrWide(@NonNull NativeAdImage image) {
        return "large".equals(image.getSizeType()) || "wide".equals(image.getSizeType());
    }

    static boolean isFill(@NonNull NativeAdImage image) {
        return "fill".equals(image.getSizeType());
    }
}
