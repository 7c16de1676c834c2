/*
 * Loads one AppLovin banner for an ad token and places it in the given BannerView. load asks the
 * ad service for the ad. An ApplovinBannerListener, which receives this object, is expected to
 * call fillContainer once an ad arrives. fillContainer then builds the view on the main thread and
 * reports success.
 */
package com.meldezo.applovin;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.meldezo.sdk.BannerListener;
import com.meldezo.sdk.BannerView;

class ApplovinBanner {


    private BannerView bannerView;
    private String adToken;
    private AppLovinSdk appLovinSdk;
    private BannerListener listener;

    ApplovinBanner(@NonNull BannerView bannerView, @NonNull String adToken, @NonNull AppLovinSdk sdk, @NonNull BannerListener bannerListener) {
        this.bannerView = bannerView;
        this.adToken = adToken;
        this.appLovinSdk = sdk;
        this.listener = bannerListener;
    }

    void fillContainer(@NonNull AppLovinAd appLovinAd, @NonNull AppLovinAdClickListener clickListener) {
        // The load callback may come on any thread, but the views must be created and attached on
        // the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Fixed at 50 to match the standard AppLovinAdSize.BANNER used below.
                bannerView.setBannerHeight(50);
                AppLovinAdView banner = new AppLovinAdView(appLovinSdk, AppLovinAdSize.BANNER, bannerView.getContext());
                banner.setAdClickListener(clickListener);
                banner.renderAd(appLovinAd);
                bannerView.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Reported only after the view is attached, so the caller receives a filled
                // container.
                listener.onBannerLoaded(bannerView);
            }
        });

    }

    void load() {
        appLovinSdk.getAdService().loadNextAdForAdToken(adToken, new ApplovinBannerListener(this, listener));
    }
}
