/*
 * Fills an ExtendedBannerData from JSON. A SettingsParser runs over the whole object first, then
 * fields under "settings" are read on top of its result. A nested settings/video object goes last
 * to a BannerParser that writes into the data's video settings. Fields under "settings" change the
 * data only when their key is present, so values set earlier survive a sparse response.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.my.target.AdConfig;
import com.my.target.AdRequestSettings;
import com.my.target.BannerParser;
import com.my.target.ExtendedBannerData;
import com.my.target.SettingsParser;
import com.my.target.common.models.ImageData;

import org.json.JSONObject;

public final class ExtendedBannerParser {

    @NonNull
    private final AdRequestSettings adRequestSettings;
    @NonNull
    private final AdConfig adConfig;
    @NonNull
    private final Context context;

    private ExtendedBannerParser(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        this.adRequestSettings = adRequestSettings;
        this.adConfig = adConfig;
        this.context = context;
    }

    @NonNull
    public static ExtendedBannerParser create(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        return new ExtendedBannerParser(adRequestSettings, adConfig, context);
    }

    public final void parse(@NonNull JSONObject jsonObject, @NonNull ExtendedBannerData extendedBannerData) {
        SettingsParser settingsParser = SettingsParser.create(adRequestSettings, adConfig, context);
        settingsParser.parse(jsonObject, extendedBannerData);

        JSONObject settings = jsonObject.optJSONObject("settings");
        // Below, closeOnClick, allowCloseDelay and style each pass the data's current value as the
        // default. A missing allowCloseDelay therefore keeps the old delay, and a present one is
        // narrowed from double to float.
        if (settings != null) {
            // optString returns an empty string for a missing key, and isEmpty rejects it. An
            // absent or empty icon URL therefore keeps the previous icon rather than clearing it.
            // The play and store icons below follow the same rule.
            String closeIcon = settings.optString("close_icon_hd");
            if (!TextUtils.isEmpty(closeIcon)) {
                extendedBannerData.setCloseIcon(ImageData.newImageData(closeIcon));
            }
            String playIcon = settings.optString("play_icon_hd");
            if (!TextUtils.isEmpty(playIcon)) {
                extendedBannerData.setPlayIcon(ImageData.newImageData(playIcon));
            }
            String storeIcon = settings.optString("store_icon_hd");
            if (!TextUtils.isEmpty(storeIcon)) {
                extendedBannerData.setStoreIcon(ImageData.newImageData(storeIcon));
            }

            /* Parse "closeOnClick" flag */
            extendedBannerData.setAllowClose(settings.optBoolean("closeOnClick", extendedBannerData.isAllowClose()));

            /* Parse "allowCloseDelay" */
            extendedBannerData.setAllowCloseDelay((float) settings.optDouble("allowCloseDelay", extendedBannerData.getAllowCloseDelay()));

            /* Parse "style" */
            extendedBannerData.setStyle(settings.optInt("style", extendedBannerData.getStyle()));

            /* Parse element settings/video */
            JSONObject videoSettings = settings.optJSONObject("video");
            if (videoSettings != null) {
                // This BannerParser is given the data object itself as its first argument but
                // writes into the separate video-settings object. It runs only after every other
                // settings field has been applied.
                BannerParser bannerParser = BannerParser.create(extendedBannerData, adRequestSettings, adConfig, context);
                bannerParser.parse(videoSettings, extendedBannerData.getVideoSettings());
            }
        }
    }
}
