/*
 * FrameLayout that both hosts a banner and carries its metadata. loadAd starts a BannerAdLoader
 * for this view, and the loader attaches an EventTracker to it. On success, the wrapping listener
 * writes the winning ad id and network name into the view. The app calls trackImpression when the
 * banner is actually displayed.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.List;

import org.json.JSONObject;

public class BannerView extends FrameLayout {
    private String id;
    private String networkName;
    private EventTracker eventListener;
    /**
     * The height is only stored for the app to read; nothing in this class sizes the view with it.
     */
    private int bannerHeight;

    public BannerView(@NonNull Context context) {
        super(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdId() {
        return id;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void loadAd(@NonNull String url, @NonNull List<JSONObject> adapters, @NonNull BannerListener bannerListener) {
        // The view's context must be an Activity, because adapters load with one. Otherwise the
        // listener gets InternalError at once and no request is made.
        if (getContext() instanceof Activity) {
            new BannerAdLoader((Activity) getContext(), this, adapters, bannerListener).load(url);
        } else {
            Log.e("MeldeZo", "You should create BannerView with activity");
            bannerListener.onBannerFailedToLoad(AdError.InternalError);
        }
    }

    void setAdId(String id) {
        this.id = id;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    void setEventTracker(EventTracker eventListener) {
        this.eventListener = eventListener;
    }

    void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void trackImpression() {
        // Until a fill attaches a tracker this does nothing. After that, every call fires the
        // impression URL again.
        if (eventListener != null) {
            eventListener.onImpression();
        }
    }
}
