/*
 * Rewarded-video variant of AdLoader. It asks each adapter for rewarded request info. Once a
 * Response arrives, it hands the body to the adapter registered under the response's display
 * manager name. The caller's listener is wrapped so that tracking events fire alongside its
 * callbacks.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RewardedVideoAdLoader extends AdLoader {
    private final FullScreenAdListener fullScreenAdListener;

    RewardedVideoAdLoader(@NonNull Activity activity, @NonNull List<JSONObject> randomOrderMediators, @NonNull FullScreenAdListener fullScreenAdListener) {
        super(activity, randomOrderMediators);
        this.fullScreenAdListener = fullScreenAdListener;
    }

    @Override
    void fail(AdError adError) {
        fullScreenAdListener.onFullScreenAdFailedToLoad(adError);
    }

    @Override
    JSONArray getInfo(InternalAdapterInterface adapter, JSONObject data) {
        return adapter.getRewardedVideoRequestInfo(data);
    }

    @Override
    void loadAd(@NonNull Activity activity, @NonNull Response response) {
        // The display manager header is the lookup key, and an unknown name takes the else branch.
        // The cast expects every registered adapter to be an InternalAdapterInterface.
        final InternalAdapterInterface adapter = (InternalAdapterInterface) MeldeZo.getRegisteredAdapters().get(response.getDisplayManagerName());
        final EventTracker eventTracker = new EventTracker(response);
        if (adapter != null) {
            // Fill is reported before the adapter starts loading, so it marks a matched network,
            // not a loaded ad.
            eventTracker.onFill();
            adapter.setLogging(MeldeZo.isLoggingEnabled());
            adapter.loadRewardedVideo(activity, response.getExtraData(), new InternalFullScreenAdListener(fullScreenAdListener, eventTracker));
        } else {
            // Without a matching adapter, the listener gets an internal error and the error URL is
            // pinged with the unknown-network code.
            fail(AdError.InternalError);
            eventTracker.onError(Response.ERROR_UNKNOWN_NETWORK_IN_RESPONSE);
        }
    }
}
