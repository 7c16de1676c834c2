/*
 * Merges a video ad response into a VideoSectionList in two passes. A shared SettingsParser first
 * reads the whole JSON, then each section whose name is a key under "settings" takes its overrides
 * from that entry. Close delay, close permission, banners interval and banners limit can be
 * overridden. Every read falls back to the section's own current value, so absent or wrongly typed
 * keys change nothing.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.AdConfig;
import com.my.target.AdRequestSettings;
import com.my.target.AdSection;
import com.my.target.SettingsParser;
import com.my.target.VideoSectionList;
import com.my.target.common.models.VideoData;

import org.json.JSONObject;

public final class VideoParser {
    @NonNull
    private final SettingsParser baseParser;

    private VideoParser(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        this.baseParser = SettingsParser.newParser(adRequestSettings, adConfig, context);
    }

    @NonNull
    public static VideoParser create(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        return new VideoParser(adRequestSettings, adConfig, context);
    }

    public final void parse(@NonNull JSONObject jSONObject, @NonNull VideoSectionList videoSectionList) {
        // The base pass runs before the overrides so the per-section values below take precedence.
        this.baseParser.parse(jSONObject, videoSectionList);
        JSONObject optJSONObject = jSONObject.optJSONObject("settings");
        if (optJSONObject != null) {
            for (AdSection<VideoData> adSection : videoSectionList.getSections()) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject(adSection.getName());
                if (optJSONObject2 != null) {
                    // optDouble returns a double, which is narrowed to float for the section; the
                    // current delay is the fallback.
                    adSection.setAllowCloseDelay((float) optJSONObject2.optDouble("allowCloseDelay", adSection.getAllowCloseDelay()));
                    adSection.setAllowClose(optJSONObject2.optBoolean("allowClose", adSection.isAllowClose()));
                    // The value under "connectionTimeout" is what gets stored as the banners
                    // interval.
                    adSection.setBannersInterval(optJSONObject2.optInt("connectionTimeout", adSection.getBannersInterval()));
                    // Worked cases: {"maxBannersShow":3} stores 3, {"maxBannersShow":0} stores -1,
                    // and a missing key re-stores the current limit, turning a stored 0 into -1.
                    int optInt = optJSONObject2.optInt("maxBannersShow", adSection.getBannersLimit());
                    // 0 means no limit
                    if (optInt == 0) {
                        optInt = -1;
                    }
                    adSection.setBannersLimit(optInt);
                }
            }
        }
    }
}
