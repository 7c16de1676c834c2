/*
 * Parses one banner entry of a BannerPack into a BannerData: base fields first, then close
 * handling, then extra fields whose outcome becomes the return value. The pack given at creation
 * supplies the fallback close icon. The base and extra parsers are built once and reused on every
 * call.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.my.target.AdConfig;
import com.my.target.AdRequestSettings;
import com.my.target.BannerPack;
import com.my.target.BaseBannerParser;
import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.BannerData;

import org.json.JSONObject;

public final class BannerDataParser {

    @NonNull
    private final BaseBannerParser baseBannerParser;
    @NonNull
    private final BannerPack bannerPack;
    @NonNull
    private final ExtraParser extraParser;

    private BannerDataParser(@NonNull BannerPack bannerPack, @NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        this.bannerPack = bannerPack;
        this.baseBannerParser = BaseBannerParser.create(bannerPack, adRequestSettings, adConfig, context);
        this.extraParser = ExtraParser.create(adRequestSettings, adConfig, context);
    }

    @NonNull
    public static BannerDataParser create(@NonNull BannerPack bannerPack, @NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig,
                                          @NonNull Context context) {
        return new BannerDataParser(bannerPack, adRequestSettings, adConfig, context);
    }

    public final boolean parse(@NonNull JSONObject data, @NonNull BannerData bannerData) {
        baseBannerParser.parse(data, bannerData, null);

        // Closing is always enabled, whatever the base parser wrote, because this call runs after
        // it.
        bannerData.setAllowClose(true);

        // The close icon is read from the banner object itself, not from a settings block. When it
        // is missing or empty, the pack-wide close icon is used instead.
        String closeIcon = data.optString("close_icon_hd");
        if (!TextUtils.isEmpty(closeIcon)) {
            bannerData.setCloseIcon(ImageData.newImageData(closeIcon));
        } else {
            bannerData.setCloseIcon(bannerPack.getCloseIcon());
        }

        return extraParser.parse(data, bannerData);
    }
}
