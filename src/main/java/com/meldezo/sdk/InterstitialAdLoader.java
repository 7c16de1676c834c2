/*
 * Interstitial variant of AdLoader. Failures go to the app's FullScreenAdListener, and each
 * adapter supplies interstitial request parameters. The adapter named in the winning response
 * loads the ad through a listener that tracks clicks, completion and impressions.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class InterstitialAdLoader extends AdLoader {
    private final FullScreenAdListener interstitialListener;

    InterstitialAdLoader(@NonNull Activity activity, @NonNull List<JSONObject> adapters, @NonNull FullScreenAdListener interstitialListener) {
        super(activity, adapters);
        this.interstitialListener = interstitialListener;
    }

    @Override
    void fail(AdError adError) {
        interstitialListener.onFullScreenAdFailedToLoad(adError);
    }

    @Override
    JSONArray getInfo(InternalAdapterInterface adapter, JSONObject adapterProperties) {
        return adapter.getInterstitialRequestInfo(adapterProperties);
    }

    @Override
    void loadAd(@NonNull Activity activity, @NonNull Response response) {
        InternalAdapterInterface adapter = MeldeZo.getRegisteredAdapters().get(response.getDisplayManagerName());
        EventTracker eventTracker = new EventTracker(response);

        if (adapter != null) {
            eventTracker.onFill();
            // The global logging flag is pushed to the adapter just before each interstitial load,
            // so a later setLogging call takes effect on the next load.
            adapter.setLogging(MeldeZo.isLoggingEnabled());
            adapter.loadInterstitial(activity, response.getExtraData(), new InternalFullScreenAdListener(interstitialListener, eventTracker));
        } else {
            // When no adapter is registered for the winning network, the app gets InternalError
            // and the error pixel goes out with code 1001. No fill pixel is sent in this case.
            fail(AdError.InternalError);
            eventTracker.onError("1001");
        }
    }
}
