/*
 * Builds a vertical ad card: an image on top, then a bordered content block holding title,
 * description, star rating, domain text and a call-to-action button. bind picks one of two click
 * modes. With allClickable the card and the button get ordinary click listeners, the card and
 * content block get backgrounds that carry the highlight colour, and only the image goes through
 * the touch handler. Otherwise every part except the button goes through onTouch, which looks up a
 * shared map of per-view flags, and the button's own listener is set or removed on its own.
 * onTouch only calls a listener after bind has stored one.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public final class PromoCardView extends LinearLayout implements View.OnTouchListener {

    @NonNull private final TextView titleText;
    @NonNull private final TextView descriptionText;
    @NonNull private final Button ctaButton;
    @NonNull private final CacheImageView cacheImage;
    @NonNull private final StarRatingView ratingView;
    @NonNull private final TextView domainText;
    @NonNull private final LinearLayout contentLayout;
    /**
     * Filled only by bind; a view that is not a key is left to its own touch handling by onTouch.
     */
    @NonNull private final HashMap<View, Boolean> viewClickable = new HashMap<>();
    @NonNull private final ViewHelper scaler;

    @Nullable
    private View.OnClickListener clickListener;

    // Internal Ids
    private static final int ctaButtonId = ViewHelper.generateViewId();
    /**
     * Generated once when the class loads, so all instances share these ids.
     */
    private static final int cacheImageId = ViewHelper.generateViewId();
    private static final int titleViewId = ViewHelper.generateViewId();
    private static final int descriptionViewId = ViewHelper.generateViewId();
    private static final int ratingViewId = ViewHelper.generateViewId();
    private static final int domainViewId = ViewHelper.generateViewId();

    public PromoCardView(@NonNull Context context) {
        super(context);

        titleText = new TextView(context);
        descriptionText = new TextView(context);
        ctaButton = new Button(context);

        scaler = ViewHelper.from(context);
        cacheImage = new CacheImageView(context);
        ratingView = new StarRatingView(context);
        domainText = new TextView(context);

        contentLayout = new LinearLayout(context);

        // Children stack top to bottom in the order they are added at the end of the constructor:
        // image first, then the content block.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // The content block gets a stroked background with a stroke width of 1 dp converted to
        // pixels; bind may draw it again with the highlight colour.
        ViewHelper.setStrokedBackground(contentLayout, 0x00000000, 0x00000000, 0xFFCCCCCC, scaler.dpToPixels(1), 0x00000000);
        contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        cacheImage.setId(cacheImageId);
        ctaButton.setId(ctaButtonId);
        ctaButton.setPadding(scaler.dpToPixels(15), scaler.dpToPixels(10), scaler.dpToPixels(15), scaler.dpToPixels(10));
        ctaButton.setMinimumWidth(scaler.dpToPixels(100));
        // Clearing the transformation method drops any all-caps transformation the button style
        // applies, so the text is shown as given.
        ctaButton.setTransformationMethod(null);
        ctaButton.setSingleLine();
        ctaButton.setTextSize(UiConstants.textSize);
        ctaButton.setEllipsize(TextUtils.TruncateAt.END);
        // setElevation exists only from API 21, so older devices get the button without a shadow.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ctaButton.setElevation(scaler.dpToPixels(2));
        }
        ViewHelper.setRoundedBackground(ctaButton, 0xFF00ABF2, 0xFF0076A9, scaler.dpToPixels(2));
        ctaButton.setTextColor(0xFFFFFFFF);

        LayoutParams ctaParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ctaParams.setMargins(scaler.dpToPixels(12), scaler.dpToPixels(12), scaler.dpToPixels(12), scaler.dpToPixels(12));
        ctaParams.gravity = Gravity.CENTER_HORIZONTAL;
        ctaButton.setLayoutParams(ctaParams);

        titleText.setId(titleViewId);
        titleText.setTextSize(UiConstants.textSize);
        titleText.setTextColor(0xFF000000);
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // The 12 dp left padding matches the description below, so the two text lines start at the
        // same x.
        titleText.setPadding(scaler.dpToPixels(12), scaler.dpToPixels(6), scaler.dpToPixels(1), scaler.dpToPixels(1));
        titleText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        descriptionText.setId(descriptionViewId);
        descriptionText.setTextColor(0xFF888888);
        descriptionText.setLines(2);
        descriptionText.setTextSize(UiConstants.textSize);
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        descriptionText.setPadding(scaler.dpToPixels(12), scaler.dpToPixels(1), scaler.dpToPixels(1), scaler.dpToPixels(12));
        descriptionText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ratingView.setId(ratingViewId);
        ratingView.setStarsPadding(scaler.dpToPixels(4));
        // starSize is passed through dpToPixels, so it is measured in dp.
        ratingView.setStarSize(scaler.dpToPixels(UiConstants.starSize));
        LayoutParams ratingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ratingParams.gravity = Gravity.CENTER_HORIZONTAL;
        ratingView.setLayoutParams(ratingParams);

        domainText.setId(domainViewId);
        LayoutParams domainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        domainParams.topMargin = scaler.dpToPixels(4);
        domainParams.rightMargin = scaler.dpToPixels(4);
        domainText.setLayoutParams(domainParams);

        addView(cacheImage);
        addView(contentLayout);

        // The order of these calls sets the vertical order inside the content block: title,
        // description, rating, domain, then the button.
        contentLayout.addView(titleText);
        contentLayout.addView(descriptionText);
        contentLayout.addView(ratingView);
        contentLayout.addView(domainText);
        contentLayout.addView(ctaButton);
    }

    /**
     * Get CTA button view
     */
    @NonNull
    public final Button getCtaButtonView() {
        return ctaButton;
    }

    /**
     * Get description view
     */
    @NonNull
    public final TextView getDescriptionTextView() {
        return descriptionText;
    }

    /**
     * Get domain view
     */
    @NonNull
    public final TextView getDomainTextView() {
        return domainText;
    }

    /**
     * Get ad-image view
     */
    @NonNull
    public final CacheImageView getCacheImageView() {
        return cacheImage;
    }

    /**
     * Get star rating view
     */
    @NonNull
    public final StarRatingView getRatingView() {
        return ratingView;
    }

    /**
     * Get title view
     */
    @NonNull
    public final TextView getTitleTextView() {
        return titleText;
    }

    /**
     * Set click listener and specify view areas for clicks
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bind(@Nullable View.OnClickListener listener, @Nullable ClickArea clickArea) {
        clickListener = listener;
        // Both arguments are needed; if either is null the else branch removes the click
        // listeners.
        if (clickListener != null && clickArea != null) {

            if (clickArea.allClickable) {
                // The whole card becomes one click target, and the listener receives the card
                // itself as the view.
                super.setOnClickListener(clickListener);
                // Differs from the constructor's call only in the second colour, which becomes the
                // same light blue that onTouch uses for highlighting.
                ViewHelper.setStrokedBackground(contentLayout, 0x00000000, 0xFFC5EAF8, 0xFFCCCCCC, scaler.dpToPixels(1), 0x00000000);
                ViewHelper.setBackgroundColors(this, 0x00000000, 0xFFC5EAF8);
                // The button gets its own listener because a Button consumes its clicks and would
                // otherwise swallow taps meant for the card.
                ctaButton.setOnClickListener(clickListener);
                ctaButton.setEnabled(true);

                viewClickable.clear();
                // The image alone still goes through onTouch, mapped to true, so a tap on it
                // highlights the card and reports the image view as the clicked view.
                cacheImage.setOnTouchListener(this);
                viewClickable.put(cacheImage, Boolean.TRUE);
            } else {
                // Selective mode: each area is routed to onTouch and its own flag decides whether
                // it reacts.
                setOnTouchListener(this);
                contentLayout.setOnTouchListener(this);
                cacheImage.setOnTouchListener(this);
                titleText.setOnTouchListener(this);
                descriptionText.setOnTouchListener(this);
                ratingView.setOnTouchListener(this);
                domainText.setOnTouchListener(this);

                viewClickable.put(cacheImage, clickArea.imageClickable);
                viewClickable.put(this, clickArea.backgroundClickable);
                // The content block shares the background flag, so gaps between the texts behave
                // like the card's background.
                viewClickable.put(contentLayout, clickArea.backgroundClickable);
                viewClickable.put(titleText, clickArea.titleClickable);
                viewClickable.put(descriptionText, clickArea.descriptionClickable);
                viewClickable.put(ratingView, clickArea.ratingClickable);
                viewClickable.put(domainText, clickArea.domainClickable);

                // The button is never put in the map; its click depends only on its own listener
                // and enabled state.
                if (clickArea.ctaClickable) {
                    ctaButton.setOnClickListener(clickListener);
                    ctaButton.setEnabled(true);
                } else {
                    ctaButton.setOnClickListener(null);
                    // Disabling the button stops it from taking part in clicks at all.
                    ctaButton.setEnabled(false);
                }
            }

        } else {
            // Touch listeners and map entries from an earlier bind stay in place, but
            // clickListener is now null, so onTouch fires nothing.
            super.setOnClickListener(null);
            ctaButton.setOnClickListener(null);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!viewClickable.containsKey(view)) return false;
        // Registered but not clickable: the event is consumed so it goes no further, with no
        // highlight and no callback.
        if (!viewClickable.get(view)) return true;
        view.setClickable(true);
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The highlight always goes on the card's own background, whichever child was
                // pressed.
                setBackgroundColor(0xFFC5EAF8);
                break;
            case MotionEvent.ACTION_UP:
                restoreBackground();
                // The listener gets the touched view, so a caller can tell, for example, a title
                // tap from a rating tap.
                if(clickListener != null) clickListener.onClick(view);
                restoreBackground();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only clears the highlight and fires no click.
                restoreBackground();
                break;
        }
        return true;
    }

    private void restoreBackground() {
        if (viewClickable.containsKey(this)) {
            setBackgroundColor(0);
        } else {
            ViewHelper.setBackgroundColors(this, 0x00000000, 0xFFC5EAF8);
        }
    }
}
