/*
 * Turns a JSON ad response into a BannerResult. It loads the JSON, takes the object keyed by the
 * configured format, runs the header parser over that object, and then runs one BannerParser over
 * each entry of its "banners" array. The banners are added either to the caller's oldResult or to
 * a fresh instance. Null comes back when the JSON, the format object or a non-empty banners array
 * is missing, or when the result ends up holding no banners.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.Banner;
import com.my.target.core.parsers.AdHeaderParser;
import com.my.target.core.parsers.BannerParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parser implementation to get BannerResult from JSON server response
 */

public final class BannersJsonParser extends Parser<BannerResult> {

    @Override
    @Nullable
    public final BannerResult parse(@NonNull String data, @NonNull AdRequestSettings adRequestSettings, @Nullable BannerResult oldResult, @NonNull AdConfig adConfig, @NonNull Context context) {
        JSONObject json = loadJson(data, context);
        if (json != null) {
            JSONObject root = json.optJSONObject(adConfig.getFormat());
            if (root == null) {
                return null;
            }

            JSONArray banners = root.optJSONArray("banners");
            if ((banners == null) || (banners.length() <= 0)) {
                return null;
            }

            // Reusing oldResult means new banners are appended after any it already holds, and the
            // header parser writes into that same object.
            BannerResult result = oldResult;
            if (result == null) {
                result = BannerResult.newInstance();
            }

            // parsing banner result
            AdHeaderParser.newParser(adRequestSettings, adConfig, context).parse(root, result);

            // creating parser for single banner
            BannerParser bannerPbannerParser = BannerParser.newParser(result, adRequestSettings, adConfig, context);

            // parsing banners
            int parseCount = 1;
            // parseCount starts at 1, so a configured count of zero or less parses only the first
            // entry. A count of 3 with 5 entries parses 3; a count of 3 with 2 entries parses 2.
            int bannersCount = adConfig.getBannersCount();
            if (bannersCount > 0) {
                parseCount = Math.min(bannersCount, banners.length());
            }

            for (int i = 0; i < parseCount; i++) {
                JSONObject singleBanner = banners.optJSONObject(i);
                // Entries that are not JSON objects are skipped but still use up one of the
                // parseCount slots.
                if (singleBanner != null) {
                    Banner adBanner = Banner.newBanner();
                    bannerPbannerParser.parse(singleBanner, adBanner);
                    result.addBanner(adBanner);
                }
            }

            // This count includes banners already held by a reused oldResult, so such a result is
            // returned even if no new entry was added.
            if (result.getBannersCount() > 0) {
                return result;
            }
        }
        return null;
    }

    @NonNull
    public static Parser<BannerResult> newParser() {
        return new BannersJsonParser();
    }

    private BannersJsonParser() {
    }

}
