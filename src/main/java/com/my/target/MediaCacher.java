/*
 * Readies the media of every banner in a result before display. When video auto-load is on and the
 * video is cacheable, its data is set to the path that CacheManager returns for its URL. Main
 * images, icons and native card images are all marked to use the cache and gathered into one list.
 * That list is preloaded in a single ImageLoader batch only when image auto-load is enabled. The
 * same container object is returned after the changes.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.Banner;
import com.my.target.core.models.banners.ContentCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner processor implementation to cache media data from banners
 */

public final class MediaCacher extends BannerProcessor {

    @Override
    @Nullable
    public final AdContainer cacheMedia(@NonNull AdContainer adContainer, @NonNull AdConfig adConfig, @NonNull Context context) {
        // The cast assumes the container is a BannerResult; any other AdContainer type throws
        // ClassCastException here.
        BannerResult bannerResult = (BannerResult) adContainer;
        List<Banner> banners = bannerResult.getBanners();
        ArrayList<ImageData> imagesToLoad = new ArrayList<>();

        // caching banner media data, collecting banner images
        for (Banner banner : banners) {
            VideoBanner<VideoData> video = banner.getVideoBanner();
            if (video != null) {
                VideoData videoData = video.getMediaData();
                if (videoData != null) {
                    if (adConfig.isAutoLoadVideo() && videoData.isCacheable()) {
                        // The cache path lookup runs inline for each qualifying video, before that
                        // banner's images are gathered.
                        String cachedPath = (String) CacheManager.getInstance().getCachedPath(videoData.getUrl(), context);
                        videoData.setData(cachedPath);
                    }
                }
            }

            ImageData image = banner.getImage();
            if (image != null) {
                // Images are marked for caching whatever isAutoLoadImages says; only the preload
                // below depends on that flag.
                image.useCache(true);
                imagesToLoad.add(image);
            }

            ImageData icon = banner.getIcon();
            if (icon != null) {
                icon.useCache(true);
                imagesToLoad.add(icon);
            }

            for (ContentCard card : banner.getNativeAdCards()) {
                ImageData cardImage = card.getImage();
                if (cardImage != null) {
                    cardImage.useCache(true);
                    imagesToLoad.add(cardImage);
                }
            }
        }

        // loading banner images
        if (adConfig.isAutoLoadImages() && imagesToLoad.size() > 0) {
            // One loader covers every collected image from every banner, rather than one loader
            // per banner.
            ImageLoader imageLoader = ImageLoader.newLoader(imagesToLoad);
            imageLoader.preload(context);
        }

        return bannerResult;
    }

    @NonNull
    public static MediaCacher newCacher() {
        return new MediaCacher();
    }

    private MediaCacher() {
    }

}
