/*
 * Fills a BannerResult from a JSON response header. General settings are applied to the result
 * first. An optional settings/video object is then handed to a BannerParser that writes into the
 * result's video settings. The request settings, config and context given at creation are passed
 * unchanged to each helper parser.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.AdConfig;
import com.my.target.AdRequestSettings;
import com.my.target.BannerParser;
import com.my.target.BannerResult;
import com.my.target.SettingsParser;

import org.json.JSONObject;

public final class AdHeaderParser {

    @NonNull
    private final AdRequestSettings adRequestSettings;
    @NonNull
    private final AdConfig adConfig;
    @NonNull
    private final Context context;

    private AdHeaderParser(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        this.adRequestSettings = adRequestSettings;
        this.adConfig = adConfig;
        this.context = context;
    }

    @NonNull
    public static AdHeaderParser create(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        return new AdHeaderParser(adRequestSettings, adConfig, context);
    }

    /**
     * A new SettingsParser is built on every call, so no parser state carries over between parses.
     * If settings or settings/video is absent or not a JSON object, optJSONObject yields null and
     * the video settings are left as they were.
     */
    public final void parse(@NonNull JSONObject jsonObject, @NonNull BannerResult bannerResult) {
        SettingsParser settingsParser = SettingsParser.create(adRequestSettings, adConfig, context);
        settingsParser.parse(jsonObject, bannerResult);
        JSONObject settings = jsonObject.optJSONObject("settings");
        if (settings != null) {
            /* Parse element settings/video */
            JSONObject videoSettings = settings.optJSONObject("video");
            if (videoSettings != null) {
                BannerParser bannerParser = BannerParser.create(bannerResult, adRequestSettings, adConfig, context);
                bannerParser.parse(videoSettings, bannerResult.getVideoSettings());
            }
        }
    }
}
