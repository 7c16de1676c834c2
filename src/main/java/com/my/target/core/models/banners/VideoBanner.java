/*
 * Holds a video ad together with its display settings: a style number, four colors for the footer
 * and call-to-action button, optional store and play icons, and a list of interstitial cards.
 * newBanner is the only way to create one. All state is then filled in through setters and read
 * back through matching getters.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.MediaBanner;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Video banner model
 */
public final class VideoBanner extends BaseBanner {

    private int style;
    /**
     * These colors stay in use until the matching setter replaces them; the style field starts at
     * 0.
     */
    private int footerColor = 0xFFFF6666;
    private int ctaButtonColor = 0xFF00ABF2;
    private int ctaButtonTouchColor = 0xFF0076A9;
    private int ctaButtonTextColor = 0xFFFFFFFF;
    @Nullable
    private MediaBanner<VideoData> videoBanner;
    @NonNull
    private final List<InterstitialCard> interstitialAdCards = new ArrayList<>();
    @Nullable
    private ImageData storeIcon;
    @Nullable
    private ImageData playIcon;

    @NonNull
    public static VideoBanner newBanner() {
        return new VideoBanner();
    }

    private VideoBanner() {}

    public final void setVideoBanner(@Nullable MediaBanner<VideoData> videoBanner) {
        this.videoBanner = videoBanner;
    }

    @Nullable
    public final MediaBanner<VideoData> getVideoBanner() {
        return videoBanner;
    }

    @Nullable
    public final ImageData getPlayIcon() {
        return playIcon;
    }

    public final void setPlayIcon(@Nullable ImageData playIcon) {
        this.playIcon = playIcon;
    }

    @Nullable
    public final ImageData getStoreIcon() {
        return storeIcon;
    }

    public final void setStoreIcon(@Nullable ImageData storeIcon) {
        this.storeIcon = storeIcon;
    }

    public final void setFooterColor(int footerColor) {
        this.footerColor = footerColor;
    }

    public final void setCtaButtonColor(int ctaButtonColor) {
        this.ctaButtonColor = ctaButtonColor;
    }

    public final void setCtaButtonTouchColor(int ctaButtonTouchColor) {
        this.ctaButtonTouchColor = ctaButtonTouchColor;
    }

    public final void setCtaButtonTextColor(int ctaButtonTextColor) {
        this.ctaButtonTextColor = ctaButtonTextColor;
    }

    public final int getFooterColor() {
        return footerColor;
    }

    public final int getCtaButtonColor() {
        return ctaButtonColor;
    }

    public final int getCtaButtonTouchColor() {
        return ctaButtonTouchColor;
    }

    public final int getCtaButtonTextColor() {
        return ctaButtonTextColor;
    }

    @NonNull
    public final List<InterstitialCard> getInterstitialAdCards() {
        return interstitialAdCards;
    }

    public final void addInterstitialAdCard(@NonNull InterstitialCard card) {
        interstitialAdCards.add(card);
    }

    public final int getStyle() {
        return style;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

}
