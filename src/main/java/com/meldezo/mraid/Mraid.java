/*
 * Builds bid-request descriptors from adapter settings and turns ad response data into MRAID
 * banner and full-screen ads. The three request-info methods share one builder. It yields a
 * one-element array when the settings hold both an id and an ecpm, and an empty array otherwise.
 * The load methods read creative markup and size from the response data and hand them to
 * MraidBanner or MraidInterstitial. Their prepare step starts loading, and the outcome reaches the
 * SDK listener later through the MRAID callbacks. setLogging switches the library-wide MRAIDLog
 * level.
 */
package com.meldezo.mraid;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meldezo.sdk.BannerListener;
import com.meldezo.sdk.BannerView;
import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.InternalAdapterInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.nexage.sourcekit.mraid.internal.MRAIDLog;
import org.nexage.sourcekit.util.Video;

/**
 * Mraid Renderer.
 * This class provides all necessary methods to handle
 * banner, interstitial and video ads.
 */

public class Mraid extends InternalAdapterInterface {

    /**
     * Produces {"displaymanager":"mraid","displaymanager_ver":"2.0","appodeal":{"id":…,"ecpm":…}};
     * for example {"id":"a","ecpm":1.5} yields appodeal {"id":"a","ecpm":1.5}. getString and
     * getDouble throw when id or ecpm is absent or not convertible, and the catch then returns
     * null, so callers must check for null.
     */
    @Nullable private JSONObject getRequestInfoFromSettings(JSONObject adapterRequestData) {
        JSONObject requestInfo = null;
        try {
            requestInfo = new JSONObject();
            requestInfo.put("displaymanager", "mraid");
            requestInfo.put("displaymanager_ver", "2.0");
            JSONObject postBodyAD_SLOT = new JSONObject();
            postBodyAD_SLOT.put("id", adapterRequestData.getString("id"));
            postBodyAD_SLOT.put("ecpm", adapterRequestData.getDouble("ecpm"));
            requestInfo.put("appodeal", postBodyAD_SLOT);
        } catch (JSONException e) {
            Log.e("Meldezo-" + "Mraid", e.getMessage());
            // Drops the partly built object so that a descriptor is never missing the appodeal
            // slot.
            requestInfo = null;
        }
        return requestInfo;
    }

    /**
     * optString gives "" and optInt gives 0 for absent keys, and unlike loadBanner there is no
     * fallback size here.
     */
    private void loadFullScreenAd(@NonNull Activity activity, JSONObject adapterRequestData, FullScreenAdListener listener, Video.Type videoAdType) {
        String creative = adapterRequestData.optString("creative");
        int width = adapterRequestData.optInt("width");
        int height = adapterRequestData.optInt("height");
        new MraidInterstitial(creative, width, height, listener, videoAdType).prepare(activity);
    }

    @NonNull
    @Override
    public JSONArray getBannerRequestInfo(@NonNull JSONObject adapterRequestData) {
        // When settings are incomplete this returns an empty array rather than null, which keeps
        // the @NonNull contract.
        JSONArray requestInfo = new JSONArray();
        JSONObject requestInfoFromSettings = getRequestInfoFromSettings(adapterRequestData);
        if (requestInfoFromSettings != null) {
            requestInfo.put(requestInfoFromSettings);
        }
        return requestInfo;
    }

    @NonNull
    @Override
    public JSONArray getInterstitialRequestInfo(@NonNull JSONObject adapterRequestData) {
        JSONArray requestInfo = new JSONArray();
        JSONObject requestInfoFromSettings = getRequestInfoFromSettings(adapterRequestData);
        if (requestInfoFromSettings != null) {
            requestInfo.put(requestInfoFromSettings);
        }
        return requestInfo;
    }

    /**
     * The descriptor is identical for every ad type; nothing in it marks the request as rewarded.
     */
    @NonNull
    @Override
    public JSONArray getRewardedVideoRequestInfo(@NonNull JSONObject adapterRequestData) {
        JSONArray requestInfo = new JSONArray();
        JSONObject requestInfoFromSettings = getRequestInfoFromSettings(adapterRequestData);
        if (requestInfoFromSettings != null) {
            requestInfo.put(requestInfoFromSettings);
        }
        return requestInfo;
    }

    @Override
    public void loadBanner(@NonNull Activity activity, @NonNull BannerView bannerView, JSONObject adapterRequestData, BannerListener listener) {
        String creative = adapterRequestData.optString("creative");
        // An absent size falls back to 320x50.
        int width = adapterRequestData.optInt("width", 320);
        int height = adapterRequestData.optInt("height", 50);
        // The container height is set before the creative is built or loaded.
        bannerView.setBannerHeight(height);
        new MraidBanner(bannerView, creative, width, height, listener).prepare(activity);
    }

    @Override
    public void loadInterstitial(@NonNull Activity activity, JSONObject adapterRequestData, FullScreenAdListener listener) {
        loadFullScreenAd(activity, adapterRequestData, listener, Video.Type.NON_REWARDED);
    }

    @Override
    public void loadRewardedVideo(@NonNull Activity activity, JSONObject adapterRequestData, FullScreenAdListener listener) {
        // Differs from loadInterstitial only in the Video.Type passed through to MraidActivity on
        // show.
        loadFullScreenAd(activity, adapterRequestData, listener, Video.Type.REWARDED);
    }

    @Override
    public void setLogging(boolean enabled) {
        // setLoggingLevel is a static call, so the level applies to every MRAID view in the
        // process.
        if (enabled) {
            MRAIDLog.setLoggingLevel(MRAIDLog.LOG_LEVEL.verbose);
        } else {
            MRAIDLog.setLoggingLevel(MRAIDLog.LOG_LEVEL.none);
        }
    }
}
