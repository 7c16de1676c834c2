/*
 * Draws a countdown badge: a filled background oval, a white arc that starts at the top and grows
 * clockwise, and the current digit centred in white. setProgress maps a 0..1 fraction to a target
 * sweep of 0..360 degrees. onDraw moves currentProgress toward that target at degreesPerUnit
 * degrees per second of elapsed uptime, and keeps invalidating until it arrives. setMax sets that
 * rate so that a full circle takes maxValue seconds. The oval bounds and paints are set in
 * onSizeChanged, so drawing depends on a size having been assigned.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;

public final class CountdownCircleView extends View {

    private int digit;
    @NonNull
    private final Paint strokePaint = new Paint();
    @NonNull
    private final Paint backgroundPaint = new Paint();
    @NonNull
    private final Paint textPaint = new Paint();
    @NonNull
    private RectF rect = new RectF();
    private long animStartTime = 0;
    private float currentProgress = 0.0f;
    private float targetProgress = 0.0f;

    /**
     * The default rate of 230 degrees per second sweeps a full circle in about 1.57 seconds.
     */
    private float degreesPerUnit = 230.0f;
    private boolean needsReset = false;

    @NonNull
    private final ViewHelper uiUtils;

    public CountdownCircleView(@NonNull Context context) {
        super(context);
        uiUtils = ViewHelper.from(context);
    }

    public final void setDigit(int digit) {
        this.digit = digit;
    }

    /**
     * Input is clamped to 0..1 before being scaled: 1.4 becomes 360 degrees, 0.25 becomes 90, and
     * -0.2 becomes 0.
     */
    public final void setProgress(final float progress) {
        if (needsReset) {
            currentProgress = 0;
            needsReset = false;
        }

        float progressValue;
        if (progress > 1.0f) {
            progressValue = 1.0f;
        } else if (progress < 0.0f) {
            progressValue = 0.0f;
        } else {
            progressValue = progress;
        }

        if (progressValue != targetProgress) {
            // The clock restarts only when no animation is running; during an animation onDraw
            // keeps moving the start time forward frame by frame.
            if (currentProgress == targetProgress) {
                animStartTime = SystemClock.uptimeMillis();
            }
            // A smaller new target is not animated: onDraw takes the minimum with the target, so
            // going from 270 to 90 jumps straight to 90.
            targetProgress = Math.min(progressValue * 360.f, 360.f);
            invalidate();
        }
    }

    public final void setMax(final float maxValue) {
        // Zero or negative values are ignored. A max of 5 gives 72 degrees per second, so the full
        // circle takes 5 seconds.
        if (maxValue > 0.0f) {
            degreesPerUnit = 360.0f / maxValue;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 28dp per side plus padding on that axis.
        final int defaultDim = uiUtils.dpToPixels(28);
        final int minWidth = defaultDim + getPaddingLeft() + getPaddingRight();
        final int minHeight = defaultDim + getPaddingTop() + getPaddingBottom();

        int width = minWidth;
        int height = minHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An exact width is used as given, an at-most width caps the default, and an unspecified
        // width keeps the default.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(minWidth, widthSize);
        }

        // Height takes the height spec's size whenever either axis is exact, even if the height
        // mode itself is not exact.
        if ((heightMode == MeasureSpec.EXACTLY) || (widthMode == MeasureSpec.EXACTLY)) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(minHeight, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // The oval is inset 1dp inside the padding, so the 1dp stroke, which is centred on the
        // oval's edge, stays inside the view.
        rect = new RectF(paddingLeft + uiUtils.dpToPixels(1), paddingTop + uiUtils.dpToPixels(1),
                width - paddingRight - uiUtils.dpToPixels(1),
                height - paddingBottom - uiUtils.dpToPixels(1));
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(uiUtils.dpToPixels(1));
        backgroundPaint.setColor(0x88000000);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(uiUtils.dpToPixels(4));
        invalidate();
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(rect, backgroundPaint);

        boolean needToInvalidate = false;
        if (currentProgress != targetProgress) {
            needToInvalidate = true;
            final long tempTime = SystemClock.uptimeMillis();
            // Elapsed time is converted to seconds: 100 ms at 230 degrees per second adds 23
            // degrees.
            float timeDelta = (tempTime - animStartTime) / 1000.f;
            currentProgress = Math.min(currentProgress + (degreesPerUnit * timeDelta), targetProgress);
            // Resetting the start time on every frame makes the next delta measure only one
            // frame's worth of time.
            animStartTime = SystemClock.uptimeMillis();
        }
        float progress = currentProgress;
        // In a layout editor preview the full circle is drawn, whatever the progress.
        if (this.isInEditMode()) {
            progress = 360.f;
        }
        canvas.drawArc(rect, -90.0f, progress, false, strokePaint);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(uiUtils.dpToPixels(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        int xPos = (int) rect.centerX();
        // Shifting the baseline by half of descent plus ascent centres the glyphs vertically. With
        // ascent -11 and descent 3, the text is drawn at centerY + 4.
        int yPos = (int) (rect.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2));

        canvas.drawText(String.valueOf(digit), xPos, yPos, textPaint);
        // The view redraws again only while the arc is still short of its target.
        if (needToInvalidate) {
            invalidate(); // only draw if needed
        }
    }

    @Override
    protected final void onVisibilityChanged (@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Restarting the clock when the view becomes visible stops time spent hidden from
            // being added all at once as a jump in the arc.
            animStartTime = SystemClock.uptimeMillis();
        }
    }

}
