/*
 * Adapts the AppLovin SDK to the InternalAdapterInterface contract. One side builds per-format
 * request descriptions from a settings JSON. The other side initializes the SDK and loads banner,
 * interstitial and rewarded ads by ad token. Each load gets an AppLovinSdk instance from the
 * settings key and hands off to ApplovinBanner, ApplovinInterstitial or ApplovinRewardedVideo.
 * Those report through the given listener. Every missing key or empty token is turned into an
 * InternalError callback rather than thrown.
 */
package com.meldezo.applovin;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.meldezo.sdk.AdError;
import com.meldezo.sdk.BannerListener;
import com.meldezo.sdk.BannerView;
import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.InternalAdapterInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common Applovin Adapter
 */
public class Applovin extends InternalAdapterInterface {

    /**
     * Builds one request object with "displaymanager" fields, an "ext" block with the AppLovin key
     * and zone, and an "appodeal" block with id and ecpm. Any missing or mistyped key throws
     * JSONException, and the whole object is then dropped as null.
     */
    @Nullable
    private JSONObject getRequestInfoFromSettings(JSONObject settings){
        JSONObject request_info = null;
        try {
            request_info = new JSONObject();
            request_info.put("displaymanager", "applovin");
            request_info.put("displaymanager_ver", "8.0.0");

            JSONObject extJson = new JSONObject();
            extJson.put("sdk_key", settings.getString("applovin_key"));
            extJson.put("zone_id", settings.getString("zone_id"));

            request_info.put("ext", extJson);

            JSONObject appodealJson = new JSONObject();
            appodealJson.put("id", settings.getString("id"));
            appodealJson.put("ecpm", settings.getDouble("ecpm"));

            request_info.put("appodeal", appodealJson);
        } catch (JSONException e) {
            Log.e("Meldezo-Applovin", e.getMessage());
            request_info = null;
        }
        return request_info;
    }

    @NonNull
    @Override
    public JSONArray getBannerRequestInfo(@NonNull JSONObject settings) {
        // The three request builders return the same one-element array, or an empty array when the
        // settings lacked a required key.
        JSONArray result = new JSONArray();
        JSONObject requestInfo = getRequestInfoFromSettings(settings);
        if (requestInfo != null) {
            result.put(requestInfo);
        }
        return result;
    }

    @NonNull
    @Override
    public JSONArray getInterstitialRequestInfo(@NonNull JSONObject settings) {
        JSONArray result = new JSONArray();
        JSONObject requestInfo = getRequestInfoFromSettings(settings);
        if (requestInfo != null) {
            result.put(requestInfo);
        }
        return result;
    }

    @NonNull
    @Override
    public JSONArray getRewardedVideoRequestInfo(@NonNull JSONObject settings) {
        JSONArray result = new JSONArray();
        JSONObject requestInfo = getRequestInfoFromSettings(settings);
        if (requestInfo != null) {
            result.put(requestInfo);
        }
        return result;
    }

    @Override
    public void initialize(@NonNull Activity activity, @NonNull JSONObject settings) {
        try {
            // Initialization reads the key from "applovin_key", while the load methods below read
            // it from "sdk_key".
            AppLovinSdk applovinSdk = AppLovinSdk.getInstance(settings.getString("applovin_key"),
                    new AppLovinSdkSettings(),
                    activity);
            applovinSdk.initializeSdk();
        } catch (JSONException e) {
            Log.e("Meldezo-Applovin", e.getMessage());
        }
    }

    @Override
    public void loadBanner(@NonNull Activity activity, @NonNull BannerView bannerView, JSONObject settings, BannerListener listener) {
        try {
            String adToken = settings.getString("ad_token");
            AppLovinSdk applovinSdk = AppLovinSdk.getInstance(settings.getString("sdk_key"),
                    new AppLovinSdkSettings(),
                    activity);
            // A null SDK instance or an empty token fails the load at once, without contacting the
            // ad service.
            if (applovinSdk != null && !TextUtils.isEmpty(adToken)) {
                new ApplovinBanner(bannerView, adToken, applovinSdk, listener).load();
            } else {
                listener.onBannerFailedToLoad(AdError.InternalError);
            }
        } catch (JSONException e) {
            // A missing "ad_token" or "sdk_key" lands here and is reported the same way as an
            // empty token.
            listener.onBannerFailedToLoad(AdError.InternalError);
        }
    }

    @Override
    public void loadInterstitial(@NonNull Activity activity, JSONObject settings, FullScreenAdListener adListener) {
        try {
            String adToken = settings.getString("ad_token");
            AppLovinSdk applovinSdk = AppLovinSdk.getInstance(settings.getString("sdk_key"),
                    new AppLovinSdkSettings(),
                    activity);
            if (applovinSdk != null && !TextUtils.isEmpty(adToken)) {
                new ApplovinInterstitial(adToken, applovinSdk, adListener).load();
            } else {
                adListener.onFullScreenAdFailedToLoad(AdError.InternalError);
            }
        } catch (JSONException e) {
            adListener.onFullScreenAdFailedToLoad(AdError.InternalError);
        }
    }

    @Override
    public void loadRewardedVideo(@NonNull Activity activity, JSONObject settings, FullScreenAdListener adListener) {
        try {
            String adToken = settings.getString("ad_token");
            AppLovinSdk applovinSdk = AppLovinSdk.getInstance(settings.getString("sdk_key"),
                    new AppLovinSdkSettings(),
                    activity);
            if (applovinSdk != null && !TextUtils.isEmpty(adToken)) {
                new ApplovinRewardedVideo(adToken, applovinSdk, adListener).load();
            } else {
                adListener.onFullScreenAdFailedToLoad(AdError.InternalError);
            }
        } catch (JSONException e) {
            adListener.onFullScreenAdFailedToLoad(AdError.InternalError);
        }
    }
}
