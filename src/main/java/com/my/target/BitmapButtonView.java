/*
 * Shows one bitmap inside a fixed padding and acts as a button. setBitmap alone fixes the view's
 * size, and onMeasure only keeps that size. Pressing tints the bitmap darker. Lifting the finger
 * inside the view clears the tint and fires performClick.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

public class BitmapButtonView extends View {

    private static final int paddingDp = 10;
    private final float density;
    private final int padding;

    @NonNull
    private final Paint paint = new Paint();
    @NonNull
    private final Rect rect;
    @NonNull
    private final ColorFilter pressedFilter;
    @Nullable
    private Bitmap bitmap;
    private int bitmapWidth;
    private int bitmapHeight;

    public BitmapButtonView(@NonNull Context context) {
        super(context);
        // Smooths the bitmap when onDraw stretches it into the computed size.
        paint.setFilterBitmap(true);
        density = context.getResources().getDisplayMetrics().density;
        padding = ViewHelper.dpToPx(paddingDp, context);
        this.rect = new Rect();
        // Multiplies each color channel by 0xcc, darkening the bitmap while pressed.
        pressedFilter = new LightingColorFilter(0xffcccccc, 0x01);
    }

    public int getPadding() {
        return padding;
    }

    public void setBitmap(@Nullable Bitmap bitmap, boolean needScale) {
        this.bitmap = bitmap;

        if (this.bitmap != null) {
            if (needScale) {
                // On high-density screens the bitmap is treated as a 2x asset
                float k = density > 1f ? 2f : 1f;
                bitmapHeight = (int) (this.bitmap.getHeight() / k * density);
                bitmapWidth = (int) (this.bitmap.getWidth() / k * density);
            } else {
                bitmapWidth = this.bitmap.getWidth();
                bitmapHeight = this.bitmap.getHeight();
            }
        } else {
            bitmapHeight = 0;
            bitmapWidth = 0;
        }
        // The size is set here rather than in onMeasure, so the view is 0x0 until the first
        // setBitmap call.
        setMeasuredDimension(bitmapWidth + padding * 2, bitmapHeight + padding * 2);
        requestLayout();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                paint.setColorFilter(pressedFilter);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The edges count as inside. Control then falls into ACTION_CANCEL, so the tint is
                // cleared whether or not the release clicked.
                if (event.getX() >= 0
                        && event.getX() <= getMeasuredWidth()
                        && event.getY() >= 0
                        && event.getY() <= getMeasuredHeight()) {
                    performClick();
                }
            case MotionEvent.ACTION_CANCEL:
                paint.setColorFilter(null);
                invalidate();
                return true;
        }

        // Other actions, such as moves, go to the default View handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and keeps whatever setBitmap set.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null) {
            // The destination rectangle uses the scaled size, so the whole bitmap is stretched
            // into it, offset by the padding.
            rect.left = padding;
            rect.top = padding;
            rect.right = bitmapWidth + padding;
            rect.bottom = bitmapHeight + padding;
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }

}
