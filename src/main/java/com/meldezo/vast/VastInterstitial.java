/*
 * Full-screen ad backed by a VASTPlayer. load creates the player with precaching on, applies the
 * close time and starts loading the creative. A VastInterstitialListener relays the player's
 * events to the SDK listener. show must run after load, because it uses the player and relay that
 * load creates. It plays only when the player reports its file present, and otherwise reports a
 * show failure.
 */
package com.meldezo.vast;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAd;
import com.meldezo.sdk.FullScreenAdListener;

import org.nexage.sourcekit.util.Video;
import org.nexage.sourcekit.vast.VASTPlayer;

public class VastInterstitial extends FullScreenAd {

    @VisibleForTesting
    VASTPlayer vastPlayer;
    @VisibleForTesting
    VastInterstitialListener vastListener;  // VASTPlayerListener

    private String                  creative;
    private int                     closeTime;
    private boolean                 autoClose;
    private Video.Type              type;
    private FullScreenAdListener    listener;

    VastInterstitial(String                 creative,
                     int                    closeTime,
                     boolean                autoClose,
                     Video.Type             type,
                     @NonNull FullScreenAdListener   listener) {
        this.creative = creative;
        this.closeTime = closeTime;
        this.autoClose = autoClose;
        this.type = type;
        this.listener = listener;
    }

    void load(@NonNull Activity activity) {
        vastPlayer = new VASTPlayer(activity);
        vastPlayer.setPrecache(true);
        vastPlayer.setCloseTime(this.closeTime);
        // The same relay instance is passed to play later, so load and playback events reach one
        // listener.
        vastListener = new VastInterstitialListener(this, listener);
        vastPlayer.loadVideoWithData(this.creative, vastListener);
    }

    @Override
    public void show(@NonNull Activity activity) {
        // vastPlayer is assigned only in load, so show relies on load having run first. checkFile
        // decides between playing and reporting InternalError.
        if (vastPlayer.checkFile()) {
            vastPlayer.play(activity, this.type, this.autoClose, vastListener);
        } else {
            listener.onFullScreenAdFailedToShow(AdError.InternalError);
        }
    }
}
