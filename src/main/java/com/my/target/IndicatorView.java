/*
 * Row of dot images marking the current item. setup builds one dot per item from two 12 dp circle
 * bitmaps and starts every dot inactive. selectDot moves the active bitmap from the previous index
 * to the new one, and it does nothing until setup has run.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.my.target.core.resources.PlayerIconSet;

public final class IndicatorView extends LinearLayout {

	private boolean isReady;
	/**
	 * Starts at 0, so the first selectDot call sets dot 0 inactive even though dot 0 was never
	 * made active.
	 */
	private int selectedPosition;

	@Nullable
	private Bitmap activeDotBitmap;
	@Nullable
	private Bitmap inactiveDotBitmap;
	@Nullable
	private ImageView[] dotViews;

	public IndicatorView(Context context) {
		super(context);
	}

	public final void setup(int itemCount, int inactiveColor, int activeColor) {
		final ViewHelper viewHelper = ViewHelper.from(getContext());
		activeDotBitmap = PlayerIconSet.getShadowedCircleIcon(viewHelper.dpToPixels(12), activeColor);
		inactiveDotBitmap = PlayerIconSet.getShadowedCircleIcon(viewHelper.dpToPixels(12), inactiveColor);
		dotViews = new ImageView[itemCount];
		for (int i = 0; i < itemCount; i++) {
			dotViews[i] = new ImageView(getContext());
			final LinearLayout.LayoutParams indicatorViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			indicatorViewLayoutParams.setMargins(viewHelper.dpToPixels(5), viewHelper.dpToPixels(5), viewHelper.dpToPixels(5), viewHelper.dpToPixels(5));
			dotViews[i].setLayoutParams(indicatorViewLayoutParams);
			dotViews[i].setImageBitmap(inactiveDotBitmap);
			addView(dotViews[i]);
		}
		isReady = true;
	}

	public final void selectDot(final int index) {
		if (isReady && dotViews != null) {
			// Out-of-range indexes are ignored. For example, index 5 with 5 dots changes nothing
			// and keeps the previous selection.
			if (index >= 0 && index < dotViews.length) {
				if (selectedPosition < dotViews.length) {
					dotViews[selectedPosition].setImageBitmap(inactiveDotBitmap);
					dotViews[index].setImageBitmap(activeDotBitmap);
					selectedPosition = index;
				}
			}
		}
	}
}
