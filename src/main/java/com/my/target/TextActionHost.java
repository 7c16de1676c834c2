/*
 * Declares a view host for an ad: start, stop and destroy drive its lifecycle, bindCallToAction
 * wires clicks per ClickArea, setSize and setMediaContent supply dimensions and an AdItem, and
 * getters expose its child views, where the @Nullable ones may return null.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public interface TextActionHost {

    boolean isVisible();

    @NonNull
    View getRootView();

    void destroy();

    void start();

    void stop();

    void bindCallToAction(@NonNull ClickArea clickArea, boolean highlightSupported,
                          @NonNull View.OnClickListener clickListener);

    void setSize(int width, int height);

    void setMediaContent(@NonNull AdItem adItem);

    /**
     * Unlike the banner and main images, the age restrictions view is declared non-null, so
     * callers need no null check.
     */
    @NonNull
    BorderedTextView getAgeRestrictionsView();

    @Nullable
    AspectImageView getBannerImage();

    @NonNull
    Button getCtaButton();

    @Nullable
    TextView getDescriptionTextView();

    @Nullable
    TextView getDisclaimerTextView();

    @NonNull
    TextView getDomainTextView();

    @NonNull
    AspectImageView getIconImage();

    @Nullable
    AspectImageView getMainImage();

    @NonNull
    TextView getRatingTextView();

    @NonNull
    StarRatingView getStarsRatingView();

    @NonNull
    TextView getTitleTextView();
}
