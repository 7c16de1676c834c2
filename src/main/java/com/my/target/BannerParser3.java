/*
 * Turns a JSON ad response into a BannerPack. The object keyed by the config's format gives
 * pack-level settings through BannerPackParser, and each entry of its "banners" array goes through
 * BannerParser. A banner is kept only if that parse succeeds. A container passed in is filled in
 * place; otherwise a new pack is created. Null is returned when the JSON, the section or the
 * banner list is missing, or when no banner survives.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.BannerData;
import com.my.target.core.parsers.BannerPackParser;
import com.my.target.core.parsers.BannerParser;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BannerParser3 extends Parser {

    @NonNull
    public static Parser<BannerPack> newParser() {
        return new BannerParser3();
    }

    private BannerParser3() {
    }

    @Override
    @Nullable
    public final AdContainer parse(@NonNull String jsonString,
                                @NonNull AdRequestSettings adRequestSettings,
                                @Nullable AdContainer adContainer,
                                @NonNull AdConfig adConfig,
                                @NonNull Context context) {
        // The container must be a BannerPack or null; any other AdContainer subtype makes this
        // cast throw.
        BannerPack bannerPack = (BannerPack) adContainer;
        JSONObject jsonObject = parseJson(jsonString, context);
        if (jsonObject == null) {
            return null;
        }

        String format = adConfig.getFormat();
        JSONObject sectionObject = jsonObject.optJSONObject(format);
        if (sectionObject == null) {
            return null;
        }

        if (bannerPack == null) {
            bannerPack = BannerPack.create();
        }

        final BannerPackParser bannerPackParser = BannerPackParser.create(adRequestSettings, adConfig, context);
        bannerPackParser.parse(sectionObject, bannerPack);

        JSONArray banners = sectionObject.optJSONArray("banners");
        // An absent or empty array returns null even though pack-level fields were already written
        // into the pack.
        if (banners == null || banners.length() <= 0) {
            return null;
        }

        final BannerParser bannerParser = BannerParser.create(bannerPack, adRequestSettings, adConfig, context);

        // Parse banners
        for (int i = 0; i < banners.length(); i++) {
            JSONObject obj = banners.optJSONObject(i);
            if (obj == null) {
                continue;
            }

            BannerData bannerData = BannerData.newBanner();
            // Entries that are not objects, or that BannerParser rejects, are dropped; e.g. three
            // entries with one rejection leave two banners.
            if (bannerParser.parse(obj, bannerData)) {
                bannerPack.addBanner(bannerData);
            }
        }

        return bannerPack.getBannersCount() > 0 ? bannerPack : null;
    }

}
