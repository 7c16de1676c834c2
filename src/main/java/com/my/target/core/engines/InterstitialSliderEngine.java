/*
 * Shows an InterstitialSliderAd whose BannerPack slides are displayed by a SliderPresenter. It
 * uses the same host pattern as InterstitialAdEngine, but for a different ad type. Each host's
 * creation callback keeps a weak host reference, builds the presenter into the container and
 * reports onDisplay. Teardown clears the references and reports onDismiss. The SliderListener
 * handles slide clicks, close taps and slide impressions, and ignores events once the presenter
 * reference is gone. shownBanners is shared across hosts, so each slide's playbackStarted stat is
 * sent at most once per engine.
 */
package com.my.target.core.engines;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.my.target.CollapsibleDialog;
import com.my.target.ClickHandler;
import com.my.target.Logger;
import com.my.target.StatSender;
import com.my.target.ads.InterstitialSliderAd;
import com.my.target.common.MyTargetActivity;
import com.my.target.core.models.banners.BannerData;
import com.my.target.core.presenters.SliderPresenter;
import com.my.target.BannerPack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Engine for interstitial ad format, which uses banner pack and {@link SliderPresenter}
 * Implement handling view-related logic of slider ad format
 */
public final class InterstitialSliderEngine implements CollapsibleDialog.DialogListener, MyTargetActivity.ActivityEngine {

    /**
     * The ad whose listener gets display, click and dismiss events.
     */
    @NonNull
    private final InterstitialSliderAd sliderAd;
    /**
     * The slides handed to every new presenter.
     */
    @NonNull
    private final BannerPack settings;
    /**
     * Holds the slides already reported. It is never cleared, so this engine does not report them
     * again even in a later dialog or activity.
     */
    @NonNull
    private final ArrayList<Object> shownBanners;
    /**
     * Cleared at both teardowns. SliderListener uses it to tell whether events still count.
     */
    @Nullable
    private WeakReference<SliderPresenter> presenterRef;
    @Nullable
    private WeakReference<CollapsibleDialog> dialogRef;
    @Nullable
    private WeakReference<MyTargetActivity> activityRef;

    /**
     * Creates class instance
     *
     * @param sliderAd - InterstitialSlider ad instance
     * @param settings - Banner pack with slides to show
     * @return new InterstitialSliderEngine instance
     */
    @NonNull
    public static InterstitialSliderEngine create(@NonNull InterstitialSliderAd sliderAd, @NonNull BannerPack settings) {
        return new InterstitialSliderEngine(sliderAd, settings);
    }

    private InterstitialSliderEngine(@NonNull InterstitialSliderAd sliderAd, @NonNull BannerPack settings) {
        this.sliderAd = sliderAd;
        this.settings = settings;
        this.shownBanners = new ArrayList<>();
    }

    /**
     * Shows dialog to display ad.
     */
    public final void showDialog(@NonNull Context context) {
        // Only a dialog that is still showing blocks a new one; once dismissed or collected, a new
        // dialog may open.
        CollapsibleDialog dialog = (dialogRef == null) ? null : dialogRef.get();
        // prevent re-showing dialogs
        if ((dialog != null) && dialog.isShowing()) {
            Logger.info("InterstitialSliderAdEngine.showDialog: dialog already showing");
        } else {
            CollapsibleDialog.create(this, context).show();
        }
    }

    /**
     * Closes the ad view
     */
    public final void dismiss() {
        // A live activity is finished first. Otherwise the dialog is closed only if it is still
        // showing, so repeated calls do nothing.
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
    public final void onActivityCreate(@NonNull MyTargetActivity activity, @NonNull Intent intent, @NonNull FrameLayout container) {
        this.activityRef = new WeakReference<>(activity);
        activity.setTheme(android.R.style.Theme_NoTitleBar);
        Window window = activity.getWindow();
        // The activity host is always fullscreen; the dialog host checks the ad's setting instead.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The presenter is in place before onDisplay is reported. This is the reverse of the promo
        // engine, which adds its view after the base class notifies.
        initPresenter(container);
        InterstitialSliderAd.InterstitialSliderAdListener listener = sliderAd.getListener();
        if (listener != null) {
            listener.onDisplay(sliderAd);
        }
    }

    @Override
    public final void onActivityStart() {
    }

    @Override
    public final void onActivityStop() {
    }

    @Override
    public final void onActivityPause() {
    }

    @Override
    public final void onActivityResume() {
    }

    @Override
    public final void onActivityDestroy() {
        // Dropping the presenter reference first makes any late slider events no-ops.
        presenterRef = null;
        activityRef = null;
        InterstitialSliderAd.InterstitialSliderAdListener listener = sliderAd.getListener();
        if (listener != null) {
            listener.onDismiss(sliderAd);
        }
    }

    @Override
    public final boolean onActivityBackPressed() {
        return true; // block back button
    }

    @Override
    public final boolean onActivityOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void onDialogCreated(@NonNull CollapsibleDialog dialog, @NonNull FrameLayout container) {
        this.dialogRef = new WeakReference<>(dialog);
        // Fullscreen in the dialog host is optional and controlled by the ad's setting.
        if (sliderAd.isHideStatusBarInDialog()) {
            dialog.enableFullscreen();
        }

        initPresenter(container);
        InterstitialSliderAd.InterstitialSliderAdListener listener = sliderAd.getListener();
        if (listener != null) {
            listener.onDisplay(sliderAd);
        }
    }

    @Override
    public final void onDialogDismissed() {
        // Cleared before notifying, so showDialog called from onDismiss can open a new dialog.
        this.presenterRef = null;
        this.dialogRef = null;
        InterstitialSliderAd.InterstitialSliderAdListener listener = sliderAd.getListener();
        if (listener != null) {
            listener.onDismiss(sliderAd);
        }
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
    }

    /* creates SliderPresenter and prepare it */
    private void initPresenter(@NonNull FrameLayout container) {
        Context context = container.getContext();
        // The reference is stored before setListener and setSettings, so any callback fired while
        // the presenter takes its settings finds a live presenter.
        SliderPresenter presenter = SliderPresenter.create(context);
        presenterRef = new WeakReference<SliderPresenter>(presenter);
        presenter.setListener(new SliderListener());
        presenter.setSettings(settings);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(presenter.getView(), params);
    }

    /* {@link SliderPresenter.Listener} implementation for handling slider-related events,
       like clicks, etc. */
    private final class SliderListener implements SliderPresenter.Listener {

        @Override
        public void onBannerClick(@NonNull BannerData bannerData) {
            SliderPresenter presenter = (presenterRef == null) ? null : presenterRef.get();
            // handling clicks only while the presenter is still alive
            if (presenter != null) {
                Context context = presenter.getView().getContext();
                // A slide click only handles the click and calls onClick; unlike the promo engine,
                // it never closes the host.
                ClickHandler.getInstance().handleClick(bannerData, context);
                InterstitialSliderAd.InterstitialSliderAdListener listener = sliderAd.getListener();
                if (listener != null) {
                    listener.onClick(sliderAd);
                }
            }
        }

        @Override
        public void onCloseClick() {
            // Only closes the host; onDismiss comes from the teardown callback.
            dismiss();
        }

        @Override
        public void onBannerShown(@NonNull BannerData bannerData) {
            // handling only while the presenter is still alive
            SliderPresenter presenter = (presenterRef == null) ? null : presenterRef.get();
            if (presenter != null) {
                Context context = presenter.getView().getContext();
                // avoid double stating the same banner
                if (!shownBanners.contains(bannerData)) {
                    shownBanners.add(bannerData);
                    StatSender.send(bannerData.getStatHolder().getStats("playbackStarted"), context);
                }
            }
        }
    }
}
