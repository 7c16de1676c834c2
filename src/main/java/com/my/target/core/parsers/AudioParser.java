/*
 * Merges an audio ad response into an AudioSectionList in two passes. A shared SettingsParser
 * first reads the whole JSON, then per-section overrides under "settings" are copied onto each
 * section whose name matches a key. Only the banners interval and banners limit change, and a
 * missing or unreadable key keeps the section's current value.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.AdConfig;
import com.my.target.AdRequestSettings;
import com.my.target.AdSection;
import com.my.target.AudioSectionList;
import com.my.target.SettingsParser;
import com.my.target.common.models.AudioData;

import org.json.JSONObject;

public final class AudioParser {
    @NonNull
    private final SettingsParser baseParser;

    private AudioParser(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        this.baseParser = SettingsParser.newParser(adRequestSettings, adConfig, context);
    }

    @NonNull
    public static AudioParser create(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        return new AudioParser(adRequestSettings, adConfig, context);
    }

    public final void parse(@NonNull JSONObject jSONObject, @NonNull AudioSectionList audioSectionList) {
        // The base pass runs first so that the per-section values below overwrite whatever it set.
        this.baseParser.parse(jSONObject, audioSectionList);
        JSONObject optJSONObject = jSONObject.optJSONObject("settings");
        if (optJSONObject != null) {
            for (AdSection<AudioData> adSection : audioSectionList.getSections()) {
                // A section without its own entry under settings is left exactly as the base pass
                // produced it.
                JSONObject optJSONObject2 = optJSONObject.optJSONObject(adSection.getName());
                if (optJSONObject2 != null) {
                    adSection.setBannersInterval(optJSONObject2.optInt("connectionTimeout", adSection.getBannersInterval()));
                    // The current limit is the fallback, so a missing key with a stored limit of 0
                    // is also rewritten to -1.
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
