/*
 * Carousel of NativeBannerView cards that snaps, using the helper attached to this view in the
 * constructor. setCards calls prepareLayout on the layout manager and gives it a 6 dp card margin,
 * then installs the manager and the adapter. A tap on a partly visible card becomes a horizontal
 * smooth scroll by the offset that scrollToCard gets from the helper. Button taps find the
 * enclosing NativeBannerView and report the card at its position.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ah;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.InterstitialAdCard;

import java.util.List;

public final class PromoCardSnapRecyclerView extends AbstractPromoCardRecyclerView {

	private final SnapCardLayoutManager cardLayoutManager;
	@NonNull
	private final ah snapHelper;

	public PromoCardSnapRecyclerView(Context context) {
		super(context);
		cardLayoutManager = new SnapCardLayoutManager(context);
		snapHelper = new ah();
		// Attached once, at construction, before any layout manager or adapter is set.
		snapHelper.a(this);
	}

	public final void setCards(List<InterstitialAdCard> cards) {
		Context pluginContext = getContext();
		SnapCardAdapter cardAdapter = new SnapCardAdapter(cards, pluginContext);
		this.cards = cards;
		this.cardAdapter = cardAdapter;
		cardAdapter.cardClickListener = cardClickListener;
		cardAdapter.cardButtonClickListener = cardButtonClickListener;

		// Runs on every setCards call, before the new margin is applied and the manager is
		// installed again.
		cardLayoutManager.prepareLayout();
		ViewHelper viewHelper = ViewHelper.from(pluginContext);
		cardLayoutManager.setCardMargin(viewHelper.dpToPixels(6));

		setCardLayoutManager(cardLayoutManager);
		setAdapter(cardAdapter);
	}

	@Override
	protected final void scrollToCard(@NonNull View targetView) {
		// The first element is used as the horizontal distance for smoothScrollBy, and the
		// vertical distance is always 0. A null result leaves the list where it is.
		final int[] shift = snapHelper.a(getCardLayoutManager(), targetView);
		if (shift != null) {
			smoothScrollBy(shift[0], 0);
		}
	}

	@Override
	protected final SnapCardLayoutManager getCardLayoutManager() {
		return cardLayoutManager;
	}

	private final View.OnClickListener cardButtonClickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			ViewParent currentParent = v.getParent();
			// Climbs from the button to the card root. A button outside any NativeBannerView ends
			// the loop at null and reports nothing.
			while (currentParent != null && !(currentParent instanceof NativeBannerView)) {
				currentParent = currentParent.getParent();
			}

			if (promoCardListener != null && cards != null && currentParent != null) {
				promoCardListener.onBannerChanged(cards.get(getCardLayoutManager().getPosition((View) currentParent)));
			}
		}
	};

	private static final class SnapCardAdapter extends PromoCardAdapter {
		SnapCardAdapter(@NonNull List cards, @NonNull Context context) {
			super(cards, context);
		}

		@Override
		public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			final NativeBannerView nativeBannerView = ((SnapCardViewHolder) holder).getCardView();
			final InterstitialAdCard card = interstitialAdCards.get(position);
			final ImageData image = card.getImage();

			if (image != null) {
				final CacheImageView cacheImageView = nativeBannerView.getCacheImageView();
				cacheImageView.setPlaceholderWidth(image.getWidth());
				cacheImageView.setPlaceholderHeight(image.getHeight());
				ImageLoader.loadImage(image, cacheImageView);
			}

			final TextView titleTextView = nativeBannerView.getTitleTextView();
			titleTextView.setText(card.getTitle());

			final TextView descriptionTextView = nativeBannerView.getDescriptionTextView();
			descriptionTextView.setText(card.getDescription());

			nativeBannerView.getCtaButtonView().setText(card.getCtaText());

			final TextView domainTextView = nativeBannerView.getDomainTextView();
			final String domain = card.getDomain();
			final StarRatingView ratingView = nativeBannerView.getRatingView();
			// Web navigation shows the domain and hides the rating. Otherwise the domain is hidden
			// and the rating appears only above 0, for example 3.5 shows stars and 0 hides them.
			if ("web".equals(card.getNavigationType())) {
				ratingView.setVisibility(View.GONE);
				domainTextView.setVisibility(View.VISIBLE);
				domainTextView.setText(domain);
			} else {
				domainTextView.setVisibility(View.GONE);
				final float rating = card.getRating();
				if (rating > 0) {
					ratingView.setVisibility(View.VISIBLE);
					ratingView.setRating(rating);
				} else {
					ratingView.setVisibility(View.GONE);
				}
			}

			// Card taps are routed through setClickListeners with the card's click area. This and
			// the button listener are both nulled in onViewRecycled, so reused holders carry no
			// stale handlers.
			nativeBannerView.setClickListeners(cardClickListener, card.getClickArea());
			nativeBannerView.getCtaButtonView().setOnClickListener(cardButtonClickListener);
		}

		@NonNull
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			NativeBannerView nativeBannerView = new NativeBannerView(context);
			return new SnapCardViewHolder(nativeBannerView);
		}

		@Override
		public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
			final NativeBannerView nativeBannerView = ((SnapCardViewHolder) holder).getCardView();
			nativeBannerView.setClickListeners(null, null);
			nativeBannerView.getCtaButtonView().setOnClickListener(null);
		}
	}

	static final class SnapCardViewHolder extends RecyclerView.ViewHolder {

		private final NativeBannerView cardView;

		SnapCardViewHolder(NativeBannerView view) {
			super(view);
			// Matches the parent's width and wraps its content in height.
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			cardView = view;
		}

		final NativeBannerView getCardView() {
			return cardView;
		}
	}
}
