/*
 * Relays MRAIDView events for one banner to the SDK's BannerListener. Load success goes back to
 * MraidBanner.fillContainer, which attaches the view. No-fill is reported as NoFill, and
 * browser-open requests count as clicks. Phone, calendar, video, SMS, picture, close, expand and
 * resize requests are ignored.
 */
package com.meldezo.mraid;

import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.BannerListener;

import org.nexage.sourcekit.mraid.MRAIDNativeFeatureListener;
import org.nexage.sourcekit.mraid.MRAIDView;
import org.nexage.sourcekit.mraid.MRAIDViewListener;
import org.nexage.sourcekit.util.Utils;

public class MraidBannerListener implements MRAIDNativeFeatureListener, MRAIDViewListener {
    private MraidBanner mraidBanner;
    private BannerListener listener;

    MraidBannerListener(@NonNull MraidBanner mraidBanner, @NonNull BannerListener listener) {
        this.mraidBanner = mraidBanner;
        this.listener = listener;
    }

    @Override
    public void mraidNativeFeatureCallTel(String url) {

    }

    @Override
    public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {

    }

    @Override
    public void mraidNativeFeatureOpenBrowser(String url, WebView x) {
        // Does nothing when there is no URL or the banner has no view yet. The click is reported
        // before the browser is opened.
        if (url != null && mraidBanner.getMraidView() != null) {
            listener.onBannerClicked();
            // A spinner covers the banner while the browser opens, and the Runnable handed to
            // openBrowser removes it.
            Utils.addBannerSpinnerView(mraidBanner.getMraidView());
            Utils.openBrowser(mraidBanner.getMraidView().getContext(), url, new Runnable() {
                @Override
                public void run() {
                    // The view is fetched again when the Runnable runs rather than captured when
                    // the click happens.
                    Utils.hideBannerSpinnerView(mraidBanner.getMraidView());
                }
            });
        }
    }

    @Override
    public void mraidNativeFeaturePlayVideo(String url) {

    }

    @Override
    public void mraidNativeFeatureSendSms(String url) {

    }

    @Override
    public void mraidNativeFeatureStorePicture(String url) {

    }

    @Override
    public void mraidViewClose(MRAIDView arg0) {

    }

    @Override
    public void mraidViewExpand(MRAIDView arg0) {

    }

    @Override
    public void mraidViewLoaded(MRAIDView arg0) {
        // Success handling is delegated so that attaching the view and reporting loaded or failed
        // happen in one place.
        mraidBanner.fillContainer();
    }

    @Override
    public void mraidViewNoFill(MRAIDView arg0) {
        listener.onBannerFailedToLoad(AdError.NoFill);
    }

    @Override
    public boolean mraidViewResize(MRAIDView arg0, int width, int height,
                                   int offsetX, int offsetY) {
        // Always returns false, whatever size and offset are requested.
        return false;
    }
}
