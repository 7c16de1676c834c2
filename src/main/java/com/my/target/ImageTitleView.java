/*
 * Builds a card that shows an image above a two-line title and turns touches on it into clicks.
 * The constructor pins the title to the bottom of a RelativeLayout and fills the space above it
 * with a FrameLayout that centres the image. bind stores the listener, makes this view the touch
 * listener of itself, the image and the title, and records in a shared map which of them count as
 * clickable. onTouch reads that map: it highlights the card on press, clears the highlight on
 * release and passes the touched view to the listener.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

public final class ImageTitleView extends RelativeLayout implements View.OnTouchListener {

    @NonNull private final TextView titleText;
    @NonNull private final AspectImageView imageView;
    @NonNull private final FrameLayout imageContainer;
    /**
     * Holds each view registered in bind and whether touches on it count as clicks; views that are
     * not keys are left to their normal touch handling.
     */
    @NonNull private final HashMap<View, Boolean> viewClickable = new HashMap<>();
    @NonNull private final ViewHelper scaler;

    @Nullable
    private View.OnClickListener clickListener;

    /**
     * Static, so the ids are generated once when the class loads and every instance shares them;
     * the ABOVE rule for the image container refers to titleViewId.
     */
    private static final int imageViewId = ViewHelper.generateViewId();
    private static final int titleViewId = ViewHelper.generateViewId();

    public ImageTitleView(@NonNull Context context) {
        super(context);

        scaler = ViewHelper.from(context);

        imageView = new AspectImageView(context);
        imageContainer = new FrameLayout(context);
        titleText = new TextView(context);

        imageView.setId(imageViewId);
        titleText.setId(titleViewId);

        titleText.setTextColor(0xFF000000);
        titleText.setLines(2);
        titleText.setTextSize(18);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setPadding(scaler.dpToPixels(12), scaler.dpToPixels(1), scaler.dpToPixels(1), scaler.dpToPixels(12));

        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = scaler.dpToPixels(2);
        // -1 is RelativeLayout.TRUE, so this turns the bottom-alignment rule on.
        titleParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        titleText.setLayoutParams(titleParams);

        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // This only resolves because titleText already got titleViewId; without that id the
        // container would fill the whole card and cover the title.
        containerParams.addRule(ABOVE, titleViewId);

        addView(titleText);

        imageContainer.setLayoutParams(containerParams);

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        imageContainer.addView(imageView, imageParams);

        addView(imageContainer);
    }

    /**
     * Get title view
     */
    @NonNull
    public final TextView getTitleTextView() {
        return titleText;
    }

    /**
     * Get ad-image view
     */
    @NonNull
    public final AspectImageView getImageView() {
        return imageView;
    }

    /**
     * Set click listener and specify view areas for clicks
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bind(@Nullable View.OnClickListener listener, @Nullable ClickArea clickArea) {
        clickListener = listener;
        // Both arguments are needed; a null listener or a null area falls through to the else
        // branch.
        if (listener != null && clickArea != null) {
            setOnTouchListener(this);

            imageView.setOnTouchListener(this);
            titleText.setOnTouchListener(this);

            // allClickable overrides each single flag: with imageClickable false and allClickable
            // true, the image still maps to true.
            viewClickable.put(imageView, clickArea.imageClickable || clickArea.allClickable);
            viewClickable.put(this, clickArea.backgroundClickable || clickArea.allClickable);
            viewClickable.put(titleText, clickArea.titleClickable || clickArea.allClickable);
        } else {
            // Touch listeners and map entries from an earlier bind are not removed here, but
            // clickListener is now null, so onTouch calls nothing.
            super.setOnClickListener(null);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets an unregistered view handle the event itself.
        if (!viewClickable.containsKey(view)) return false;
        // Registered but not clickable: the event is consumed with no highlight and no callback.
        if (!viewClickable.get(view)) return true;
        view.setClickable(true);
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The whole card is highlighted, whichever child was touched.
                setBackgroundColor(0xFFC5EAF8);
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundColor(0);
                // The listener gets the touched view (image, title or card), so it can tell the
                // areas apart.
                if(clickListener != null) clickListener.onClick(view);
                setBackgroundColor(0);
                break;
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(0);
                break;
        }
        return true;
    }
}
