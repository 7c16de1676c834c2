/*
 * A TextView that paints a GradientDrawable behind its text, giving it a fill color, a border and
 * rounded corners. The stroke starts at width 0, so no border shows until setBorder or
 * setBorderWithRadius is called. Measuring widens the view by twice a fixed 2 dp borderWidth, and
 * onDraw positions the drawable before the text is drawn over it.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * This class represents text view that has customizable border
 * */
@SuppressLint("AppCompatCustomView")
public class BorderedTextView extends TextView {

    private static final int DEFAULT_BORDER_WIDTH_DP = 2;
    public static final int BORDER_COLOR = 0xFF333333;

    @NonNull
    private final GradientDrawable backgroundDrawable;

    /**
     * A fixed 2 dp in pixels, computed once from the display metrics, for example 6 px at density
     * 3. It does not depend on the stroke width passed to setBorder.
     */
    private final int borderWidth;

    public BorderedTextView(@NonNull Context context) {
        this(context, null);
    }

    public BorderedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setStroke(0, BORDER_COLOR);
        backgroundDrawable.setColor(Color.TRANSPARENT);

        this.borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BORDER_WIDTH_DP, context.getResources().getDisplayMetrics());
    }

    public void setBorder(int width, int color) {
        setBorderWithRadius(width, color, 0);
    }

    public void setBorderWithRadius(int borderWidth, int color, int radius) {
        backgroundDrawable.setStroke(borderWidth, color);
        backgroundDrawable.setCornerRadius(radius);

        invalidate();
    }

    /**
     * Sends the color to the drawable's fill instead of the view's own background, and invalidates
     * so onDraw repaints it.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundDrawable.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable starts borderWidth pixels left of the left padding and stretches to the
        // view's full width and height.
        backgroundDrawable.setBounds(getPaddingLeft() - borderWidth, getPaddingTop(), getWidth(), getHeight());
        backgroundDrawable.draw(canvas);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width grows, by two borderWidths; the height stays as measured.
        setMeasuredDimension(getMeasuredWidth() + (borderWidth * 2), getMeasuredHeight());
    }
}
