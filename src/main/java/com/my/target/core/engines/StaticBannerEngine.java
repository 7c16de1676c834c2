/*
 * Shows a static image banner across the whole host container and closes the host when the image
 * or the close button is tapped. The same view setup runs for the dialog host and the activity
 * host, each time after the base class has registered the host and reported onDisplay. The base
 * class's dismiss does the closing, so the ad's listener gets onDismiss from the host's teardown
 * callback, not from here.
 */
package com.my.target.core.engines;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.target.ClickHandler;
import com.my.target.ImageLayout;
import com.my.target.StatSender;
import com.my.target.ads.InterstitialAd;
import com.my.target.CollapsibleDialog;
import com.my.target.common.MyTargetActivity;
import com.my.target.core.models.banners.BannerData;

/**
 * Engine related to {@link InterstitialAdEngine} class, which handles simple static banners
 * display logic
 */
public final class StaticBannerEngine extends InterstitialAdEngine {

    /**
     * Supplies the images, close icon, age-restriction text, click target and stat holder for the
     * view.
     */
    @NonNull
    private final BannerData bannerModel;

    /**
     * @see InterstitialAdEngine#create(InterstitialAd, BaseBanner, ExtendedBannerData)
     */
    @NonNull
    static StaticBannerEngine create(@NonNull InterstitialAd interstitialAd, @NonNull BannerData bannerModel) {
        return new StaticBannerEngine(interstitialAd, bannerModel);
    }

    private StaticBannerEngine(InterstitialAd interstitialAd, @NonNull BannerData bannerModel) {
        super(interstitialAd);
        this.bannerModel = bannerModel;
    }

    @Override
    public final void onDialogCreated(@NonNull CollapsibleDialog dialog, @NonNull FrameLayout container) {
        super.onDialogCreated(dialog, container);
        // The super call comes first so that dialogRef is set before either click listener can
        // call dismiss.
        setupView(container);
    }

    @Override
    public final void onActivityCreate(@NonNull MyTargetActivity activity, @NonNull Intent intent, @NonNull FrameLayout container) {
        super.onActivityCreate(activity, intent, container);
        setupView(container);
    }

    /* show static image and handle clicks */
    private void setupView(@NonNull final ViewGroup container) {

        // Builds a new layout on every call. It gets both the landscape and the portrait image,
        // and fills the container.
        ImageLayout imageLayout = new ImageLayout(container.getContext());
        imageLayout.setImages(
                bannerModel.getOptimalLandscapeImage(),
                bannerModel.getOptimalPortraitImage(),
                bannerModel.getCloseIcon());
        imageLayout.setAgeRestrictions(bannerModel.getAgeRestrictions());
        container.addView(imageLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // set click listener
        imageLayout.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order per tap: handle the banner click, tell the listener onClick, then close
                // the host. A tap on the image therefore always ends the ad.
                ClickHandler.getInstance().
                        handleClick(bannerModel, v.getContext());
                InterstitialAd.InterstitialAdListener listener = interstitialAd.getListener();
                if (listener != null) {
                    listener.onClick(interstitialAd);
                }
                dismiss();
            }
        });

        imageLayout.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only. No click handling or onClick happens for the close button.
                dismiss();
            }
        });

        // Sent once per view setup, so showing the same engine in two hosts one after the other
        // sends playbackStarted twice.
        StatSender.send(bannerModel.getStatHolder().getStats("playbackStarted"), container.getContext());
    }

}
