/*
 * Holds one parsed extended ad: a single BaseBanner section plus display options. These are close,
 * play and store icons, whether closing is allowed and its delay, a style code, optional HTML and
 * the raw JSON. Instances come only from create(), which starts with closing allowed, zero delay
 * and the default click area. Only one section is held, so the banner count is always 0 or 1.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.BaseBanner;

import org.json.JSONObject;

public final class ExtendedBannerData extends AdContainer {
    @NonNull
    private final PlayerSettings videoSettings;

    @Nullable
    private BaseBanner section;

    private ImageData closeIcon;

    private ImageData playIcon;

    private ImageData storeIcon;

    private boolean allowClose;

    /**
     * Stays 0 unless setAllowCloseDelay changes it; this class fixes no unit for it.
     */
    private float allowCloseDelay;

    private int style;

    @Nullable
    private String html;

    @Nullable
    private JSONObject rawData;

    @NonNull
    public static ExtendedBannerData create() {
        return new ExtendedBannerData();
    }

    private ExtendedBannerData() {
        videoSettings = PlayerSettings.create();

        allowClose = true;
        allowCloseDelay = 0;
        // clickArea is inherited from AdContainer; it is set here so every instance starts with
        // the default click area.
        clickArea = ClickArea.DEFAULT;
    }

    @Nullable
    public BaseBanner getSection() {
        return section;
    }

    public void setSection(@Nullable BaseBanner section) {
        this.section = section;
    }

    @NonNull
    public PlayerSettings getVideoSettings() {
        return videoSettings;
    }

    public void setCloseIcon(@Nullable ImageData closeIcon) {
        this.closeIcon = closeIcon;
    }

    public void setPlayIcon(@Nullable ImageData playIcon) {
        this.playIcon = playIcon;
    }

    public void setStoreIcon(@Nullable ImageData storeIcon) {
        this.storeIcon = storeIcon;
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public void setAllowCloseDelay(float allowCloseDelay) {
        this.allowCloseDelay = allowCloseDelay;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Nullable
    public ImageData getCloseIcon() {
        return closeIcon;
    }

    @Nullable
    public ImageData getPlayIcon() {
        return playIcon;
    }

    @Nullable
    public ImageData getStoreIcon() {
        return storeIcon;
    }

    public boolean isAllowClose() {
        return allowClose;
    }

    public float getAllowCloseDelay() {
        return allowCloseDelay;
    }

    public int getStyle() {
        return style;
    }

    public void setHtml(@Nullable String html) {
        this.html = html;
    }

    public void setRawData(@Nullable JSONObject rawData) {
        this.rawData = rawData;
    }

    @Nullable
    public String getHtml() {
        return html;
    }

    @Nullable
    public JSONObject getRawData() {
        return rawData;
    }

    @Override
    public int getBannersCount() {
        // The count depends only on whether a section is set; HTML or raw data alone still count
        // as zero.
        return section == null ? 0 : 1;
    }
}
