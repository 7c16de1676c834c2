/*
 * Frame that shows a bitmap in an elevated, coloured container centred inside padded space, with
 * an optional age label over the image. setImage records the bitmap's pixel size and applies 8 dp
 * padding. onMeasure then rescales that size to the width left after padding, keeping the aspect
 * ratio, and writes it into the container's layout params. setAgeRestrictions creates the label
 * once and afterwards only updates its text.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

@SuppressLint("ViewConstructor")
public final class AgeRestrictedImageFrame extends FrameLayout {

	@NonNull
	private final ImageView imageView;
	@NonNull
	private final FrameLayout.LayoutParams containerLayoutParams;
	@Nullable
	private BorderedTextView ageRestrictionView;
	@NonNull
	private final RelativeLayout imageContainer;
	@NonNull
	private final ViewHelper dimensionConverter;

	private int imageWidth;
	private int imageHeight;
	/**
	 * setImage picks one of these by orientation; the constructor sets both to 8 dp.
	 */
	private final int portraitPadding;
	private final int landscapePadding;

	public AgeRestrictedImageFrame(Context context, int imageBackgroundColor) {
		super(context);
		dimensionConverter = ViewHelper.from(context);
		imageContainer = new RelativeLayout(context);
		imageView = new ImageView(getContext());

		RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		imageView.setLayoutParams(imageViewLayoutParams);
		// FIT_XY stretches the bitmap to fill the container. The image keeps its proportions only
		// because onMeasure gives the container the bitmap's aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		landscapePadding = dimensionConverter.dpToPixels(8);
		portraitPadding = dimensionConverter.dpToPixels(8);
		containerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		containerLayoutParams.gravity = Gravity.CENTER;
		addView(imageContainer, containerLayoutParams);
		imageContainer.addView(imageView);
		imageContainer.setBackgroundColor(imageBackgroundColor);
		setClipToPadding(false);
		if (Build.VERSION.SDK_INT >= 21) {
			imageContainer.setElevation(dimensionConverter.dpToPixels(4));
		}
	}

	public final void setImage(@Nullable final Bitmap image) {
		imageView.setImageBitmap(image);
		final Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setPadding(landscapePadding, landscapePadding, landscapePadding, landscapePadding);
		} else {
			setPadding(portraitPadding, portraitPadding, portraitPadding, portraitPadding);
		}
		// A null bitmap clears the view but keeps the previous dimensions, so the container stays
		// at the last image's size.
		if (image != null) {
			imageWidth = image.getWidth();
			imageHeight = image.getHeight();
		}
	}

	public final void setAgeRestrictions(@NonNull final String ageLimit) {
		// Created on the first call and added to the container above the image view; later calls
		// reuse it.
		if (ageRestrictionView == null) {
			ageRestrictionView = new BorderedTextView(getContext());
			ageRestrictionView.setBorder(1, Color.GRAY);
			ageRestrictionView.setPadding(dimensionConverter.dpToPixels(2), 0, 0, 0);

			RelativeLayout.LayoutParams ageRestrictionViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ageRestrictionViewLayoutParams.setMargins(dimensionConverter.dpToPixels(8), dimensionConverter.dpToPixels(20), dimensionConverter.dpToPixels(8), dimensionConverter.dpToPixels(20));
			ageRestrictionView.setLayoutParams(ageRestrictionViewLayoutParams);
			ageRestrictionView.setTextColor(0xFFEEEEEE);
			ageRestrictionView.setBorderWithRadius(1, 0xFFEEEEEE, dimensionConverter.dpToPixels(3));
			ageRestrictionView.setBackgroundColor(0x66000000);
			imageContainer.addView(ageRestrictionView);
		}
		ageRestrictionView.setText(ageLimit);
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a 316 px measure width with 8 px padding on each side leaves 300 px, so a 400 x
		// 200 image becomes 300 x 150. The result overwrites the stored size, so the next pass
		// scales from 300 x 150 and keeps the same ratio.
		final int imageWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With no image recorded the stored width is 0, so the division is skipped and the
		// container is sized 0 x 0.
		if (this.imageWidth > 0) {
			this.imageHeight = (int) ((float) imageWidth * this.imageHeight / this.imageWidth);
			this.imageWidth = imageWidth;
		}
		containerLayoutParams.width = this.imageWidth;
		containerLayoutParams.height = this.imageHeight;
		imageContainer.setLayoutParams(containerLayoutParams);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
