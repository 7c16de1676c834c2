/*
 * Manages one banner load. prepare builds a preloading MRAIDView whose callbacks go to
 * MraidBannerListener and starts loading it. When the view reports loaded, fillContainer attaches
 * it to the BannerView and reports success to the BannerListener. prepare must run first;
 * otherwise fillContainer finds no view and reports an internal error.
 */
package com.meldezo.mraid;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.widget.FrameLayout;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.BannerListener;
import com.meldezo.sdk.BannerView;

import org.nexage.sourcekit.mraid.MRAIDView;

public class MraidBanner {
    private String creative;
    private int height;
    private int width;
    /**
     * Null until prepare runs.
     */
    @VisibleForTesting MRAIDView mraidView;
    private BannerListener listener;
    private BannerView bannerView;

    MraidBanner(@NonNull BannerView bannerView, String creative, int width, int height, BannerListener listener) {
        this.bannerView = bannerView;
        this.creative = creative;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    /**
     * Attaches only a view that has no parent yet. Calling before prepare, or again after the view
     * is already attached, reports InternalError instead, which also avoids addView throwing on a
     * child that already has a parent.
     */
    void fillContainer() {
        if (mraidView != null
                && mraidView.getParent() == null) {
            mraidView.show();
            // The view fills the whole container; width and height only size the creative in the
            // builder.
            bannerView.addView(mraidView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            listener.onBannerLoaded(bannerView);
        } else {
            listener.onBannerFailedToLoad(AdError.InternalError);
        }
    }

    MRAIDView getMraidView() {
        return mraidView;
    }

    void prepare(Activity activity) {
        // One object serves as both the view listener and the native-feature listener.
        MraidBannerListener interstitialListener = new MraidBannerListener(this, listener);
        mraidView = new MRAIDView.builder(activity, creative, width, height)
            .setListener(interstitialListener)
            .setNativeFeatureListener(interstitialListener)
            .setPreload(true)
            .build();
        // Loading begins only here; the result arrives through mraidViewLoaded or mraidViewNoFill.
        mraidView.load();
    }
}
