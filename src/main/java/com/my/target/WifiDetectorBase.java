/*
 * Contract for a card slider: a caller registers a SliderListener, reads which card numbers are
 * visible, and can save state with getState and later pass that same parcelable back to
 * restoreState. dispose releases what the instance holds.
 */
package com.my.target;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface WifiDetectorBase {

    /**
     * Sets a slider change listener
     */
    void setPromoCardSliderListener(@Nullable SliderListener listener);

    /**
     * Per the annotation the array is never null, so callers can iterate it without a null check.
     */
    @NonNull
    int[] getVisibleCardNumbers();

    /**
     * Disposes resources occupied by the instance
     */
    void dispose();

    /**
     * Returns a parcelable that can be used to restore slider state for later use
     *
     * @return a parcelable
     * @see #restoreState(Parcelable)
     */
    @Nullable
    Parcelable getState();

    /**
     * Restores the internal slider state
     *
     * @param parcelable a parcelable obtained with a {@link #getState()} method
     */
    void restoreState(@NonNull Parcelable parcelable);

    /**
     * Both callbacks get the slider's own view first, so one listener can serve several sliders
     * and tell them apart.
     */
    interface SliderListener {
        /**
         * Called when the current card changes
         * @param promoCardView the view that contains the card
         * @param num the card number
         */
        void onCardChanged(@NonNull View promoCardView, int num);
        /**
         * Called when new visible cards are detected
         * @param promoCardView the view that contains the cards
         * @param nums array of numbers for new visible cards
         */
        void onVisibleCardsChanged(@NonNull View promoCardView, @NonNull int[] nums);
    }

}
