/*
 * Shows a rotating set of banner views with animated transitions. A main ViewFlipper holds two
 * inner flippers, one shown and one hidden, so a new banner set can be loaded into the hidden one
 * and swapped in with toggleFlipper. Transitions set the animating flag, and the in-animation's
 * end handler records the displayed child and notifies the AnimationEndListener before clearing
 * the flag.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.my.target.core.presenters.NativeBannerPresenter;

import java.util.ArrayList;

public final class BannerFlipper extends FrameLayout {
    /**
     * Index of the shown inner flipper, 0 or 1; getCurrentFlipper and getBackgroundFlipper both
     * derive from it, and toggleFlipper keeps it in step with mainFlipper's displayed child.
     */
    private int currentFlipperIndex;
    @NonNull
    private final ViewFlipper mainFlipper;
    @NonNull
    private final ViewFlipper firstFlipper;
    @NonNull
    private final ViewFlipper secondFlipper;
    /**
     * Assigned only when an in-animation ends, so it can lag behind the flipper while a transition
     * runs.
     */
    private int displayedBannerNumber;
    /**
     * Set true by showNextBanner and resetToFirstBanner and cleared only in the in-animation end
     * handler.
     */
    private boolean animating;
    @Nullable
    private AnimationEndListener animationEndListener;
    @NonNull
    private final AnimationEndHandler animationEndHandler;

    public BannerFlipper(@NonNull final Context context) {
        super(context, null, 0);
        mainFlipper = new ViewFlipper(context);
        firstFlipper = new ViewFlipper(context);
        secondFlipper = new ViewFlipper(context);
        mainFlipper.addView(firstFlipper);
        mainFlipper.addView(secondFlipper);
        currentFlipperIndex = 0;
        addView(mainFlipper);
        animationEndHandler = new AnimationEndHandler();
    }

    /**
     * Replaces the children of the shown flipper, not the hidden one; each host's root view fills
     * the flipper.
     */
    public final void setBanners(@NonNull final ArrayList<TextActionHost> textActionHosts) {
        final ViewFlipper flipper = getCurrentFlipper();
        flipper.removeAllViews();

        for (TextActionHost tactionHost : textActionHosts) {
            flipper.addView(tactionHost.getRootView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Switches mainFlipper and the index together; the in and out animations set on mainFlipper
     * play for this switch too.
     */
    public final void toggleFlipper() {
        if (currentFlipperIndex == 0) {
            mainFlipper.setDisplayedChild(1);
            currentFlipperIndex = 1;
        } else {
            mainFlipper.setDisplayedChild(0);
            currentFlipperIndex = 0;
        }
    }

    @NonNull
    public final ViewFlipper getCurrentFlipper() {
        return (currentFlipperIndex == 0) ? firstFlipper : secondFlipper;
    }

    @NonNull
    public final ViewFlipper getBackgroundFlipper() {
        return currentFlipperIndex == 0 ? secondFlipper : firstFlipper;
    }

    public final int getDisplayedBannerNumber() {
        return displayedBannerNumber;
    }

    // 0 - fade, 2 - horizontal slide, anything else - the default flip animation
    public final void setAnimationType(final int animationType) {

        Animation animationIn;
        if (animationType == 0) {
            animationIn = new AlphaAnimation(0, 1);
            // Fade transitions run 10 ms, and the outgoing fade waits a 10 ms start offset, so the
            // two fades do not overlap.
            animationIn.setDuration(10);
        } else if (animationType == 2) {
            final long duration = NativeBannerPresenter.getAnimationDuration();
            animationIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            animationIn.setDuration(duration);
            animationIn.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            animationIn =  FlipAnimations.createIn(NativeBannerPresenter.getAnimationDuration());
        }

        Animation animationOut;
        if (animationType == 0) {
            animationOut = new AlphaAnimation(1.0f, 0.0f);
            animationOut.setStartOffset(10);
            animationOut.setDuration(10);
        } else if (animationType == 2) {
            final long duration = NativeBannerPresenter.getAnimationDuration();
            animationOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            animationOut.setDuration(duration);
            animationOut.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            animationOut =  FlipAnimations.createOut(NativeBannerPresenter.getAnimationDuration());
        }

        // Only the in-animation reports its end, so the handler fires once per transition; the
        // same animation objects are shared by all three flippers.
        animationIn.setAnimationListener(animationEndHandler);
        
        mainFlipper.setInAnimation(animationIn);
        mainFlipper.setOutAnimation(animationOut);
        firstFlipper.setInAnimation(animationIn);
        firstFlipper.setOutAnimation(animationOut);
        secondFlipper.setInAnimation(animationIn);
        secondFlipper.setOutAnimation(animationOut);
    }

    public final void setAnimationEndListener(@Nullable final AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public final boolean isAnimating() {
        return animating;
    }

    /**
     * True when the shown child is the last one; on an empty flipper the displayed child is 0 and
     * childCount-1 is -1, so it returns false.
     */
    public final boolean isLastBanner() {
        return getCurrentFlipper().getDisplayedChild() == (getCurrentFlipper().getChildCount() - 1);
    }

    /**
     * showNext wraps from the last child back to the first, as ViewFlipper does.
     */
    public final void showNextBanner() {
        animating = true;
        getCurrentFlipper().showNext();
    }

    public final void resetToFirstBanner() {
        animating = true;
        getCurrentFlipper().setDisplayedChild(0);
    }

    private final class AnimationEndHandler implements Animation.AnimationListener {
        
        public void onAnimationStart(final Animation animation) { }

        public void onAnimationEnd(final Animation animation) {
            // Reads the current flipper at the end, so after a toggle it reports the position
            // inside the newly shown flipper.
            displayedBannerNumber = getCurrentFlipper().getDisplayedChild();
            if (animationEndListener != null) {
                animationEndListener.onBannerChanged(displayedBannerNumber);
            }
            // The flag is cleared after the listener runs, so isAnimating still returns true
            // inside onBannerChanged.
            animating = false;
        }

        public void onAnimationRepeat(final Animation animation) { }
    }

    public interface AnimationEndListener {
        void onBannerChanged(final int number);
    }
}
