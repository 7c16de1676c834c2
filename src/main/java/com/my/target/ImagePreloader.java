/*
 * For every banner in a BannerPack, takes the first portrait and first landscape image as that
 * banner's optimal images. It loads them, together with the pack's close icon, in one ImageLoader
 * batch. It then drops every banner that has no loaded bitmap for either orientation. Null is
 * returned when no banner has any image, or when no banner keeps a bitmap.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.BannerData;

import java.util.ArrayList;

public final class ImagePreloader extends BannerProcessor {

    @NonNull
    public static ImagePreloader create() {
        return new ImagePreloader();
    }

    private ImagePreloader() {

    }

    @Nullable
    @Override
    public final AdContainer process(@NonNull AdContainer container,
                                     @NonNull AdConfig adConfig,
                                     @NonNull Context context) {
        BannerPack bannerPack = (BannerPack) container;
        // Collect the first portrait and landscape image of each banner
        ArrayList<ImageData> uniqueImages = new ArrayList<>();
        ImageData optimalImage;

        for (BannerData banner : bannerPack.getBanners()) {
            if (banner.getPortraitImages().size() > 0) {
                optimalImage = banner.getPortraitImages().get(0);
                uniqueImages.add(optimalImage);
                banner.setOptimalPortraitImage(optimalImage);
            }
            if (banner.getLandscapeImages().size() > 0) {
                optimalImage = banner.getLandscapeImages().get(0);
                uniqueImages.add(optimalImage);
                banner.setOptimalLandscapeImage(optimalImage);
            }
        }

        // The check runs before the close icon is appended, so a close icon alone never triggers a
        // load.
        if (uniqueImages.size() <= 0) {
            return null;
        }

        if (bannerPack.getCloseIcon() != null) {
            uniqueImages.add(bannerPack.getCloseIcon());
        }

        // Load images
        ImageLoader.forImages(uniqueImages).load(context);

        // Remove banners without images
        for (BannerData banner : bannerPack.getBanners()) {
            // A banner stays if at least one optimal image carries a bitmap once load returns;
            // e.g. a portrait without a bitmap plus a loaded landscape keeps it.
            if (!((banner.getOptimalLandscapeImage() != null && banner.getOptimalLandscapeImage().getBitmap() != null) ||
                    (banner.getOptimalPortraitImage() != null && banner.getOptimalPortraitImage().getBitmap() != null))) {
                bannerPack.removeBanner(banner);
            }
        }

        return bannerPack.getBannersCount() > 0 ? bannerPack : null;
    }

}
