/*
 * Builds a fixed card in code: an image on top and, below it, a container with title, description,
 * star rating, domain text and a call-to-action button, placed by RelativeLayout rules that point
 * at ids generated once per class. The getters hand out these child views so other code can fill
 * them with content. setClickListeners decides, for each part, whether a touch counts as a click,
 * stores that in touchStates and sends every part's touches to onTouch. onTouch tints the banner
 * or presses the button while a finger is down and forwards the release to the stored listener.
 * Until setClickListeners runs with a non-null listener and area, onTouch is never attached, and
 * it ignores any view missing from touchStates.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

public final class NativeBannerView extends RelativeLayout implements View.OnTouchListener {

	/**
	 * The ids are static, so every instance shares them; they only have to be unique within one
	 * view tree. The BELOW and ABOVE rules in the constructor resolve against them.
	 */
	private static final int ctaButtonId = ViewHelper.generateViewId();
	private static final int cacheImageId = ViewHelper.generateViewId();
	private static final int titleId = ViewHelper.generateViewId();
	private static final int descriptionId = ViewHelper.generateViewId();
	private static final int ratingId = ViewHelper.generateViewId();
	private static final int domainId = ViewHelper.generateViewId();

	@NonNull
	private final CacheImageView cacheImageView;
	@NonNull
	private final TextView titleTextView;
	@NonNull
	private final TextView descriptionTextView;
	@NonNull
	private final Button ctaButtonView;
	@NonNull
	private final StarRatingView ratingView;
	@NonNull
	private final TextView domainTextView;
	@NonNull
	private final RelativeLayout textContainer;

	@Nullable
	private View.OnClickListener clickListener;

	/**
	 * Maps each view that has this class as its touch listener to whether it should act as
	 * clickable. It is filled only by setClickListeners and read by onTouch; entries are
	 * overwritten on a later call, never removed.
	 */
	@NonNull
	private final HashMap<View, Boolean> touchStates = new HashMap<View, Boolean>();

	@NonNull
	private final ViewHelper dimensionScaler;

	public NativeBannerView(@NonNull final Context context) {
		super(context);
		dimensionScaler = ViewHelper.from(context);

		cacheImageView = new CacheImageView(context);
		titleTextView = new TextView(context);
		descriptionTextView = new TextView(context);
		ctaButtonView = new Button(context);
		ratingView = new StarRatingView(context);
		domainTextView = new TextView(context);

		textContainer = new RelativeLayout(context);

		// The same stroked background is reapplied in onTouch to undo the pressed tint, so the
		// arguments here and there must stay in step.
		ViewHelper.setStrokedBackground(this, Color.TRANSPARENT, Color.TRANSPARENT, Color.LTGRAY, dimensionScaler.dpToPixels(1), Color.TRANSPARENT);
		final int viewPadding = dimensionScaler.dpToPixels(1);
		setPadding(viewPadding, viewPadding, viewPadding, viewPadding);

		final LayoutParams textContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The container sits under the image because the image gets cacheImageId just below; rules
		// are resolved at layout time, so setting the id after the rule still works.
		textContainerParams.addRule(RelativeLayout.BELOW, cacheImageId);
		textContainer.setLayoutParams(textContainerParams);

		cacheImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		cacheImageView.setId(cacheImageId);

		// adding cta button
		ctaButtonView.setId(ctaButtonId);
		ctaButtonView.setPadding(dimensionScaler.dpToPixels(15), dimensionScaler.dpToPixels(10), dimensionScaler.dpToPixels(15), dimensionScaler.dpToPixels(10));
		ctaButtonView.setMinimumWidth(dimensionScaler.dpToPixels(100));
		// A null transformation method shows the CTA text as given rather than in the button's
		// default capitalisation.
		ctaButtonView.setTransformationMethod(null);
		ctaButtonView.setSingleLine();
		ctaButtonView.setTextSize(18);
		ctaButtonView.setEllipsize(TextUtils.TruncateAt.END);
		// setElevation exists only from API 21, so older devices get the button without a shadow.
		if (Build.VERSION.SDK_INT >= 21) {
			ctaButtonView.setElevation(dimensionScaler.dpToPixels(2));
		}
		ViewHelper.setRoundedBackground(ctaButtonView, 0xFF00ABF2, 0xFF0076A9, dimensionScaler.dpToPixels(2));
		ctaButtonView.setTextColor(Color.WHITE);
		final LayoutParams ctaButtonViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The MATCH_PARENT argument is -1, the value RelativeLayout reads as true for verb rules,
		// so these two calls simply switch ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL on.
		ctaButtonViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
		ctaButtonViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
		ctaButtonViewParams.setMargins(dimensionScaler.dpToPixels(12), dimensionScaler.dpToPixels(12), dimensionScaler.dpToPixels(12), dimensionScaler.dpToPixels(12));
		ctaButtonView.setLayoutParams(ctaButtonViewParams);

		// adding title
		titleTextView.setId(titleId);
		titleTextView.setTextSize(18);
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setTypeface(null, Typeface.BOLD);
		titleTextView.setMaxLines(2);
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		titleTextView.setPadding(dimensionScaler.dpToPixels(12), dimensionScaler.dpToPixels(6), dimensionScaler.dpToPixels(1), dimensionScaler.dpToPixels(1));
		titleTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// container for description
		final FrameLayout descContainer = new FrameLayout(getContext());
		final LayoutParams descContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The description box is squeezed between the title and the rating. The rating sits above
		// the bottom-aligned button, so the description gets whatever height is left in between,
		// and the title, having no rule, stays at the container's top.
		descContainerParams.addRule(RelativeLayout.BELOW, titleId);
		descContainerParams.addRule(RelativeLayout.ABOVE, ratingId);
		descContainer.setLayoutParams(descContainerParams);

		// adding description
		descriptionTextView.setId(descriptionId);
		descriptionTextView.setTextColor(Color.GRAY);
		descriptionTextView.setMaxLines(2);
		descriptionTextView.setTextSize(18);
		descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
		descriptionTextView.setPadding(dimensionScaler.dpToPixels(12), dimensionScaler.dpToPixels(1), dimensionScaler.dpToPixels(1), dimensionScaler.dpToPixels(12));
		descriptionTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


		// adding rating view
		ratingView.setId(ratingId);
		ratingView.setStarSize(dimensionScaler.dpToPixels(18));
		ratingView.setStarsPadding(dimensionScaler.dpToPixels(4));
		final LayoutParams ratingViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// These are the same placement rules the domain text gets below, so both end up directly
		// above the button, centered horizontally.
		ratingViewParams.addRule(RelativeLayout.ABOVE, ctaButtonId);
		ratingViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ratingView.setLayoutParams(ratingViewParams);

		// adding domain text view
		domainTextView.setId(domainId);
		final LayoutParams domainTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		domainTextViewParams.topMargin = dimensionScaler.dpToPixels(4);
		domainTextViewParams.rightMargin = dimensionScaler.dpToPixels(4);
		domainTextViewParams.addRule(RelativeLayout.ABOVE, ctaButtonId);
		domainTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		domainTextView.setLayoutParams(domainTextViewParams);

		// adding views
		addView(cacheImageView);
		addView(textContainer);
		textContainer.addView(titleTextView);
		descContainer.addView(descriptionTextView);
		textContainer.addView(descContainer);
		textContainer.addView(ctaButtonView);
		textContainer.addView(ratingView);
		textContainer.addView(domainTextView);
	}

	@NonNull
	public final Button getCtaButtonView() {
		return ctaButtonView;
	}

	@NonNull
	public final TextView getDescriptionTextView() {
		return descriptionTextView;
	}

	@NonNull
	public final TextView getDomainTextView() {
		return domainTextView;
	}

	@NonNull
	public final CacheImageView getCacheImageView() {
		return cacheImageView;
	}

	@NonNull
	public final StarRatingView getRatingView() {
		return ratingView;
	}

	@NonNull
	public final TextView getTitleTextView() {
		return titleTextView;
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void setClickListeners(@Nullable final View.OnClickListener clickListener, @Nullable final ClickArea clickArea) {
		this.clickListener = clickListener;

		if (clickListener == null || clickArea == null) {
			super.setOnClickListener(null);
			ctaButtonView.setOnClickListener(null);
			return;
		}

		// The banner, its container and every child share this one listener. Each view is told
		// apart only by its touchStates entry and its identity checks in onTouch.
		setOnTouchListener(this);
		textContainer.setOnTouchListener(this);
		cacheImageView.setOnTouchListener(this);
		titleTextView.setOnTouchListener(this);
		descriptionTextView.setOnTouchListener(this);
		ratingView.setOnTouchListener(this);
		domainTextView.setOnTouchListener(this);
		ctaButtonView.setOnTouchListener(this);

		// Each flag is ORed with allClickable, so allClickable makes every part clickable whatever
		// its own flag says. For example, imageClickable false with allClickable true stores true
		// for the image. The banner and textContainer both follow bannerClickable, so taps on the
		// gaps between children count as banner taps.
		touchStates.put(cacheImageView, clickArea.imageClickable || clickArea.allClickable);
		touchStates.put(NativeBannerView.this, clickArea.bannerClickable || clickArea.allClickable);
		touchStates.put(textContainer, clickArea.bannerClickable || clickArea.allClickable);
		touchStates.put(titleTextView, clickArea.titleClickable || clickArea.allClickable);
		touchStates.put(descriptionTextView, clickArea.descriptionClickable || clickArea.allClickable);
		touchStates.put(ratingView, clickArea.ratingClickable || clickArea.allClickable);
		touchStates.put(domainTextView, clickArea.domainClickable || clickArea.allClickable);
		touchStates.put(ctaButtonView, clickArea.ctaClickable || clickArea.allClickable);
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (!touchStates.containsKey(v)) {
			return false;
		}
		final boolean clickable = touchStates.get(v);

		// The stored flag is copied onto the view on every event, keeping its clickable state in
		// line with the latest setClickListeners call.
		v.setClickable(clickable);

		switch (event.getAction()) {
			// Recolor background while pressed
			case MotionEvent.ACTION_DOWN:
				// The button shows its own pressed state, while any other clickable part tints the
				// whole banner, not only the touched child.
				if (clickable) {
					if (v == ctaButtonView) {
						ctaButtonView.setPressed(true);
					} else {
						setBackgroundColor(0xFFC5EAF8);
					}
				}
				break;

			// Restore background when the press is cancelled
			case MotionEvent.ACTION_CANCEL:
				if (clickable) {
					if (v == ctaButtonView) {
						ctaButtonView.setPressed(false);
					} else {
						ViewHelper.setStrokedBackground(NativeBannerView.this, Color.TRANSPARENT, Color.TRANSPARENT, Color.LTGRAY, dimensionScaler.dpToPixels(1), Color.TRANSPARENT);
					}
				}
				break;

			// Deliver the click and restore background
			case MotionEvent.ACTION_UP:
				// The listener gets the touched view, so it can tell which part was tapped. This
				// call is not gated by the clickable flag; only the visual restore below is.
				if (clickListener != null) {
					clickListener.onClick(v);
				}

				if (clickable) {
					if (v == ctaButtonView) {
						ctaButtonView.setPressed(false);
					} else {
						ViewHelper.setStrokedBackground(NativeBannerView.this, Color.TRANSPARENT, Color.TRANSPARENT, Color.LTGRAY, dimensionScaler.dpToPixels(1), Color.TRANSPARENT);
					}
				}
				break;
		}
		return true;
	}

}
