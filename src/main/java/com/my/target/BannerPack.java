/*
 * Ordered list of parsed banners with pack-wide styling: accent and background colors, a close
 * icon and a selected index. Parsers add banners and processors remove them. Readers get a
 * snapshot list, while the count comes from the live list.
 */
package com.my.target;

import android.support.annotation.NonNull;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.BannerData;

import java.util.ArrayList;
import java.util.List;

public final class BannerPack extends AdContainer {

    @NonNull
    private final ArrayList<BannerData> banners4 = new ArrayList<>();

    /**
     * -1 until set; setSelectedIndex never checks the value against the list size.
     */
    private int selectedIndex = -1;

    private int accentColor = -14696781;

    private int backgroundColor = -16368537;

    private ImageData closeIcon;

    @NonNull
    public static BannerPack create() {
        return new BannerPack();
    }

    private BannerPack() {

    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public ImageData getCloseIcon() {
        return closeIcon;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCloseIcon(ImageData closeIcon) {
        this.closeIcon = closeIcon;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void addBanner(@NonNull BannerData bannerData) {
        banners4.add(bannerData);
    }

    public void removeBanner(@NonNull BannerData bannerData) {
        // Removes the first element equal to the argument; a banner not in the list leaves it
        // unchanged.
        banners4.remove(bannerData);
    }

    @NonNull
    public List<BannerData> getBanners() {
        // Returns a fresh copy on each call, so callers can iterate it while adding or removing
        // through the pack.
        return new ArrayList<>(banners4);
    }

    @Override
    public int getBannersCount() {
        return banners4.size();
    }
}
