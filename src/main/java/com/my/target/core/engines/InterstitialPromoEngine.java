/*
 * Shows a VideoBanner through a PromoPresenter placed in the host container. Each host's creation
 * callback creates the presenter, and the host lifecycle is passed on to it. Dialog focus and
 * activity pause/resume map to presenter pause/resume, activity stop maps to stop, and either
 * teardown maps to destroy. The PromoListener turns presenter events into click handling, stats,
 * listener calls and dismiss. Every presenter access goes through a weak reference that teardown
 * clears, so events that arrive after teardown are ignored.
 */
package com.my.target.core.engines;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.target.CollapsibleDialog;
import com.my.target.ClickHandler;
import com.my.target.StatSender;
import com.my.target.ads.InterstitialAd;
import com.my.target.common.MyTargetActivity;
import com.my.target.core.models.banners.InterstitialCard;
import com.my.target.core.models.banners.VideoBanner;
import com.my.target.core.presenters.PromoPresenter;
import com.my.target.ExtendedBannerData;

import java.lang.ref.WeakReference;

/**
 * Engine related to {@link InterstitialAdEngine} class, which handles video banners
 * display logic using {@link PromoPresenter}
 */
public final class InterstitialPromoEngine extends InterstitialAdEngine {

    /**
     * The video banner shown by the presenter; its stat holder supplies playbackStarted and the
     * card click stat.
     */
    @NonNull
    private final VideoBanner banner;
    /**
     * Supplies the impression stats and the close-on-click setting used in the click handlers.
     */
    @NonNull
    private final ExtendedBannerData settings;
    /**
     * Set by initPresenter and nulled after destroy. While it is null, lifecycle calls and
     * presenter events do nothing.
     */
    @Nullable
    private WeakReference<PromoPresenter> presenterRef;

    /**
     * @see InterstitialAdEngine#create(InterstitialAd, BaseBanner, ExtendedBannerData)
     */
    @NonNull
    public static InterstitialPromoEngine create(@NonNull InterstitialAd ad,
                                                 @NonNull VideoBanner banner,
                                                 @NonNull ExtendedBannerData settings) {
        return new InterstitialPromoEngine(ad, banner, settings);
    }

    private InterstitialPromoEngine(@NonNull InterstitialAd ad, @NonNull VideoBanner banner,
                                    @NonNull ExtendedBannerData settings) {
        super(ad);
        this.banner = banner;
        this.settings = settings;
    }

    @Override
    public final void onDialogCreated(@NonNull CollapsibleDialog dialog, @NonNull FrameLayout container) {
        super.onDialogCreated(dialog, container);
        // Passes true, so the presenter autoplays in the dialog host. The activity path passes
        // false.
        initPresenter(container, true);
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        // Losing dialog focus pauses playback and regaining it resumes. This has no effect if the
        // presenter is gone.
        if (presenterRef != null) {
            PromoPresenter promoPresenter = presenterRef.get();
            if (promoPresenter != null) {
                if (hasFocus) {
                    promoPresenter.resume();
                } else {
                    promoPresenter.pause();
                }
            }
        }
    }

    @Override
    public final void onDialogDismissed() {
        super.onDialogDismissed();
        if (presenterRef != null) {
            PromoPresenter promoPresenter = presenterRef.get();
            if (promoPresenter != null) {
                // The presenter is destroyed before the reference is dropped, so the PromoListener
                // ignores any later clicks.
                promoPresenter.destroy();
            }
        }
        presenterRef = null;
    }

    @Override
    public final void onActivityCreate(@NonNull MyTargetActivity activity, @NonNull Intent intent, @NonNull FrameLayout container) {
        super.onActivityCreate(activity, intent, container);
        initPresenter(container, false);
    }

    @Override
    public final void onActivityPause() {
        // This activity path matches the dialog's focus handling: pause here, resume in
        // onActivityResume.
        super.onActivityPause();
        if (presenterRef != null) {
            PromoPresenter promoPresenter = presenterRef.get();
            if (promoPresenter != null) {
                promoPresenter.pause();
            }
        }
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        if (presenterRef != null) {
            PromoPresenter promoPresenter = presenterRef.get();
            if (promoPresenter != null) {
                promoPresenter.resume();
            }
        }
    }

    @Override
    public final void onActivityStop() {
        super.onActivityStop();
        if (presenterRef != null) {
            PromoPresenter promoPresenter = presenterRef.get();
            if (promoPresenter != null) {
                // The activity stop maps to presenter stop, not pause.
                promoPresenter.stop();
            }
        }
    }

    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        if (presenterRef != null) {
            PromoPresenter promoPresenter = presenterRef.get();
            if (promoPresenter != null) {
                // Same teardown as the dialog: destroy, then drop the reference.
                promoPresenter.destroy();
            }
        }
        presenterRef = null;
    }

    @Override
    public final boolean onActivityBackPressed() {
        // The presenter decides whether the back press is consumed. Without one, it returns true
        // like the base class.
        if (presenterRef != null) {
            PromoPresenter promoPresenter = presenterRef.get();
            if (promoPresenter != null) {
                return promoPresenter.onBackPressed();
            }
        }
        return true;
    }

    /* create PromoPresenter instance and setup it */
    private void initPresenter(@NonNull ViewGroup container, boolean showTimeouts) {
        // Every call creates a new presenter and replaces presenterRef.
        PromoPresenter presenter = PromoPresenter.create(banner, container.getContext());
        presenterRef = new WeakReference<>(presenter);

        // The flag named showTimeouts is used here as the autoplay setting: true for the dialog
        // host, false for the activity host.
        presenter.setAutoPlay(showTimeouts);
        presenter.setListener(new PromoListener());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(presenter.getView(), params);

        // Both stats are sent once per presenter setup: playbackStarted from the banner's stats
        // and impression from the settings.
        StatSender.send(banner.getStatHolder().getStats("playbackStarted"), container.getContext());

        StatSender.send(settings.getStats("impression"), container.getContext());
    }

    /* {@link PromoPresenter.Listener} implementation to handle actions from it */
    private final class PromoListener implements PromoPresenter.Listener {

        @Override
        public void onBannerClick(VideoBanner videoBanner) {
            // Clicks that arrive after teardown (reference null or collected) are ignored
            // completely.
            PromoPresenter presenter = (presenterRef == null) ? null : presenterRef.get();
            if (presenter != null) {
                Context context = presenter.getView().getContext();
                ClickHandler.getInstance().handleClick(videoBanner, context);
                // Force close requires both no video part and close-on-click. For example, an
                // image-only banner with close-on-click set gives onClick and then dismiss, while
                // a banner with video keeps the host open. This handler sends no click stat
                // itself.
                boolean isForceClose = (videoBanner.getVideoBanner() == null) && settings.isCloseOnClick();
                InterstitialAd.InterstitialAdListener listener = interstitialAd.getListener();
                if (listener != null) {
                    listener.onClick(interstitialAd);
                }
                if (isForceClose) {
                    dismiss();
                }
            }
        }

        @Override
        public void onCardClick(InterstitialCard card) {
            PromoPresenter presenter = (presenterRef == null) ? null : presenterRef.get();
            if (presenter != null) {
                Context context = presenter.getView().getContext();
                ClickHandler.getInstance().handleClick(card, context);

                // Unlike onBannerClick, a card click also sends the banner's click stat.
                StatSender.send(banner.getStatHolder().getStats("click"), context);

                InterstitialAd.InterstitialAdListener listener = interstitialAd.getListener();
                if (listener != null) {
                    listener.onClick(interstitialAd);
                }
                // Decided by the outer banner, not the clicked card, with the same rule as
                // onBannerClick, but only after the listener has been told about the click.
                boolean isForceClose = (banner.getVideoBanner() == null) && settings.isCloseOnClick();
                if (isForceClose) {
                    dismiss();
                }
            }
        }

        @Override
        public void onVideoCompleted() {
            InterstitialAd.InterstitialAdListener listener = interstitialAd.getListener();
            if (listener != null) {
                listener.onVideoCompleted(interstitialAd);
            }
        }

        @Override
        public void onCloseClick() {
            // Only closes the host. onDismiss then comes from the host's teardown callback.
            dismiss();
        }
    }

}
