/*
 * Builds player control bitmaps on demand: play, volume-on and volume-off buttons on a translucent
 * disc, a filled left-pointing back arrow, and a coloured circle with a soft drop shadow. Every
 * public method allocates a fresh ARGB_8888 bitmap, draws on it through its own canvas and returns
 * it, or returns null after logging an OutOfMemoryError. The volume methods share drawVolumeBase,
 * which draws the disc, ring and speaker and configures the paint the caller then strokes with.
 * Shapes are laid out on a 100-unit grid multiplied by size/100.
 */
package com.my.target.core.resources;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.Logger;

public final class PlayerIconSet {

    @Nullable
    public static Bitmap getVolumeOnIcon(int size) {
        Bitmap icon = null;
        try {
            icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Logger.debug("cannot build icon: OOME");
        }

        if (icon == null) {
            return null;
        }

        float scale = size / 100f;
        Paint basePaint = new Paint();
        basePaint.setColor(Color.TRANSPARENT);
        basePaint.setStyle(Paint.Style.STROKE);

        // basePaint only becomes visible once drawVolumeBase sets it to white, and the arcs below
        // reuse its stroke width of 3*scale.
        Canvas canvas = drawVolumeBase(scale, size, basePaint, new Canvas(icon));

        // inner sound wave
        RectF arcRectTop = new RectF(57f * scale, 45f * scale, 67f * scale, 55f * scale);
        // Start 90 degrees (straight down) with sweep -180 traces the right half of a radius-5
        // circle around (62,50), an open arc whose hollow side faces the speaker; the outer wave
        // uses the same centre at radius 10.
        canvas.drawArc(arcRectTop, 90f, -180f, false, basePaint);

        // outer sound wave
        RectF arcRectBottom = new RectF(52f * scale, 40f * scale, 72f * scale, 60f * scale);
        canvas.drawArc(arcRectBottom, 90f, -180f, false, basePaint);

        return icon;
    }

    @Nullable
    public static Bitmap getVolumeOffIcon(int size) {
        Bitmap icon = null;
        try {
            icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Logger.debug("cannot build icon: OOME");
        }

        if (icon == null) {
            return null;
        }

        float scale = size / 100f;
        Paint basePaint = new Paint();
        basePaint.setColor(Color.TRANSPARENT);
        basePaint.setStyle(Paint.Style.STROKE);

        Canvas canvas = drawVolumeBase(scale, size, basePaint, new Canvas(icon));

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // The second moveTo keeps the two diagonals as distinct strokes, so they form an X rather
        // than a joined zig-zag.
        path.moveTo(62f * scale, 40f * scale);
        path.lineTo(82f * scale, 60f * scale);
        path.moveTo(62f * scale, 60f * scale);
        path.lineTo(82f * scale, 40f * scale);
        canvas.drawPath(path, basePaint);

        return icon;
    }

    @Nullable
    public static Bitmap getPlayIcon(int size) {
        Bitmap icon = null;
        // The triangle is size minus twice paddingVertical tall, about 7/16 of size; for size 32
        // that is 32 - 2*9 = 14 pixels, with corners (12,9), (12,23) and (24,16).
        int paddingVertical = size / 4 + size / 32;
        int paddingHorizontal = size / 8;
        try {
            icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Logger.debug("cannot build play icon: OOME");
        }

        if (icon == null) {
            return null;
        }

        Canvas canvas = new Canvas(icon);
        Paint bgCirclePaint = new Paint();
        bgCirclePaint.setAntiAlias(true);
        bgCirclePaint.setColor(0x88000000);
        RectF circleRect = new RectF(0, 0, size, size);
        canvas.drawOval(circleRect, bgCirclePaint);

        Paint clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        canvas.drawPaint(clearPaint);

        Paint trianglePaint = new Paint();
        trianglePaint.setStrokeWidth(4);
        trianglePaint.setColor(0xff00abf2);
        trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trianglePaint.setAntiAlias(true);

        Point p1 = new Point(paddingHorizontal * 3, paddingVertical);
        Point p2 = new Point(paddingHorizontal * 3, size - paddingVertical);
        Point p3 = new Point(size - paddingHorizontal * 2, size / 2);
        Path trianglePath = new Path();
        trianglePath.setFillType(Path.FillType.EVEN_ODD);
        trianglePath.moveTo(p1.x, p1.y);
        trianglePath.lineTo(p2.x, p2.y);
        trianglePath.lineTo(p3.x, p3.y);
        trianglePath.lineTo(p1.x, p1.y);
        trianglePath.close();
        canvas.drawPath(trianglePath, trianglePaint);

        return icon;
    }

    @Nullable
    public static Bitmap getShadowedCircleIcon(int size, int color) {
        Bitmap icon = null;
        try {
            // Each side is 10% larger than size and the (int) cast truncates: size 100 gives a 110
            // by 110 bitmap.
            icon = Bitmap.createBitmap((int) (size + size / 10f),
                    (int) (size + size / 10f), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Logger.debug("cannot build play icon: OOME");
        }

        if (icon == null) {
            return null;
        }

        Canvas canvas = new Canvas(icon);
        Paint circlePaint = new Paint();
        // The shadow is blurred by 2 pixels and offset 2 pixels down in light grey, drawn beneath
        // the oval by the same drawOval call.
        circlePaint.setShadowLayer(2f, 0f, 2f, Color.LTGRAY);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(color);

        // The oval runs from size/10 to size, a circle of diameter 0.9*size with a margin of
        // size/10 on each side of the larger bitmap; for size 100 it spans 10 to 100 inside 110,
        // leaving room for the shadow.
        RectF circleRect = new RectF(size / 10f, size / 10f, size, size);
        canvas.drawOval(circleRect, circlePaint);

        return icon;
    }

    @Nullable
    public static Bitmap getBackIcon(int size) {
        Bitmap icon = null;
        try {
            icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Logger.debug("cannot build icon: OOME");
        }

        if (icon == null) {
            return null;
        }

        // No background disc is drawn here, so everything outside the arrow stays transparent.
        float scale = size / 100f;
        Paint basePaint = new Paint();
        basePaint.setStyle(Paint.Style.FILL);

        Canvas canvas = new Canvas(icon);
        basePaint.setStrokeWidth(3f * scale);
        basePaint.setColor(Color.WHITE);
        basePaint.setAntiAlias(true);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // The corners trace a left-pointing arrow: a head from (48,18) to the tip (7,50) to
        // (48,82), then a shaft 30 units tall from y 35 to 65 reaching x 92, filled solid as one
        // closed outline.
        path.moveTo(48f * scale, 18f * scale);
        path.lineTo(7f * scale, 50f * scale);
        path.lineTo(48f * scale, 82f * scale);
        path.lineTo(48f * scale, 65f * scale);
        path.lineTo(92f * scale, 65f * scale);
        path.lineTo(92f * scale, 35f * scale);
        path.lineTo(48f * scale, 35f * scale);
        path.close();
        canvas.drawPath(path, basePaint);

        return icon;
    }

    /**
     * Draws the shared volume base and hands back the canvas it received. It also makes paint
     * white, anti-aliased and 3*scale wide, so the caller must pass the paint it will draw its own
     * marks with and call this before drawing them.
     */
    @NonNull
    private static Canvas drawVolumeBase(float scale, int size, @NonNull Paint paint,
                                         @NonNull Canvas canvas) {

        float strokeWidth = 3f * scale;

        // background
        Paint bgCirclePaint = new Paint();
        bgCirclePaint.setAntiAlias(true);
        bgCirclePaint.setColor(0x88000000);
        RectF circleRect = new RectF(0, 0, size, size);
        canvas.drawOval(circleRect, bgCirclePaint);

        // background border
        Paint bgCircleBorder = new Paint();
        bgCircleBorder.setAntiAlias(true);
        bgCircleBorder.setStyle(Paint.Style.STROKE);
        bgCircleBorder.setStrokeWidth(strokeWidth);
        bgCircleBorder.setColor(Color.WHITE);
        // Centre and radius come from integer division of size by 2; for size 100 the circle sits
        // at (50,50) with radius 50 - 1.5 = 48.5, so the stroke reaches the bitmap edge.
        canvas.drawCircle(size / 2, size / 2, size / 2 - strokeWidth / 2, bgCircleBorder);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        // volume icon
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // The speaker outline visits the box corners and the cone, and the trailing moveTo/lineTo
        // pair supplies the box's top edge from (38,38) to (23,38).
        path.moveTo(23f * scale, 38f * scale);
        path.lineTo(23f * scale, 60f * scale);
        path.lineTo(38f * scale, 60f * scale);
        path.lineTo(38f * scale, 38f * scale);
        path.lineTo(56f * scale, 27f * scale);
        path.lineTo(56f * scale, 71f * scale);
        path.lineTo(38f * scale, 60f * scale);
        path.moveTo(38f * scale, 38f * scale);
        path.lineTo(23f * scale, 38f * scale);
        path.close();
        canvas.drawPath(path, paint);

        return canvas;
    }


}
