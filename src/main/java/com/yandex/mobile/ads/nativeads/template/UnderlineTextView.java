/*
 * Draws a TextView whose laid-out lines each get an underline that is 1dp thick and 4dp below the
 * baseline. The underline uses the current text colour passed through DisplayUtils.withAlpha.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.widget.TextView;

import com.yandex.mobile.ads.utils.DisplayUtils;

final class UnderlineTextView extends TextView {
    private Rect bounds = new Rect();
    private Paint paint = new Paint();
    private int strokeWidth = DisplayUtils.dpToPx(getContext(), 1.0f);
    private int underlineOffset = DisplayUtils.dpToPx(getContext(), 4.0f);

    /** Draws a translucent underline below every line of text. */
    @Override
    protected final void onDraw(Canvas canvas) {
        int underlineColor = DisplayUtils.withAlpha(getCurrentTextColor(), 85.0f);
        Paint underlinePaint = this.paint;
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setStrokeWidth((float) this.strokeWidth);
        underlinePaint.setColor(underlineColor);
        int lineCount = getLineCount();
        Layout layout = getLayout();
        for (int i = 0; i < lineCount; i++) {
            // getLineBounds returns the line's baseline, so the underline sits underlineOffset
            // pixels below it.
            int firstLineOffset = getLineBounds(i, this.bounds);
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            if (lineEnd <= lineStart) {
                continue;
            }
            float underlinePositionXStart = layout.getPrimaryHorizontal(lineStart);
            // The underline runs past the start of the last character by the first character's
            // width. With the start at 0, a first character 10 px wide and the last character
            // starting at 90, it ends at 100.
            float firstCharWidth = layout.getPrimaryHorizontal(lineStart + 1) - underlinePositionXStart;
            canvas.drawLine(underlinePositionXStart, (float) (this.underlineOffset + firstLineOffset), layout.getPrimaryHorizontal(lineEnd - 1) + firstCharWidth, (float) (this.underlineOffset + firstLineOffset), underlinePaint);
        }
        // The underlines are drawn before super.onDraw, so the text is painted over them.
        super.onDraw(canvas);
    }

    public UnderlineTextView(Context context) {
        super(context);
    }
}
