/*
 * Applies a response's common settings to a BannerPack, then reads the pack-wide close icon and
 * colors from its "settings" object. Unlike the other parsers here, the SettingsParser is built
 * once in the constructor and reused across parse calls.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.my.target.AdConfig;
import com.my.target.AdRequestSettings;
import com.my.target.BannerPack;
import com.my.target.ColorParser;
import com.my.target.SettingsParser;
import com.my.target.common.models.ImageData;

import org.json.JSONObject;

public final class BannerPackParser {

    @NonNull
    private final SettingsParser settingsParser;

    private BannerPackParser(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        this.settingsParser = SettingsParser.create(adRequestSettings, adConfig, context);
    }

    @NonNull
    public static BannerPackParser create(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        return new BannerPackParser(adRequestSettings, adConfig, context);
    }

    public final void parse(@NonNull JSONObject jsonObject, @NonNull BannerPack adBanners) {
        settingsParser.parse(jsonObject, adBanners);
        JSONObject settings = jsonObject.optJSONObject("settings");
        if (settings != null) {
            // A missing or empty close_icon_hd leaves the pack's existing icon in place.
            // BannerDataParser falls back to this icon for any banner without its own close icon.
            String closeIcon = settings.optString("close_icon_hd", "");
            if (!TextUtils.isEmpty(closeIcon)) {
                adBanners.setCloseIcon(ImageData.newImageData(closeIcon));
            }
            // Each color call is given the pack's current color as its default, and the three
            // colors are read independently from the same settings object.
            adBanners.setBackgroundColor(ColorParser.parse(settings, "backgroundColor", adBanners.getBackgroundColor()));
            adBanners.setMarkerColor(ColorParser.parse(settings, "markerColor", adBanners.getMarkerColor()));
            adBanners.setActiveMarkerColor(ColorParser.parse(settings, "activeMarkerColor", adBanners.getActiveMarkerColor()));
        }
    }
}
