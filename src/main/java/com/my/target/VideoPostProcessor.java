/*
 * Runs after parsing: it walks every section of the video container, clears that section's pending
 * banners, and returns the same container. The container is cast to VideoAdData, so any other
 * container type throws ClassCastException.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.VideoData;

public final class VideoPostProcessor extends BannerProcessor {

    @NonNull
    public static VideoPostProcessor create() {
        return new VideoPostProcessor();
    }

    private VideoPostProcessor() {
    }

    @Nullable
    @Override
    public final AdContainer process(
            @NonNull AdContainer container,
            @NonNull AdConfig format,
            @NonNull Context context) {
        VideoAdData ad = (VideoAdData) container;
        for (AdSection<VideoData> section : ad.getSections()) {
            section.clearPendingBanners();
        }
        return ad;
    }
}
