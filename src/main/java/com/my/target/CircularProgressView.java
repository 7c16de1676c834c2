/*
 * Draws a translucent filled circle with a number at its center and a white ring whose sweep
 * animates toward a target angle. setProgress sets the target as a fraction of a full turn, and
 * setMax sets how fast the ring sweeps. onDraw advances the drawn angle by the elapsed time and
 * keeps invalidating until it reaches the target. setProgress, onDraw and onVisibilityChanged
 * share lastUpdateTime, so each step is measured from the last frame.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;

public final class CircularProgressView extends View {
    @NonNull
    private final Paint ringPaint = new Paint();
    @NonNull
    private final Paint backgroundPaint = new Paint();
    @NonNull
    private final Paint textPaint = new Paint();
    @NonNull
    private RectF bounds = new RectF();

    /**
     * Angles here are in degrees: currentProgress is what is drawn, targetProgress is where it is
     * heading, and animationSpeed is in degrees per second.
     */
    private long lastUpdateTime = 0;
    private float currentProgress = 0;
    private float targetProgress = 0;
    private float animationSpeed = 230;
    private boolean resetPending = false;
    private int digit;
    @NonNull
    private final ViewHelper scaler;

    public CircularProgressView(@NonNull Context context) {
        super(context);
        this.scaler = ViewHelper.from(context);
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }

    public void setProgress(float progress) {
        if (resetPending) {
            currentProgress = 0;
            resetPending = false;
        }

        // Clamped so the target stays within one turn; e.g. 1.4 becomes 1, which gives 360
        // degrees.
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }

        if (progress * 360 != targetProgress) {
            // When the ring is at rest, the clock restarts now, so idle time is not counted as
            // sweep time.
            if (currentProgress == targetProgress) {
                lastUpdateTime = SystemClock.uptimeMillis();
            }
            targetProgress = Math.min(progress * 360, 360);
            invalidate();
        }
    }

    public void setMax(float max) {
        if (max > 0) {
            // A full turn takes max seconds; e.g. max 15 gives 24 degrees per second. Zero or a
            // negative max keeps the previous speed.
            this.animationSpeed = 360f / (max);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 28dp plus padding; EXACTLY takes the given size, and AT_MOST caps
        // the preference.
        int resultWidth = scaler.dpToPixels(28) + getPaddingLeft() + getPaddingRight();
        int resultHeight = scaler.dpToPixels(28) + getPaddingTop() + getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            resultWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            resultWidth = Math.min(resultWidth, widthSize);
        }

        // Height also takes heightSize when only the width mode is EXACTLY.
        if (heightMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            resultHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            resultHeight = Math.min(resultHeight, heightSize);
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int dx = getPaddingTop();
        int ds = getPaddingBottom();
        int Dx = getPaddingLeft();
        int Ds = getPaddingRight();

        // The oval is inset 1dp inside the padding on each side, leaving room for the 1dp ring
        // stroke.
        bounds = new RectF(Dx + scaler.dpToPixels(1),
                dx + scaler.dpToPixels(1),
                w - Ds - scaler.dpToPixels(1),
                h - ds - scaler.dpToPixels(1));

        ringPaint.setColor(0xFFFFFFFF);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(scaler.dpToPixels(1));

        backgroundPaint.setColor(0x88000000);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(scaler.dpToPixels(4));

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawOval(bounds, backgroundPaint);

        boolean previousUpdate = false;

        if (currentProgress != targetProgress) {
            previousUpdate = true;
            // Advances by elapsed seconds times speed, capped at the target; e.g. 50 ms at 24
            // degrees per second adds 1.2 degrees.
            currentProgress = Math.min(currentProgress + ((float) (SystemClock.uptimeMillis() - lastUpdateTime) / 1000) * animationSpeed, targetProgress);
            lastUpdateTime = SystemClock.uptimeMillis();
        }
        float progress = currentProgress;
        // Layout editors show a full ring instead of the animated value.
        if (isInEditMode()) {
            progress = 360;
        }

        // The sweep starts at -90 degrees, the top of the oval, and runs clockwise.
        canvas.drawArc(bounds, -90, progress, false, ringPaint);

        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(scaler.dpToPixels(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        int xPos = (int) (bounds.centerX());
        // Subtracting half of descent plus ascent centers the glyphs vertically on the oval's
        // center.
        int yPos = (int) ((bounds.centerY()) - ((textPaint.descent() + textPaint.ascent()) / 2)) ;

        String text = String.valueOf(digit);

        canvas.drawText(text, xPos, yPos, textPaint);

        // A new frame is requested only while the ring was still moving, so a finished sweep stops
        // redrawing.
        if (previousUpdate) {
            invalidate();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == View.VISIBLE) {
            // Resetting the clock when the view becomes visible keeps hidden time from causing one
            // large jump in the sweep.
            lastUpdateTime = SystemClock.uptimeMillis();
        }
    }
}
