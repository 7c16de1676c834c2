/*
 * Connects one InterstitialAd to whichever host shows it. The host is either a CollapsibleDialog
 * that showDialog opens, with this engine as its listener, or a MyTargetActivity that calls the
 * ActivityEngine callbacks. Each host's creation callback stores a weak reference to it, and its
 * teardown callback clears that reference. dismiss uses these references to close whichever host
 * is still alive. Both paths report onDisplay at creation and onDismiss at teardown to the ad's
 * listener when one is set. Subclasses picked by create call these super methods first and then
 * add their own ad view to the container.
 */
package com.my.target.core.engines;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.my.target.CollapsibleDialog;
import com.my.target.Logger;
import com.my.target.ads.InterstitialAd;
import com.my.target.common.MyTargetActivity;
import com.my.target.core.models.banners.BaseBanner;
import com.my.target.core.models.banners.MraidBanner;
import com.my.target.core.models.banners.VideoBanner;
import com.my.target.core.models.banners.BannerData;
import com.my.target.ExtendedBannerData;

import java.lang.ref.WeakReference;

/**
 * Base handling class of View-related engines for interstitial ad format.
 * Handles common logic of interaction the interstitial ad View with UI - MyTargetActivity
 * and CollapsibleDialog
 */
abstract public class InterstitialAdEngine implements CollapsibleDialog.DialogListener,
        MyTargetActivity.ActivityEngine {

    /**
     * The ad whose listener gets display, click and dismiss events; fixed for the engine's
     * lifetime.
     */
    @NonNull
    protected final InterstitialAd interstitialAd;
    /**
     * Weak, so a closed dialog is not kept alive. It is null before onDialogCreated and after
     * onDialogDismissed, and get() may also return null once the dialog is collected.
     */
    private
    @Nullable
    WeakReference<CollapsibleDialog> dialogRef;
    /**
     * Weak for the same reason. It is set in onActivityCreate and cleared in onActivityDestroy,
     * and dismiss checks it before the dialog.
     */
    private
    @Nullable
    WeakReference<MyTargetActivity> activityRef;

    /**
     * Constructor for child classes
     *
     * @param interstitialAd - related ad instance
     */
    InterstitialAdEngine(@NonNull InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    /**
     * Creates instance of implemented class depending on the banner instance type
     *
     * @param interstitialAd - ad instance
     * @param banner         - Banner model
     * @param settings       - general ad settings
     * @return new instance or null
     */
    @Nullable
    public static InterstitialAdEngine create(@NonNull InterstitialAd interstitialAd,
                                              @NonNull BaseBanner banner,
                                              @NonNull ExtendedBannerData settings) {

        // Checks run in this order, so a banner that is a VideoBanner gets the promo engine even
        // if it also matches a later type. A banner that matches none gives null, which the caller
        // must handle.
        if (banner instanceof VideoBanner) {
            return InterstitialPromoEngine.create(interstitialAd, (VideoBanner) banner, settings);
        }
        if (banner instanceof MraidBanner) {
            return InterstitialMraidEngine.create(interstitialAd, (MraidBanner) banner, settings);
        }
        if (banner instanceof BannerData) {
            return StaticBannerEngine.create(interstitialAd, (BannerData) banner);
        }
        return null;
    }

    /**
     * Shows dialog to display ad.
     */
    public final void showDialog(@NonNull Context context) {

        // Blocks a second dialog only while the remembered one is still showing; a dismissed or
        // collected dialog lets a new one open.
        CollapsibleDialog dialog = (dialogRef == null) ? null : dialogRef.get();
        if ((dialog != null) && dialog.isShowing()) {
            Logger.info("InterstitialAdEngine.showDialog: dialog already showing");
        } else {
            CollapsibleDialog.create(this, context).show();
        }
    }

    /**
     * Closes the dialog.
     */
    public final void dismiss() {
        // A live activity wins over a dialog. The dialog is closed only if it is still showing, so
        // a repeated call, or a call with no host, does nothing.
        MyTargetActivity activity = (activityRef == null) ? null : activityRef.get();
        if (activity != null) {
            activity.finish();
        } else {
            CollapsibleDialog dialog = (dialogRef == null) ? null : dialogRef.get();
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityCreate(@NonNull MyTargetActivity activity, @NonNull Intent intent, @NonNull FrameLayout container) {
        this.activityRef = new WeakReference<>(activity);
        // Theme and fullscreen flag are applied here, before subclasses add their view, because
        // they call this method first. The activity host is always fullscreen.
        activity.setTheme(android.R.style.Theme_NoTitleBar);
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        InterstitialAd.InterstitialAdListener listener = interstitialAd.getListener();
        if (listener != null) {
            listener.onDisplay(interstitialAd);
        }
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityDestroy() {
        // Once cleared, a later dismiss falls through to the dialog branch.
        activityRef = null;
        InterstitialAd.InterstitialAdListener listener = interstitialAd.getListener();
        if (listener != null) {
            listener.onDismiss(interstitialAd);
        }
    }

    @Override
    public boolean onActivityBackPressed() {
        // Default for engines without a presenter. The promo engine overrides it to let its
        // presenter decide.
        return true;
    }

    @Override
    public boolean onActivityOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onDialogCreated(@NonNull CollapsibleDialog dialog, @NonNull FrameLayout container) {
        this.dialogRef = new WeakReference<>(dialog);

        // Only the dialog host makes fullscreen optional, based on the ad's setting.
        if (interstitialAd.isHideStatusBarInDialog()) {
            dialog.enableFullscreen();
        }
        // notifying user about display
        InterstitialAd.InterstitialAdListener listener = interstitialAd.getListener();
        if (listener != null) {
            listener.onDisplay(interstitialAd);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onDialogDismissed() {
        // Cleared before notifying, so showDialog called from onDismiss is not blocked by this
        // dialog.
        this.dialogRef = null;
        // notifying user that view had been dismissed
        InterstitialAd.InterstitialAdListener listener = interstitialAd.getListener();
        if (listener != null) {
            listener.onDismiss(interstitialAd);
        }
    }

}
