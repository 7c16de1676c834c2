/*
 * Base class that every network adapter extends and that MeldeZo instantiates by reflection.
 * Each method has a default, so an adapter overrides only what it supports. By default the
 * request-info methods add nothing, initialize and setLogging do nothing, and every load method
 * fails at once with InternalError. The loaders call the matching request-info method while
 * building the server request. After the server picks this adapter, they call the matching load
 * method with the response's extra data and a wrapping listener that must receive the adapter's
 * outcome.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class InternalAdapterInterface {
    /**
     * Get list of parameters for MeldeZo request for Banner
     *
     * @param adapterProperties adapter properties
     * @return info list of parameters
     */
    @NonNull
    public JSONArray getBannerRequestInfo(@NonNull JSONObject adapterProperties) {
        // An empty array adds no parameters for this adapter to the banner request.
        return new JSONArray();
    }

    /**
     * Get list of parameters for MeldeZo request for Interstitial
     *
     * @param adapterProperties adapter properties
     * @return info list of parameters
     */
    @NonNull
    public JSONArray getInterstitialRequestInfo(@NonNull JSONObject adapterProperties) {
        return new JSONArray();
    }

    /**
     * Get list of parameters for MeldeZo request for Rewarded Video
     *
     * @param adapterProperties adapter properties
     * @return info list of parameters
     */
    @NonNull
    public JSONArray getRewardedVideoRequestInfo(@NonNull JSONObject adapterProperties) {
        return new JSONArray();
    }

    /**
     * Initialize SDK
     *
     * @param activity          activity
     * @param adapterProperties adapter properties
     */
    public void initialize(@NonNull Activity activity, @NonNull JSONObject adapterProperties) {
    }

    /**
     * Load banner
     *
     * @param activity          activity
     * @param bannerView        banner view
     * @param extraData         extra-data from MeldeZo response
     * @param internalAdListener internal callbacks for MeldeZo and Ad Network
     */
    public void loadBanner(@NonNull Activity activity, @NonNull BannerView bannerView, JSONObject extraData, BannerListener internalAdListener) {
        // An adapter without banner support reports InternalError before loadBanner returns. By
        // then the fill pixel has already been sent by the loader.
        internalAdListener.onBannerFailedToLoad(AdError.InternalError);
    }

    /**
     * Load interstitial
     *
     * @param activity            activity
     * @param extraData           extra-data from MeldeZo response
     * @param internalAdListener internal callbacks for MeldeZo and Ad Network
     */
    public void loadInterstitial(@NonNull Activity activity, JSONObject extraData, FullScreenAdListener internalAdListener) {
        // Adapters that do not load interstitials fail in the same immediate way.
        internalAdListener.onFullScreenAdFailedToLoad(AdError.InternalError);
    }

    /**
     * Load rewarded video
     *
     * @param activity            activity
     * @param extraData           extra-data from MeldeZo response
     * @param internalAdListener internal callbacks for MeldeZo and Ad Network
     */
    public void loadRewardedVideo(@NonNull Activity activity, JSONObject extraData, FullScreenAdListener internalAdListener) {
        // Adapters without rewarded video also fail at once with InternalError.
        internalAdListener.onFullScreenAdFailedToLoad(AdError.InternalError);
    }

    /**
     * Enable logging
     *  @param enable enable logging
     *
     */
    public void setLogging(boolean enable) {

    }
}
