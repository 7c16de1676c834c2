/*
 * A FrameLayout that, once given a positive fixed width and height, forces its height exactly and
 * caps its width; with flexible width on, it may grow past the fixed width up to what the parent
 * offers and the optional maxWidth.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

public final class FixedSizeFrameLayout extends FrameLayout {

	private int fixedWidth;
	private int fixedHeight;
	private boolean flexibleWidth;
	private int maxWidth;

	public FixedSizeFrameLayout(@NonNull final Context context) {
		super(context);
	}

	public void setFlexibleWidth(final boolean flexibleWidth) {
		this.flexibleWidth = flexibleWidth;
	}

	public void setMaxWidth(final int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setFixedSize(final int width, final int height) {
		fixedWidth = width;
		fixedHeight = height;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		if (fixedWidth > 0 && fixedHeight > 0) {
			final int width = MeasureSpec.getSize(widthMeasureSpec);
			// Example: fixed 300x250, parent offers 400, maxWidth 350, flexible on: width is
			// capped at 350 and height is exactly 250; with flexible off, width is capped at 300.
			if(flexibleWidth && fixedWidth < width) {
				super.onMeasure(
						MeasureSpec.makeMeasureSpec(maxWidth > 0 ? Math.min(width, maxWidth) : width, MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
				);
			} else {
				super.onMeasure(
						MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
				);
			}
		} else {
			// If either fixed dimension is zero or less, the parent's specs pass through
			// unchanged.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
