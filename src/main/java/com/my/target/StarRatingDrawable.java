/*
 * Draws a row of five rating stars: orange stars for whole points, then an optional partly filled
 * star, then gray stars. The rating, star size and padding setters each recompute cached layout
 * fields, and draw reads only that cache. Each star is a ten-point path on a 1000-unit grid scaled
 * to starSize. Callers size the drawable from getWidth and getHeight.
 */
package com.my.target;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Star rating implementation
 * */

public class StarRatingDrawable extends Drawable {
    private static final int FILLED_COLOR = 0xFFF7931E; //orange
    private static final int GRAY = 0xFFCCCCCC; //gray
    /**
     * A fractional part at or above this value shows a partly filled star. A smaller positive
     * fraction turns that star fully gray.
     */
    private static final float HALF_STAR_THRESHOLD = 0.2f;

    private int fullStars;
    private int emptyStars;
    private boolean halfStar;

    /**
     * The rating minus its floor, in [0, 1). It is the share of the partial star's width that is
     * painted orange.
     */
    private float partialFraction;

    private int width;
    private int height;

    private int starSize;
    private int starStep;
    private float rating;
    private float starPadding;

    private static void drawStar(int leftOffset, int size, int color, @NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Scale from the 1000-unit grid to pixels. For size 40, d is 0.04, so the top tip p3 lands
        // at (leftOffset + 20, 0).
        float d = size / 1000f;

        Path path = createStarPath(leftOffset, d);
        canvas.drawPath(path, paint);
    }

    @NonNull
    private static Path createStarPath(int leftOffset, float d) {
        Path path = new Path();

        // The points alternate outer tips and inner corners, starting at the left tip and running
        // through the top, right, lower right and lower left tips.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(leftOffset, 383 * d); // p1
        path.lineTo(leftOffset + 345 * d, 329 * d); // p2
        path.lineTo(leftOffset + 500 * d, 0); // p3
        path.lineTo(leftOffset + 655 * d, 329 * d); // p4
        path.lineTo(leftOffset + 1000 * d, 383 * d); // p5
        path.lineTo(leftOffset + 750 * d, 637 * d); // p6
        path.lineTo(leftOffset + 810 * d, 1000 * d); // p7
        path.lineTo(leftOffset + 500 * d, 829 * d); // p8
        path.lineTo(leftOffset + 190 * d, 1000 * d); // p9
        path.lineTo(leftOffset + 250 * d, 637 * d); // p10

        path.close();
        return path;
    }

    public StarRatingDrawable() {
        updateLayout();
    }

    public int getEmptyStars() {
        return emptyStars;
    }

    public int getHeight() {
        return height;
    }

    public int getFullStars() {
        return fullStars;
    }

    public int getWidth() {
        return width;
    }

    public boolean hasHalfStar() {
        return halfStar;
    }

    public void setRating(float rating) {
        // Out-of-range ratings are replaced by 0, so five gray stars are shown.
        if (rating > 5.0f || rating < 0.0f) {
            Logger.debug("Rating is out of bounds: " + rating);
            rating = 0.0f;
        }
        this.rating = rating;
        updateLayout();
    }

    public void setStarSize(int starSize) {
        this.starSize = starSize;
        updateLayout();
    }

    public void setStarsPadding(float padding) {
        this.starPadding = padding;
        updateLayout();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int empty = this.emptyStars;
        int offset = 0;

        for (int i = 0; i < fullStars; i++) {
            drawStar(offset, starSize, FILLED_COLOR, canvas);
            offset += starStep;
        }

        // The partial star is a full gray star with an orange bitmap drawn over the left
        // partialFraction of its width.
        if (halfStar) {
            drawStar(offset, starSize, GRAY, canvas);
            drawPartialStar(offset, starSize, partialFraction, canvas);
            offset += starStep;
        }

        for (int i = 0; i < empty; i++) {
            drawStar(offset, starSize, GRAY, canvas);
            offset += starStep;
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    private void updateLayout() {
        height = starSize;
        // For example, size 40 with padding 4.5 gives a starStep of (int) 44.5 = 44 and a width of
        // 220.
        starStep = (int) (starSize + starPadding);
        width = starStep * 5;
        fullStars = (int) Math.floor(rating);
        partialFraction = (float) (rating - Math.floor(rating));
        // Rating 3.5 gives 3 full, floor(1.5) = 1 empty and a fraction of 0.5, so a half star is
        // added: 5 stars in all. Rating 3.1 gives 3 full and 1 empty, but its fraction of about
        // 0.1 is below the threshold, so emptyStars becomes 2.
        emptyStars = (int) Math.floor(5.0f - rating);
        float fraction = rating - fullStars;
        if (fraction >= HALF_STAR_THRESHOLD) {
            halfStar = true;
        } else {
            halfStar = false;
            if (fraction > 0) {
                emptyStars++;
            }
        }
    }

    private void drawPartialStar(int leftOffset, int size, float fraction, @NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(FILLED_COLOR);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        float d = size / 1000f;
        // The path is built at offset 0 because it is drawn into a bitmap only as wide as the
        // filled part. The bitmap is copied unscaled into dr at leftOffset, so the star's right
        // side is cut off.
        Path path = createStarPath(0, d);

        Bitmap bitmap;
        Rect dr = new Rect(leftOffset, 0, (int) (leftOffset + size * fraction), size);
        try {
            // If allocation fails with OutOfMemoryError, the overlay is skipped and the star stays
            // fully gray.
            bitmap = Bitmap.createBitmap((int) (size * fraction), size, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            bitmap = null;
            Logger.debug("cannot build icon: OOME");
        }

        if (bitmap != null) {
            Canvas bmpCanvas = new Canvas(bitmap);
            bmpCanvas.drawPath(path, paint);
            canvas.drawBitmap(bitmap, null, dr, paint);
        }
    }
}
