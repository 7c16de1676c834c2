/*
 * Draws a close icon in the top-end corner above the child views and turns a tap on it into an
 * OnCloseListener callback after a click sound. The hit area and icon rectangles are rebuilt
 * lazily in draw once onSizeChanged marks them dirty. onInterceptTouchEvent claims an ACTION_DOWN
 * that lands exactly inside the close area, so the children never see that gesture. onTouchEvent
 * then tracks the press with touch slop and closes on ACTION_UP.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class CloseOverlayLayout extends FrameLayout {

    private static final int touchSizeDp = 50;
    private static final int iconSizeDp = 30;
    private static final int paddingDp = 8;

    private final int touchSlop;
    private final int closeSizePx;
    private final int iconSizePx;
    private final int insetPx;

    @NonNull
    private final ViewHelper iconFactory;

    @NonNull
    private final BitmapDrawable closeIcon;

    @NonNull
    private final Rect bounds = new Rect();

    @NonNull
    private final Rect closeBounds = new Rect();

    @NonNull
    private final Rect drawBounds = new Rect();

    @NonNull
    private final Rect insetBounds = new Rect();

    @Nullable
    private OnCloseListener closeListener;

    private boolean pressed;

    private boolean boundsDirty;

    public CloseOverlayLayout(@NonNull final Context context) {
        super(context);
        this.iconFactory = ViewHelper.from(context);
        closeIcon = new BitmapDrawable(
                ImageUtils.createIcon(
                        iconFactory.dpToPixels(iconSizeDp)
                )
        );
        closeIcon.setState(EMPTY_STATE_SET);
        // Lets the drawable's own invalidations reach this view.
        closeIcon.setCallback(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        closeSizePx = ViewHelper.dpToPx(touchSizeDp, context);
        iconSizePx = ViewHelper.dpToPx(iconSizeDp, context);
        insetPx = ViewHelper.dpToPx(paddingDp, context);
        // A FrameLayout with no background skips draw by default, so without this the overriding
        // draw would never run and the icon would not appear.
        setWillNotDraw(false);
    }

    public void setOnCloseListener(@Nullable final OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setCloseVisible(final boolean visible) {
        // Drawable.setVisible returns true only when visibility actually changed, so repeated
        // calls with the same value cause no redraw.
        if (closeIcon.setVisible(visible, false)) {
            invalidate(closeBounds);
        }
    }

    public boolean isCloseVisible() {
        return closeIcon.isVisible();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        final int x = (int) event.getX();
        final int y = (int) event.getY();

        // Points beyond the slop go to normal FrameLayout handling. pressed is left unchanged
        // here, so a finger that drifts out and returns still closes on release.
        if (!isNearClose(x, y, touchSlop)) {
            super.onTouchEvent(event);
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                // Requires a DOWN seen by this method first, so a stray UP closes nothing.
                if (pressed) {
                    performClose();
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // No slop on the initial touch, so children keep taps right beside the button. Later
            // moves are checked with touchSlop in onTouchEvent.
            return isNearClose((int) event.getX(), (int) event.getY(), 0);
        }
        return false;
    }

    @Override
    public void draw(final Canvas canvas) {
        // Runs first so the icon is painted over the children.
        super.draw(canvas);
        // Worked example for a 1080x600 view where dpToPx gives 100, 60 and 16: closeBounds
        // becomes (980,0,1080,100). Inset gives (996,16,1064,84). The 60-pixel icon placed top-end
        // becomes (1004,16,1064,76).
        if (boundsDirty) {
            boundsDirty = false;
            bounds.set(0, 0, getWidth(), getHeight());
            layoutCloseButton(closeSizePx, bounds, closeBounds);
            insetBounds.set(closeBounds);
            insetBounds.inset(insetPx, insetPx);
            layoutCloseButton(iconSizePx, insetBounds, drawBounds);
            closeIcon.setBounds(drawBounds);
        }
        if (closeIcon.isVisible()) {
            closeIcon.draw(canvas);
        }
    }

    @VisibleForTesting
    void setCloseBounds(@NonNull final Rect rect) {
        closeBounds.set(rect);
    }

    // Checks whether the point lies within the close area, widened by slop on every side
    @VisibleForTesting
    boolean isNearClose(final int x, final int y, final int slop) {
        // Right and bottom are exclusive, matching Rect.contains.
        return x >= (closeBounds.left - slop)
                && y >= (closeBounds.top - slop)
                && x < (closeBounds.right + slop)
                && y < (closeBounds.bottom + slop);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Deferred to the next draw. Until the first draw, closeBounds stays empty.
        boundsDirty = true;
    }

    private void layoutCloseButton(final int size, final Rect source, final Rect target) {
        // Places a size-by-size square in the top-end corner of source and writes it into target.
        Gravity.apply(Gravity.END | Gravity.TOP, size, size, source, target);
    }

    private void performClose() {
        playSoundEffect(SoundEffectConstants.CLICK);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
