package com.evlalor.mytidetimes;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over the map and dims it with its fill colour while a card is open. It never takes a
 * touch, so the map below still gets them.
 */
public class CircleView extends View {

    private boolean overlayVisible;
    private int fillColor;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayVisible(boolean overlayVisible) {
        this.overlayVisible = overlayVisible;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (overlayVisible) {
            canvas.drawColor(fillColor);
        }
    }
}
