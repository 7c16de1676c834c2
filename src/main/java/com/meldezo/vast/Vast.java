/*
 * Adapter that plugs VAST video into the SDK. For request info it builds one JSON entry that tags
 * the request as vast 2.0 and carries the placement id and ecpm from the settings. For loading it
 * reads the creative, close time and autoclose flag from the response extra data and hands them to
 * a new VastInterstitial. The interstitial and rewarded paths differ only in the Video.Type they
 * pass along.
 */
package com.meldezo.vast;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.InternalAdapterInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.nexage.sourcekit.util.VASTLog;
import org.nexage.sourcekit.util.Video;

public class Vast extends InternalAdapterInterface {

    /**
     * Returns null when the settings lack "id" or a numeric "ecpm", since getString and getDouble
     * throw JSONException then. Example: {"id":"a","ecpm":1.5} gives
     * {"displaymanager":"vast","displaymanager_ver":"2.0","appodeal":{"id":"a","ecpm":1.5}}.
     */
    @Nullable
    private JSONObject getRequestInfoFromSettings(JSONObject settings) {
        JSONObject requestInfo;
        JSONObject appodeal;
        try {
            // required parameters
            requestInfo = new JSONObject();
            requestInfo.put("displaymanager",     "vast");
            requestInfo.put("displaymanager_ver", "2.0");
            appodeal = new JSONObject();
            appodeal.put("id", settings.getString("id"));
            appodeal.put("ecpm", settings.getDouble("ecpm"));
            requestInfo.put("appodeal", appodeal);
        } catch (JSONException e) {
            Log.e("Meldezo-Vast", e.getMessage());
            requestInfo = null;
        }
        return requestInfo;
    }

    private void loadFullScreenAd(@NonNull Activity activity, JSONObject extra, FullScreenAdListener listener, Video.Type adType) {
        // The opt getters never throw. A missing creative becomes an empty string, a missing close
        // time becomes 0, and a missing autoclose becomes false.
        String creative = extra.optString("creative");
        int closeTime = extra.optInt("close_time");
        boolean autoclose = extra.optBoolean("autoclose");
        VastInterstitial vastInterstitial = new VastInterstitial(creative, closeTime, autoclose, adType, listener);
        vastInterstitial.load(activity);
    }

    @NonNull
    @Override
    public JSONArray getInterstitialRequestInfo(@NonNull JSONObject settings) {
        // An empty array means this adapter adds no entry to the request, which happens when the
        // settings are incomplete.
        JSONArray requestInfo = new JSONArray();
        JSONObject fromSettings = getRequestInfoFromSettings(settings);
        if (fromSettings != null) {
            requestInfo.put(fromSettings);
        }
        return requestInfo;
    }

    @NonNull
    @Override
    public JSONArray getRewardedVideoRequestInfo(@NonNull JSONObject settings) {
        JSONArray requestInfo = new JSONArray();
        JSONObject fromSettings = getRequestInfoFromSettings(settings);
        if (fromSettings != null) {
            requestInfo.put(fromSettings);
        }
        return requestInfo;
    }

    @Override
    public void loadInterstitial(@NonNull Activity activity, JSONObject extra, FullScreenAdListener listener) {
        loadFullScreenAd(activity, extra, listener, Video.Type.NON_REWARDED);
    }

    @Override
    public void loadRewardedVideo(@NonNull Activity activity, JSONObject extra, FullScreenAdListener listener) {
        loadFullScreenAd(activity, extra, listener, Video.Type.REWARDED);
    }

    @Override
    public void setLogging(boolean isLoggingEnabled) {
        // The level is set through a static call on VASTLog, so it applies to the class as a whole
        // rather than to one player.
        if (isLoggingEnabled) {
            VASTLog.setLoggingLevel(VASTLog.LOG_LEVEL.verbose);
        } else {
            VASTLog.setLoggingLevel(VASTLog.LOG_LEVEL.none);
        }
    }
}
