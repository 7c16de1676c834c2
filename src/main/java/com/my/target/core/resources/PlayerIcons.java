/*
 * Draws play, volume-off and volume-on button images into new square ARGB_8888 bitmaps of a
 * requested pixel size, returning null when the bitmap cannot be allocated. Each public method
 * makes its own bitmap and canvas, so calls share no state. Both volume methods call
 * drawVolumeBase first, which paints the translucent disc, white ring and speaker. It also turns
 * the caller's paint into the white stroke used for the marks drawn afterwards. Volume geometry is
 * written on a 100-unit grid scaled by size/100.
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

public final class PlayerIcons {

    @Nullable
    public static Bitmap getPlayIcon(int size) {
        Bitmap icon = null;
        int paddingVertical = size / 4 + size / 32;
        int paddingHorizontal = size / 8;
        // An OutOfMemoryError is logged and turned into a null result. A size of zero or less
        // makes createBitmap throw IllegalArgumentException, which is not caught, so size must be
        // positive.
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

        // Integer division truncates: for size 64, paddingVertical is 16 + 2 = 18 and
        // paddingHorizontal is 8, so the corners are (24,18), (24,46) and (48,32), a
        // right-pointing triangle.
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

        // drawVolumeBase replaces the transparent colour set above with white, a 3*scale stroke
        // and anti-aliasing; without that call the cross below would be invisible.
        Canvas canvas = drawVolumeBase(scale, size, basePaint, new Canvas(icon));

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // Two separate strokes cross at (72,50) on the grid, to the right of the speaker; for size
        // 50 they run (31,20)-(41,30) and (31,30)-(41,20).
        path.moveTo(62f * scale, 40f * scale);
        path.lineTo(82f * scale, 60f * scale);
        path.moveTo(62f * scale, 60f * scale);
        path.lineTo(82f * scale, 40f * scale);
        canvas.drawPath(path, basePaint);

        return icon;
    }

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

        Canvas canvas = drawVolumeBase(scale, size, basePaint, new Canvas(icon));

        // inner sound wave
        RectF arcRectTop = new RectF(57f * scale, 45f * scale, 67f * scale, 55f * scale);
        // Android measures 90 degrees straight down and a negative sweep turns counter-clockwise,
        // so this is the right half of a radius-5 circle centred at (62,50), left open because
        // useCenter is false.
        canvas.drawArc(arcRectTop, 90f, -180f, false, basePaint);

        // outer sound wave
        RectF arcRectBottom = new RectF(52f * scale, 40f * scale, 72f * scale, 60f * scale);
        canvas.drawArc(arcRectBottom, 90f, -180f, false, basePaint);

        return icon;
    }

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
        // The radius is cut by half the stroke width so the centred stroke stays inside the
        // bitmap; for size 100 the ring sits at radius 48.5 and just touches the edge.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - strokeWidth / 2, bgCircleBorder);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        // volume icon
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // A box from x 23 to 38 and y 38 to 60, then a cone widening to (56,27)-(56,71); the final
        // moveTo and lineTo add the box's top edge, which the walk around the outline skipped.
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
