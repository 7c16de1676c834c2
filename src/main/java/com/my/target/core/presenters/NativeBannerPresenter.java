/*
 * Shows one or more promo card ads inside a fixed-size container and rotates between them on
 * timers. load() builds a view per banner and puts it in the visible flipper; loadPending() builds
 * the next ad's views in the background flipper. switchBanner() either swaps the pending ad in or
 * moves to the next card. It is driven by the delayed SwitchTask, by the cards' last-slide
 * callback and by loadPending() itself. The view lists and banner lists are kept parallel by
 * index, and the two flags decide whether a switch happens now or waits for the displayed card to
 * finish.
 */
package com.my.target.core.presenters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.my.target.AspectImageView;
import com.my.target.CardStyle;
import com.my.target.FixedSizeFrameLayout;
import com.my.target.Logger;
import com.my.target.PromoCardData;
import com.my.target.SlidingCardView;
import com.my.target.StandardBannerView;
import com.my.target.TextActionHost;
import com.my.target.ViewHelper;
import com.my.target.BannerFlipper;
import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.SimpleBanner;

import java.util.ArrayList;
import java.util.List;

public final class NativeBannerPresenter implements BannerPresenter {

    @NonNull
    private final BannerFlipper flipper;
    @NonNull
    private final SwitchTask switchTask;
    @NonNull
    private final Context context;

    /**
     * Views of the shown ad, in the same order as currentBanners, so an index from the flipper
     * selects both a view and its banner.
     */
    @NonNull
    private final ArrayList<TextActionHost> currentViews = new ArrayList<>();
    /**
     * Views built for the next ad by loadPending(); they are moved into currentViews only by
     * switchBanner().
     */
    @NonNull
    private final ArrayList<TextActionHost> pendingViews = new ArrayList<>();
    @NonNull
    private final List<SimpleBanner> currentBanners = new ArrayList<>();
    @NonNull
    private final List<SimpleBanner> pendingBanners = new ArrayList<>();

    @Nullable
    private Listener listener;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private PromoCardData currentBanner;
    @Nullable
    private PromoCardData pendingBanner;

    private int currentTimeout;
    private long remainingTime;
    private long lastSlideTime;
    private long startTime;
    private long totalDuration;
    /**
     * Refresh time of the current ad in seconds; totalDuration is derived from it in milliseconds
     * and counts down from startTime.
     */
    private int sectionDuration;

    /**
     * Set when a switch is due while the displayed card reports isVisible();
     * AfterLastSlideListener performs the switch later.
     */
    private boolean switchRequested;
    /**
     * True while a pending ad waits in the background flipper; it makes the next switchBanner()
     * call swap ads instead of advancing.
     */
    private boolean switchPending;

    @NonNull
    private final ViewHelper styleHelper;
    @VisibleForTesting
    static long animationDuration = 400;

    /**
     * Static and shared by all presenters; the first load() of a rotating format creates it on the
     * calling thread's Looper, and every delayed switch is posted through it.
     */
    @Nullable
    private static Handler handler;

    @NonNull
    private final FixedSizeFrameLayout container;
    @NonNull
    private final String adType;

    /**
     * Wires the flipper's slide-end callback before any banners are added, so every change of the
     * displayed banner reaches SlideChangeListener.
     */
    private NativeBannerPresenter(@NonNull String adType, @NonNull Context context) {
        this.context = context;
        this.container = new FixedSizeFrameLayout(context);
        flipper = new BannerFlipper(context);
        flipper.setAnimationEndListener(new SlideChangeListener());
        container.addView(flipper);
        this.adType = adType;
        styleHelper = ViewHelper.from(context);
        switchTask = new SwitchTask();
    }

    @NonNull
    public static NativeBannerPresenter create(@NonNull String adType, @NonNull Context context) {
        return new NativeBannerPresenter(adType, context);
    }

    public static long getAnimationDuration() {
        return animationDuration;
    }

    @Override
    public void load(@NonNull PromoCardData promoCardData) {
        // Stays hidden until start() makes it visible.
        flipper.setVisibility(View.GONE);
        currentBanners.addAll(promoCardData.getBanners());
        if (!currentBanners.isEmpty()) {
            currentBanner = promoCardData;
            // Styles whatever views are already in currentViews; the branches below style the
            // views they build as well.
            applyStyle(promoCardData.getStyle(), currentViews, styleHelper);
            SimpleBanner banner = currentBanners.get(0);
            // The standard 300x250 format shows a single static banner without rotation
            if (adType.equals("standard_300x250")) {
                StandardBannerView standardBannerView = new StandardBannerView(context);
                currentViews.add(standardBannerView);
                applyStyle(promoCardData.getStyle(), currentViews, styleHelper);
                bindBanner(currentBanners.get(0), standardBannerView);
                flipper.setBanners(currentViews);
                applyAnimationType(promoCardData);
            } else {
                // Only rotating formats get a Handler and timers. For standard_300x250
                // totalDuration stays 0 and no SwitchTask is ever posted.
                if (handler == null) handler = new Handler();
                this.startTime = System.currentTimeMillis();
                this.sectionDuration = promoCardData.getRefreshTime();
                // The refresh time is in seconds, so a refresh time of 30 gives a total duration
                // of 30000 ms.
                totalDuration = sectionDuration * 1000;
                for (SimpleBanner sharedCard : currentBanners) {
                    SlidingCardView sharedCardHorizontalView = new SlidingCardView(adType, context);
                    sharedCardHorizontalView.setAfterLastSlideListener(new AfterLastSlideListener());
                    bindBanner(sharedCard, sharedCardHorizontalView);
                    currentViews.add(sharedCardHorizontalView);
                }
                applyAnimationType(promoCardData);
                applyStyle(promoCardData.getStyle(), currentViews, styleHelper);
                flipper.setBanners(currentViews);
                currentTimeout = banner.getTimeout();
                // The first card's timeout is also in seconds; a timeout of 5 schedules SwitchTask
                // after 5000 ms.
                startTimer(currentTimeout * 1000);
                startCurrent();
            }
        }
    }

    @Override
    public void loadPending(@NonNull PromoCardData promoCardData) {
        // Both pending lists are reset here, and switchBanner() clears them after each swap.
        pendingViews.clear();
        pendingBanners.clear();
        pendingBanners.addAll(promoCardData.getBanners());
        if (!pendingBanners.isEmpty()) {
            pendingBanner = promoCardData;
            for (SimpleBanner sharedCard : pendingBanners) {
                SlidingCardView sharedCardHorizontalView = new SlidingCardView(adType, context);
                sharedCardHorizontalView.setAfterLastSlideListener(new AfterLastSlideListener());
                bindBanner(sharedCard, sharedCardHorizontalView);
                pendingViews.add(sharedCardHorizontalView);
            }
            // Pending views wait in the background flipper until the switch
            ViewFlipper backgroundFlipper = flipper.getBackgroundFlipper();
            backgroundFlipper.removeAllViews();
            for (TextActionHost pendingView : pendingViews) {
                backgroundFlipper.addView(pendingView.getView());
            }
            applyAnimationType(pendingBanner);
            applyStyle(pendingBanner.getStyle(), pendingViews, styleHelper);
            // Set before the timing check below, so a switchBanner() call made right away takes
            // the swap branch.
            switchPending = true;
            int currentViewInd = flipper.getDisplayedBannerNumber();
            // If the displayed card reports isVisible(), the swap is deferred until its last slide
            // through AfterLastSlideListener.
            if (currentViewInd < currentViews.size() && currentViews.get(currentViewInd).isVisible()) {
                switchRequested = true;
            } else {
                long duration;
                if (currentViewInd < currentBanners.size()) {
                    // Time left on the current card. With a timeout of 10 and 4000 ms since
                    // lastSlideTime, the swap is posted after 6000 ms; if the time is already used
                    // up, the swap happens at once.
                    duration = (currentBanners.get(currentViewInd)
                            .getTimeout() * 1000) - (System.currentTimeMillis() - lastSlideTime);
                } else {
                    duration = 0;
                }
                if (duration <= 0) switchBanner();
                else if (handler != null) {
                    handler.postDelayed(switchTask, duration);
                }
            }
        }

    }

    @Override
    public void start() {
        flipper.setVisibility(View.VISIBLE);
        int currentBannerInd = flipper.getDisplayedBannerNumber();
        if (currentBannerInd >= 0 && currentBannerInd < currentBanners.size()) {
            if (listener != null) {
                listener.onBannerClick(currentBanners.get(currentBannerInd));
            }
        }
    }

    @Override
    public void stop() {
        flipper.setVisibility(View.GONE);
        Logger.debug("Stop native banner");
        stopCurrent();
        cancelTimer();
        // Both flippers are emptied and both flags cleared, so no deferred or pending switch
        // survives a stop.
        flipper.getCurrentFlipper().removeAllViews();
        flipper.getBackgroundFlipper().removeAllViews();
        switchRequested = false;
        switchPending = false;
    }

    @Override
    public void pause() {
        Logger.debug("Pause native banner");
        if (!adType.equals("standard_300x250")) {
            if (!flipper.isAnimating()) {
                // Saves how much of the current card's timeout is left so resume() can continue
                // from it. While a slide animation runs, it keeps the value SlideChangeListener
                // last stored.
                remainingTime = (currentTimeout * 1000) - (System.currentTimeMillis() - lastSlideTime);
            }
            cancelTimer();
        }
        stopCurrent();
    }

    @Override
    public void resume() {
        Logger.debug("Resume native banner");
        if (!adType.equals("standard_300x250")) {
            // Cancelled first so that resuming twice does not leave two SwitchTask posts queued.
            cancelTimer();
            startTimer(remainingTime);
            lastSlideTime -= (currentTimeout * 1000) - remainingTime;
        }
        startCurrent();
    }

    @Override
    public void destroy() {
        stop();
    }

    @NonNull
    @Override
    public FixedSizeFrameLayout getContainer() {
        return container;
    }

    @Override
    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * Applies one card style to every view in the list: text colours, bold or normal faces,
     * backgrounds, the age-restriction badge and the CTA button. Description and disclaimer views
     * are optional and skipped when null.
     */
    private static void applyStyle(@NonNull CardStyle style, @NonNull List<TextActionHost> views, @NonNull ViewHelper viewHelper) {
        for (TextActionHost view : views) {
            view.getTitleTextView().setTextColor(style.getTitleColor());
            if (style.isTitleBold()) view.getTitleTextView().setTypeface(null, Typeface.BOLD);
            else view.getTitleTextView().setTypeface(null, Typeface.NORMAL);
            view.getDomainTextView().setTextColor(style.getDomainColor());
            if (style.isDomainBold()) view.getDomainTextView().setTypeface(null, Typeface.BOLD);
            else view.getDomainTextView().setTypeface(null, Typeface.NORMAL);
            view.getRatingTextView().setTextColor(style.getVotesColor());
            if (style.isVotesBold()) {
                view.getRatingTextView().setTypeface(null, Typeface.BOLD);
            } else {
                view.getRatingTextView().setTypeface(null, Typeface.NORMAL);
            }
            view.setSize(style.getBackgroundColor(), style.getBackgroundTouchColor());
            view.getAgeRestrictionsView().setTextColor(style.getAgeRestrictionsTextColor());
            view.getAgeRestrictionsView().setBorder(1, style.getAgeRestrictionsBorderColor());
            view.getAgeRestrictionsView().setBackgroundColor(style.getAgeRestrictionsBackgroundColor());
            // The CTA background gets a 2 dp corner radius together with its normal and pressed
            // colours.
            ViewHelper.setRoundedBackground(view.getCtaButton(), style.getCtaButtonColor(), style.getCtaButtonTouchColor(), viewHelper.dpToPixels(2));
            view.getCtaButton().setTextColor(style.getCtaButtonTextColor());
            if (style.isCtaButtonTextBold()) {
                view.getCtaButton().setTypeface(null, Typeface.BOLD);
            } else {
                view.getCtaButton().setTypeface(null, Typeface.NORMAL);
            }
            TextView descriptionTextView = view.getDescriptionTextView();
            if (descriptionTextView != null) {
                descriptionTextView.setTextColor(style.getDescriptionColor());
                if (style.isDescriptionBold())
                    descriptionTextView.setTypeface(null, Typeface.BOLD);
                else descriptionTextView.setTypeface(null, Typeface.NORMAL);
            }
            TextView disclaimerTextView = view.getDisclaimerTextView();
            if (disclaimerTextView != null) {
                disclaimerTextView.setTextColor(style.getDisclaimerColor());
                if (style.isDisclaimerBold())
                    disclaimerTextView.setTypeface(null, Typeface.BOLD);
                else disclaimerTextView.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Copies a banner's texts, images, rating and media into one view and attaches a click
     * listener. Type "banner" fills only the banner image; other types fill the icon and the main
     * image. Null images or image views are skipped.
     */
    private void bindBanner(@NonNull SimpleBanner item, @NonNull TextActionHost sharedCardHorizontalViewBase) {
        String title = item.getTitle();
        TextView descrTextView = sharedCardHorizontalViewBase.getDisclaimerTextView();
        if (descrTextView != null) descrTextView.setText(item.getDisclaimer());
        TextView sponsoredTextView = sharedCardHorizontalViewBase.getDescriptionTextView();
        if (sponsoredTextView != null) {
            sponsoredTextView.setText(item.getDescription());
        }
        sharedCardHorizontalViewBase.getTitleTextView().setText(title);
        sharedCardHorizontalViewBase.getCtaButton().setText(item.getCtaText());
        // The age-restriction badge is hidden when the banner has no age text, so an empty value
        // leaves no blank badge.
        if (TextUtils.isEmpty(item.getAgeRestrictions())) {
            sharedCardHorizontalViewBase.getAgeRestrictionsView().setVisibility(View.GONE);
        } else {
            sharedCardHorizontalViewBase.getAgeRestrictionsView().setVisibility(View.VISIBLE);
            sharedCardHorizontalViewBase.getAgeRestrictionsView().setText(item.getAgeRestrictions());
        }
        sharedCardHorizontalViewBase.getDomainTextView().setText(item.getDomain());
        ImageData image = item.getImage();
        if ("banner".equals(item.getType())) {
            AspectImageView bannerImageView = sharedCardHorizontalViewBase.getBannerImage();
            if (null != image && null != bannerImageView) {
                bannerImageView.setImageData(image);
            }
        } else {
            ImageData icon = item.getIcon();
            if (icon != null) {
                sharedCardHorizontalViewBase.getIconImage().setImageData(icon);
            }
            AspectImageView aspectImageView = sharedCardHorizontalViewBase.getMainImage();
            if (null != image && null != aspectImageView) {
                aspectImageView.setImageData(image);
            }
        }
        sharedCardHorizontalViewBase.getRatingTextView().setText(String.valueOf(item.getVotes()));
        sharedCardHorizontalViewBase.getStarsRatingView().setRating(item.getRating());
        sharedCardHorizontalViewBase.setMediaContent(item);
        // A new listener is made for each bound view, and the field keeps only the most recent
        // one.
        clickListener = new BannerClickListener();
        sharedCardHorizontalViewBase.bindCallToAction(item.getClickArea(),
                item.getType().equals("banner"), clickListener);
    }

    /**
     * Stops the card the flipper currently shows; an index past the view list, for example after
     * stop() emptied the flippers, does nothing.
     */
    private void stopCurrent() {
        int currentViewInd = flipper.getDisplayedBannerNumber();
        if (currentViewInd < currentViews.size()) {
            currentViews.get(currentViewInd).stop();
        }
    }

    private void startCurrent() {
        int currentViewInd = flipper.getDisplayedBannerNumber();
        if (currentViewInd < currentViews.size()) {
            currentViews.get(currentViewInd).start();
        }
    }

    /**
     * Also records lastSlideTime, which pause() and loadPending() use to work out how much of the
     * timeout has passed.
     */
    private void startTimer(long duration) {
        if (!adType.equals("standard_300x250")) {
            lastSlideTime = System.currentTimeMillis();
            if (handler != null) {
                handler.postDelayed(switchTask, duration);
            }
        }
    }

    private void cancelTimer() {
        if (!adType.equals("standard_300x250") && handler != null) {
            handler.removeCallbacks(switchTask);
        }
    }

    private void applyAnimationType(@Nullable PromoCardData promoCardData) {
        if (promoCardData != null) {
            int animationType = promoCardData.getAnimationType();
            flipper.setAnimationType(animationType);
        }
    }

    /**
     * Swaps in the pending ads if there are any, otherwise advances to the next banner
     * or loops back to the first one.
     *
     * @return true if the displayed banner was changed
     */
    private boolean switchBanner() {
        // Counts the section time down from startTime; with a refresh time of 30 and 12000 ms
        // elapsed this gives 18000. Once it reaches zero or below, it is not recomputed until a
        // new ad is swapped in.
        if (totalDuration > 0) {
            totalDuration = (sectionDuration * 1000) - (System.currentTimeMillis() - startTime);
        }
        if (switchPending) {
            // If the pending state is incomplete, the flag is dropped and the call runs again
            // through the rotation branches; the recursion ends because switchPending is now
            // false.
            if (pendingBanners.isEmpty() || pendingBanner == null || pendingViews.isEmpty() || flipper.getBackgroundFlipper().getChildCount() == 0) {
                Logger.debug("something gone wrong on the new ad switching");
                switchPending = false;
                return switchBanner();
            }
            // The old views are stopped and the timer cancelled before the lists are replaced, so
            // no old card keeps playing and no stale SwitchTask fires against the new ad.
            stopCurrent();
            cancelTimer();
            currentBanner = pendingBanner;
            currentBanners.clear();
            currentBanners.addAll(pendingBanners);
            for (TextActionHost sharedCardHorizontalViewBase : currentViews) {
                sharedCardHorizontalViewBase.stop();
            }
            currentViews.clear();
            currentViews.addAll(pendingViews);
            pendingBanner = null;
            pendingViews.clear();
            pendingBanners.clear();
            // Brings the background flipper, which already holds the pending views, to the front.
            flipper.toggleFlipper();
            currentTimeout = currentBanners.get(0).getTimeout();
            if (currentBanner != null) {
                startTime = System.currentTimeMillis();
                sectionDuration = currentBanner.getRefreshTime();
                totalDuration = sectionDuration * 1000;
            }
            startTimer(currentTimeout * 1000);
            switchPending = false;
            switchRequested = false;
            return true;
        } else if (flipper.isLastBanner()) {
            // On the last card: when the section time has run out the listener hears
            // onSlideTimeout; otherwise, unless the card reports isVisible(), another switch is
            // posted after the remaining section time.
            if (totalDuration <= 0) {
                if (listener != null) {
                    listener.onSlideTimeout();
                }
            } else if (!isCurrentCompleted() && handler != null) {
                handler.postDelayed(switchTask, totalDuration);
            }
            // Only ads with loop rotation go back to the first card. Without it the method returns
            // false and the display stays on the last card.
            if (currentBanner != null && currentBanner.isLoopRotation()) {
                cancelTimer();
                currentViews.get(0).destroy();
                flipper.resetToFirstBanner();
                this.switchRequested = false;
                if(currentBanners.size() > 0) {
                    currentTimeout = currentBanners.get(0).getTimeout();
                    startTimer(currentTimeout * 1000);
                }
                return true;
            }
        } else {
            // Index of the card about to be shown; it must still be below both list sizes before
            // it is used on either list.
            int currentViewInd = flipper.getDisplayedBannerNumber() + 1;
            switchRequested = false;
            stopCurrent();
            if (currentViewInd < currentViews.size()) {
                currentViews.get(currentViewInd).destroy();
            }
            flipper.showNextBanner();
            if (currentViewInd < currentBanners.size()) {
                cancelTimer();
                currentTimeout = currentBanners.get(currentViewInd).getTimeout();
                startTimer(currentTimeout * 1000);
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the index straight from the current flipper and returns the displayed view's
     * isVisible(); an index out of range counts as false.
     */
    private boolean isCurrentCompleted() {
        int currentViewInd = flipper.getCurrentFlipper().getDisplayedChild();
        if (currentViewInd >= 0 && currentViewInd < currentViews.size()) {
            return currentViews.get(currentViewInd).isVisible();
        }
        return false;
    }

    /**
     * Runs when a card's timeout expires. It switches right away unless the displayed card reports
     * isVisible(), in which case it only sets switchRequested.
     */
    private final class SwitchTask implements Runnable {
        @Override
        public void run() {
            if (isCurrentCompleted()) {
                switchRequested = true;
            } else {
                switchBanner();
            }
        }
    }

    /**
     * Called by a card after its last slide; the switch happens here only if one was deferred, and
     * the result tells the card whether the display changed.
     */
    private final class AfterLastSlideListener implements SlidingCardView.OnLastSlideListener {

        @Override
        public boolean onAfterLastSlide() {
            if (switchRequested) {
                return switchBanner();
            }
            return false;
        }
    }

    /**
     * Runs after each slide animation. It drops background views that no pending swap needs,
     * restarts the timeout bookkeeping for the new card, reports the card and starts its view.
     */
    private final class SlideChangeListener implements BannerFlipper.AnimationEndListener {
        @Override
        public void onBannerChanged(int currentViewInd) {
            if (!switchPending && flipper.getBackgroundFlipper().getChildCount() > 0) {
                flipper.getBackgroundFlipper().removeAllViews();
            }
            lastSlideTime = System.currentTimeMillis();
            if (currentViewInd >= 0) {
                if (currentViewInd < currentBanners.size()) {
                    SimpleBanner banner = currentBanners.get(currentViewInd);
                    if (banner != null) {
                        int timeout = banner.getTimeout();
                        // Resets the saved remaining time to the full timeout, so a pause before
                        // any time is measured resumes with the whole timeout.
                        remainingTime = timeout * 1000;
                        if (listener != null) {
                            listener.onBannerClick(banner);
                        }
                    }
                }
                if (currentViewInd < currentViews.size()) {
                    currentViews.get(currentViewInd).start();
                }
            }
        }
    }

    /**
     * Reports a click on whichever banner is displayed when the click happens, passing a null id
     * through the two-argument onBannerClick.
     */
    private final class BannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int currentBannerInd = flipper.getDisplayedBannerNumber();
            if (currentBannerInd >= 0 && currentBannerInd < currentBanners.size()) {
                if (listener != null) {
                    listener.onBannerClick(currentBanners.get(currentBannerInd), null);
                }
            }
        }
    }
}
