/*
 * Translates VASTPlayer callbacks into FullScreenAdListener calls. On ready it passes along the
 * owning VastInterstitial, so the SDK can later call show on it.
 */
package com.meldezo.vast;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAdListener;

import org.nexage.sourcekit.util.Utils;
import org.nexage.sourcekit.vast.VASTPlayer;
import org.nexage.sourcekit.vast.activity.VASTActivity;

public class VastInterstitialListener implements VASTPlayer.VASTPlayerListener {

    private VastInterstitial vastInterstitial;
    private FullScreenAdListener listener;

    VastInterstitialListener(@NonNull VastInterstitial vastInterstitial, @NonNull FullScreenAdListener listener) {
        this.vastInterstitial = vastInterstitial;
        this.listener = listener;
    }

    @Override
    public void vastClick(String clickThroughUrl, final Activity activity) {
        // A click without a URL is ignored entirely, and no click is reported.
        if (clickThroughUrl != null) {
            listener.onFullScreenAdClicked();
            // The progress bar is shown while the browser opens and hidden in the callback given
            // to openBrowser. Both steps apply only when the click came from a VASTActivity.
            if (activity instanceof VASTActivity) {
                ((VASTActivity)activity).showProgressBar();
            }
            Utils.openBrowser(activity, clickThroughUrl, new Runnable() {
                @Override
                public void run() {
                    if (activity != null &
                            activity instanceof VASTActivity) {
                        ((VASTActivity)activity).hideProgressBar();
                    }
                }
            });
        }
    }

    @Override
    public void vastComplete() {
        listener.onFullScreenAdCompleted();
    }

    @Override
    public void vastDismiss(boolean finished) {
        // The finished flag from the player is passed through unchanged.
        listener.onFullScreenAdClosed(finished);
    }

    @Override
    public void vastError(int error) {
        // Every player error code, whatever its value, is reported to the listener as a load
        // failure with NoFill.
        listener.onFullScreenAdFailedToLoad(AdError.NoFill);
    }

    @Override
    public void vastReady() {
        listener.onFullScreenAdLoaded(vastInterstitial);
    }

    @Override
    public void vastShown() {
        listener.onFullScreenAdShown();
    }
}
