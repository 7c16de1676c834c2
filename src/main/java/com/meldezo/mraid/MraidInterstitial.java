/*
 * Holds one full-screen MRAID ad, either interstitial or rewarded. prepare builds a preloading
 * MRAIDInterstitial wired to a MraidInterstitialListener. show hands this object and its type to
 * MraidActivity. The listener reads back the showing activity, stored through setShowingActivity,
 * to finish it on hide and to toggle a progress bar on clicks.
 */
package com.meldezo.mraid;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meldezo.sdk.FullScreenAd;
import com.meldezo.sdk.FullScreenAdListener;

import org.nexage.sourcekit.mraid.MRAIDInterstitial;
import org.nexage.sourcekit.util.Video;

/**
 * Mraid full screen ad (interstitial or rewarded video), shown via MraidActivity.
 */
public class MraidInterstitial extends FullScreenAd {
    private String creative;
    private int width;
    private int height;
    /**
     * Null whenever the ad is not on screen; the listener clears it on hide.
     */
    private MraidActivity showingActivity;
    /**
     * Null until prepare has run.
     */
    private MRAIDInterstitial mraidInterstitial;
    private FullScreenAdListener listener;
    private Video.Type type;

    MraidInterstitial(String creative, int width, int height, FullScreenAdListener listener, Video.Type type) {
        this.creative = creative;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.type = type;
    }

    FullScreenAdListener getListener() {
        return listener;
    }

    MRAIDInterstitial getMraidInterstitial() {
        return mraidInterstitial;
    }

    MraidActivity getShowingActivity() {
        return showingActivity;
    }

    void prepare(@NonNull Activity activity) {
        MraidInterstitialListener mraidInterstitialListener = new MraidInterstitialListener(this, listener);
        // Unlike MraidBanner.prepare, no separate load call follows build. Readiness is reported
        // through mraidInterstitialLoaded or mraidInterstitialNoFill.
        mraidInterstitial = new MRAIDInterstitial.builder(activity, creative, width, height)
                .setListener(mraidInterstitialListener)
                .setNativeFeatureListener(mraidInterstitialListener)
                .setPreload(true)
                .build();
    }

    void setShowingActivity(MraidActivity activity) {
        showingActivity = activity;
    }

    @Override
    public void show(@NonNull Activity activity) {
        // The stored type tells MraidActivity whether to present the ad as rewarded or
        // non-rewarded.
        MraidActivity.show(activity, this, type);
    }
}
