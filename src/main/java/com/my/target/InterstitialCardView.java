/*
 * Shows a list of card images filling the upper area and a bottom strip with an icon, a one-line
 * title, a category line and a call-to-action button. A close button, placed top right, starts
 * hidden. setBanner fills all of these from a VideoBanner. setClickArea then makes the whole view
 * a single click target, or registers per-part touch handling in touchStates that onTouch uses to
 * tint the background while pressed and to pass the release to the inherited clickListener. The
 * playback overrides have empty bodies and the state queries return false.
 * getNumbersOfCurrentShowingCards reports the card list positions from the first visible to the
 * last completely visible.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.BaseBanner;
import com.my.target.core.models.banners.InterstitialCard;
import com.my.target.core.models.banners.VideoBanner;

import java.util.HashMap;
import java.util.List;

public final class InterstitialCardView extends PromoBannerView implements View.OnTouchListener {

	private static final int closeButtonId = ViewHelper.generateViewId();
	private static final int iconViewId = ViewHelper.generateViewId();
	private static final int titleLayoutId = ViewHelper.generateViewId();
	private static final int titleId = ViewHelper.generateViewId();
	private static final int contentId = ViewHelper.generateViewId();
	private static final int ctaButtonId = ViewHelper.generateViewId();
	private static final int domainLayoutId = ViewHelper.generateViewId();
	private static final int domainId = ViewHelper.generateViewId();

	@Nullable
	private BaseBanner banner;

	/**
	 * Maps each view given this class as touch listener to whether it should react; filled only in
	 * the per-part branch of setClickArea.
	 */
	@NonNull
	private final HashMap<View, Boolean> touchStates = new HashMap<View, Boolean>();

	@NonNull
	private final BitmapButtonView closeButton;
	@NonNull
	private final ViewHelper dimensionScaler;
	@NonNull
	private final BitmapButtonView soundButton;
	@NonNull
	private final TextView titleTextView;
	@NonNull
	private final TextView domainTextView;
	@NonNull
	private final CacheImageView iconImageView;
	@NonNull
	private final Button ctaButtonView;
	@NonNull
	private final RelativeLayout contentLayout;
	@NonNull
	private final CardImageRecyclerView cardListView;

	public InterstitialCardView(@NonNull final Context context) {
		super(context, 0);

		// The background gets two colors, a normal one and a pressed one; onTouch sets the same
		// two values by hand for the per-part case.
		ViewHelper.setBackgroundColors(InterstitialCardView.this, Color.WHITE, 0xFFC5EAF8);

		closeButton = new BitmapButtonView(context);
		dimensionScaler = ViewHelper.from(context);
		soundButton = new BitmapButtonView(context);
		titleTextView = new TextView(context);
		domainTextView = new TextView(context);
		iconImageView = new CacheImageView(context);
		ctaButtonView = new Button(context);
		ctaButtonView.setId(ctaButtonId);

		ctaButtonView.setPadding(dimensionScaler.dpToPixels(15), dimensionScaler.dpToPixels(10), dimensionScaler.dpToPixels(15), dimensionScaler.dpToPixels(10));
		ctaButtonView.setMinimumWidth(dimensionScaler.dpToPixels(100));
		// Capping the width at 12 ems makes long CTA text ellipsize instead of crowding out the
		// title and category, which end at the button's left edge.
		ctaButtonView.setMaxEms(12);
		ctaButtonView.setTransformationMethod(null);
		ctaButtonView.setSingleLine();
		ctaButtonView.setTextSize(18);
		ctaButtonView.setEllipsize(TextUtils.TruncateAt.END);
		if (Build.VERSION.SDK_INT >= 21) {
			ctaButtonView.setElevation(dimensionScaler.dpToPixels(2));
		}
		ViewHelper.setRoundedBackground(ctaButtonView, 0xFF00ABF2,0xFF0076A9, dimensionScaler.dpToPixels(2));
		ctaButtonView.setTextColor(Color.WHITE);

		final LayoutParams ctaButtonViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The button is pinned right, and the title and domain containers use LEFT_OF ctaButtonId,
		// so they fill the width between the icon and the button.
		ctaButtonViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, ViewGroup.LayoutParams.MATCH_PARENT);
		ctaButtonViewParams.setMargins(dimensionScaler.dpToPixels(12), dimensionScaler.dpToPixels(12), 0, dimensionScaler.dpToPixels(12));
		ctaButtonView.setLayoutParams(ctaButtonViewParams);

		contentLayout = new RelativeLayout(context);
		contentLayout.setId(contentId);
		contentLayout.setPadding(dimensionScaler.dpToPixels(10), dimensionScaler.dpToPixels(0), dimensionScaler.dpToPixels(10), dimensionScaler.dpToPixels(0));

		closeButton.setId(closeButtonId);
		closeButton.setContentDescription("close");
		final LayoutParams closeButtonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Hidden here; only reset() makes it visible.
		closeButton.setVisibility(View.GONE);

		closeButton.setLayoutParams(closeButtonLayoutParams);

		iconImageView.setId(iconViewId);
		iconImageView.setContentDescription("icon");

		titleTextView.setLines(1);
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		titleTextView.setTextSize(22);

		final FrameLayout titleLayout = new FrameLayout(getContext());
		titleLayout.setId(titleLayoutId);
		final LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The icon has no rule, so it sits at the top left of contentLayout, and the title box
		// starts right of it.
		titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
		titleLayoutParams.addRule(RelativeLayout.LEFT_OF, ctaButtonId);
		titleLayout.setLayoutParams(titleLayoutParams);

		domainTextView.setId(domainId);
		domainTextView.setTextSize(18);
		domainTextView.setLines(1);
		domainTextView.setEllipsize(TextUtils.TruncateAt.END);

		final FrameLayout domainLayout = new FrameLayout(getContext());
		domainLayout.setId(domainLayoutId);
		final LayoutParams domainLayoutLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		domainLayoutLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
		domainLayoutLayoutParams.addRule(RelativeLayout.BELOW, titleLayoutId);
		domainLayoutLayoutParams.addRule(RelativeLayout.LEFT_OF, ctaButtonId);
		domainLayout.setLayoutParams(domainLayoutLayoutParams);

		cardListView = new CardImageRecyclerView(context);
		// The top and bottom padding keeps the cards off the screen edge and off the bottom strip.
		cardListView.setPadding(0, dimensionScaler.dpToPixels(16), 0, dimensionScaler.dpToPixels(12));
		cardListView.setSideSlidesMargins(dimensionScaler.dpToPixels(10));

		contentLayout.addView(ctaButtonView);
		contentLayout.addView(iconImageView);
		titleTextView.setId(titleId);
		contentLayout.addView(titleLayout);
		titleLayout.addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		contentLayout.addView(domainLayout);
		domainLayout.addView(domainTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		final LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The strip is pinned to the bottom. The card list below uses ABOVE contentId, so it takes
		// all the height left above the strip, whatever the strip's size.
		contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contentLayout.setLayoutParams(contentLayoutParams);

		addView(contentLayout);

		final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ABOVE, contentId);
		cardListView.setLayoutParams(layoutParams);
		addView(cardListView);
		// Added last, so it draws over the card list at the top right.
		addView(closeButton);
	}

	@Override
	@NonNull
	public final int[] getNumbersOfCurrentShowingCards() {
		// The first position counts partly visible cards, the last counts only completely visible
		// ones. For example, first 2 and last 4 give {2, 3, 4}. If no card is completely visible,
		// the last position is -1 and the result is empty.
		final int firstVisible = cardListView.getCardLayoutManager().findFirstVisibleItemPosition();
		final int lastVisible = cardListView.getCardLayoutManager().findLastCompletelyVisibleItemPosition();

		if(firstVisible == -1 || lastVisible == -1) {
			return new int[]{ };
		}

		final int[] results = new int[lastVisible - firstVisible + 1];
		for(int i = 0, j = firstVisible; i < results.length; i++, j++) {
			results[i] = j;
		}
		return results;
	}

	@Override
	public final void setBanner(@NonNull final VideoBanner banner) {
		super.setBanner(banner);
		this.banner = banner;
		ctaButtonView.setText(banner.getCtaText());

		// The banner's own close icon is used when it has bitmap data. Otherwise a bitmap is
		// generated with a 28dp size; if that returns null, the button keeps whatever bitmap it
		// had.
		final ImageData closeButtonBitmap = banner.getCloseIcon();
		if (closeButtonBitmap != null && closeButtonBitmap.getData() != null) {
			closeButton.setBitmap(closeButtonBitmap.getData(), true);
		} else {
			final Bitmap bmp = ImageUtils.createCloseBitmap(dimensionScaler.dpToPixels(28));
			if(bmp != null) {
				closeButton.setBitmap(bmp, false);
			}
		}

		final LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		final ImageData icon = banner.getIcon();
		int imageWidth = 0;
		int imageHeight = 0;
		if (icon != null) {
			imageWidth = icon.getWidth();
			imageHeight = icon.getHeight();
		}
		// The width is fixed at 64dp and the height follows the icon's aspect ratio. For example,
		// a 200x100 icon with 64dp equal to 128px gives a height of 100/200*128 = 64. Float math
		// keeps a ratio below 1 from truncating to 0. A missing icon or a zero dimension leaves
		// the icon at wrap_content.
		if (imageWidth != 0 && imageHeight != 0) {
			final int newWidth = dimensionScaler.dpToPixels(64);
			final int newHeight = (int) ((float) imageHeight / (float) imageWidth * (float) dimensionScaler.dpToPixels(64));
			imageParams.width = newWidth;
			imageParams.height = newHeight;
		}
		iconImageView.setLayoutParams(imageParams);

		// With no icon, the previous bitmap stays in place.
		if (icon != null) {
			iconImageView.setImageBitmap(icon.getData());
		}

		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setText(banner.getTitle());

		final String category = banner.getCategory();
		final String subCategory = banner.getSubCategory();
		// Category and subcategory are joined with ", " only when both are non-empty; isEmpty
		// treats null as empty. Category A with subcategory B gives "A, B", only B gives "B", and
		// neither hides the line.
		String domain = "";

		if(!TextUtils.isEmpty(category)) {
			domain += category;
		}
		if(!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(subCategory)) {
			domain += ", ";
		}
		if(!TextUtils.isEmpty(subCategory)) {
			domain += subCategory;
		}

		if(!TextUtils.isEmpty(domain)) {
			domainTextView.setText(domain);
			domainTextView.setVisibility(View.VISIBLE);
		} else {
			domainTextView.setVisibility(View.GONE);
		}

		final List<InterstitialCard> adCards = banner.getInterstitialAdCards();
		// The card list is always replaced with the banner's cards.
		cardListView.setCards(adCards);
	}

	@Override
	public final void loadBanner(@NonNull final VideoBanner banner) {

	}

	@Override
	public final void reset() {
		// Only shows the close button; nothing else is cleared.
		closeButton.setVisibility(VISIBLE);
	}

	@Override
	public final boolean isPlaying() {
		return false;
	}

	@Override
	public final boolean isPaused() {
		return false;
	}

	@Override
	@NonNull
	public final BitmapButtonView getSoundButton() {
		return soundButton;
	}

	@Override
	public final View getCloseButton() {
		return closeButton;
	}

	@Override
	public final void play() {

	}

	@Override
	public final void finish() {

	}

	@Override
	public final void setTimeChanged(float time) {

	}

	public final void setVideoListener(@Nullable final BasePlayer.PlaybackListener videoPlayListener) {

	}

	@Override
	public final void resume() {

	}

	@Override
	public final void setClickArea(@NonNull final ClickArea clickArea) {
		// With allClickable, the whole view gets one click listener and its two background colors
		// are reapplied, so a tap anywhere goes to clickListener with this view. Otherwise each
		// part is registered for onTouch, and the CTA, which is not in touchStates, gets a plain
		// click listener or is disabled.
		if (clickArea.allClickable) {
			setOnClickListener(clickListener);
			ViewHelper.setBackgroundColors(InterstitialCardView.this, Color.WHITE, 0xFFC5EAF8);
			setClickable(true);
			ctaButtonView.setClickable(false);
		} else {
			titleTextView.setOnTouchListener(this);
			domainTextView.setOnTouchListener(this);
			iconImageView.setOnTouchListener(this);
			setOnTouchListener(this);
			contentLayout.setOnTouchListener(this);

			touchStates.put(titleTextView, clickArea.titleClickable);
			// The line under the title shows category text, so it follows categoryClickable.
			touchStates.put(domainTextView, clickArea.categoryClickable);
			touchStates.put(iconImageView, clickArea.iconClickable);
			touchStates.put(this, clickArea.bannerClickable);
			touchStates.put(contentLayout, clickArea.bannerClickable);

			if (clickArea.ctaClickable) {
				ctaButtonView.setOnClickListener(clickListener);
			} else {
				ctaButtonView.setOnClickListener(null);
				ctaButtonView.setEnabled(false);
			}
		}

		// Runs in both branches, so card taps go to the inherited listener however the rest is set
		// up.
		cardListView.setOnPromoCardListener(listener);
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Unknown views return false so normal handling continues. A known but non-clickable view
		// returns true, consuming the touch with no feedback, so the tap does not reach the parent
		// either.
		if (!touchStates.containsKey(v)) {
			return false;
		}
		final boolean clickable = touchStates.get(v);

		if (!clickable) {
			return true;
		}

		switch (event.getAction()) {
			// Recolor background while pressed
			case MotionEvent.ACTION_DOWN:
				// The whole card view is tinted, even when a child was touched.
				setBackgroundColor(0xFFC5EAF8);
				break;

			// Restore background when the press is cancelled
			case MotionEvent.ACTION_CANCEL:
				setBackgroundColor(Color.WHITE);
				break;

			// Restore background and deliver the click
			case MotionEvent.ACTION_UP:
				setBackgroundColor(Color.WHITE);
				// The listener receives the touched part, so it can tell the title, category, icon
				// and background apart.
				clickListener.onClick(v);
				break;
		}
		return true;
	}

	@Override
	public final void setMuted(boolean isMuted) {

	}

	@Override
	public final void pause() {

	}

	@Override
	public final void seekTo(int position) {

	}
}
