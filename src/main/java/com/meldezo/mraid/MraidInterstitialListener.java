/*
 * Translates MRAIDInterstitial events for one MraidInterstitial into FullScreenAdListener calls
 * for loaded, no-fill, shown, closed and clicked. On hide it also finishes the MraidActivity
 * showing the ad. On a browser click it shows that activity's progress bar until the Runnable
 * given to openBrowser runs. Phone, calendar, video, SMS and picture requests are ignored.
 */
package com.meldezo.mraid;

import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAdListener;

import org.nexage.sourcekit.mraid.MRAIDInterstitial;
import org.nexage.sourcekit.mraid.MRAIDInterstitialListener;
import org.nexage.sourcekit.mraid.MRAIDNativeFeatureListener;
import org.nexage.sourcekit.util.Utils;

public class MraidInterstitialListener implements MRAIDInterstitialListener, MRAIDNativeFeatureListener {
    private FullScreenAdListener fullScreenAdListener;
    private MraidInterstitial mraidInterstitialAd;

    MraidInterstitialListener(@NonNull MraidInterstitial mraidInterstitialAd, @NonNull FullScreenAdListener fullScreenAdListener) {
        this.mraidInterstitialAd = mraidInterstitialAd;
        this.fullScreenAdListener = fullScreenAdListener;
    }

    @Override
    public void mraidInterstitialHide(MRAIDInterstitial mraidInterstitial) {
        // Always passes true, and reports the close before the activity is torn down.
        fullScreenAdListener.onFullScreenAdClosed(true);
        if (mraidInterstitialAd.getShowingActivity() != null) {
            mraidInterstitialAd.getShowingActivity().finish();
            // Passing 0, 0 right after finish suppresses the activity's exit animation.
            mraidInterstitialAd.getShowingActivity().overridePendingTransition(0, 0);
            // Clearing the reference makes a repeated hide skip the finish, and keeps later
            // progress-bar calls away from the finished activity.
            mraidInterstitialAd.setShowingActivity(null);
        }
    }

    @Override
    public void mraidInterstitialLoaded(MRAIDInterstitial mraidInterstitial) {
        // Passes the MraidInterstitial wrapper, not the library object, so the SDK gets the ad
        // whose show() opens MraidActivity.
        fullScreenAdListener.onFullScreenAdLoaded(mraidInterstitialAd);
    }

    @Override
    public void mraidInterstitialNoFill(MRAIDInterstitial mraidInterstitial) {
        fullScreenAdListener.onFullScreenAdFailedToLoad(AdError.NoFill);
    }

    @Override
    public void mraidInterstitialShow(MRAIDInterstitial mraidInterstitial) {
        fullScreenAdListener.onFullScreenAdShown();
    }

    @Override
    public void mraidNativeFeatureCallTel(String url) {

    }

    @Override
    public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {

    }

    @Override
    public void mraidNativeFeatureOpenBrowser(String url, WebView willLeaveApplication) {

        // Both a URL and the WebView are required, because the WebView's context is what opens the
        // browser.
        if (url != null && willLeaveApplication != null) {
            fullScreenAdListener.onFullScreenAdClicked();
            // The activity is null when the ad is not on screen, and then no progress bar is
            // shown.
            if (mraidInterstitialAd.getShowingActivity() != null) {
                mraidInterstitialAd.getShowingActivity().showProgressBar();
            }
            Utils.openBrowser(willLeaveApplication.getContext(), url, new Runnable() {
                @Override
                public void run() {
                    // Checks again when the Runnable runs, since the ad may have been hidden and
                    // the reference cleared in the meantime.
                    if (mraidInterstitialAd.getShowingActivity() != null) {
                        mraidInterstitialAd.getShowingActivity().hideProgressBar();
                    }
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
}
