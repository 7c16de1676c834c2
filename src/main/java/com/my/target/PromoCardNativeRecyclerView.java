/*
 * Carousel of full promo cards. Each card shows an image, title, description, call-to-action
 * button and either a domain or a star rating. The layout manager is created once in the
 * constructor; it takes side margins directly and gets an 8 dp card spacing in setCards, before it
 * is installed along with the new adapter. Taps on a card body go through the base class handler.
 * The button has its own handler, which finds the enclosing PromoCardView and reports the card at
 * that view's position.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.InterstitialAdCard;

import java.util.List;

public final class PromoCardNativeRecyclerView extends AbstractPromoCardRecyclerView {

	private final CardLayouts.ScrollCardLayoutManager cardLayoutManager;

	public PromoCardNativeRecyclerView(Context context) {
		super(context);
		cardLayoutManager = new CardLayouts.ScrollCardLayoutManager(context);
		setHasFixedSize(true);
	}

	@Override
	public final void setSideSlidesMargins(int sideSlidesMargins) {
		// Written straight into the layout manager rather than captured by the adapter.
		cardLayoutManager.sideSlidesMargins = sideSlidesMargins;
	}

	public final void setCards(List<InterstitialAdCard> cards) {
		this.cards = cards;

		final PromoCardAdapter cardAdapter = new NativeCardAdapter(cards, getContext());
		this.cardAdapter = cardAdapter;
		cardAdapter.cardClickListener = cardClickListener;
		cardAdapter.cardButtonClickListener = cardButtonClickListener;

		ViewHelper viewHelper = ViewHelper.from(getContext());
		// Recomputed on every setCards call from the current context's density.
		cardLayoutManager.cardSpacing = viewHelper.dpToPixels(8);

		setCardLayoutManager(cardLayoutManager);
		setAdapter(cardAdapter);
	}

	@Override
	protected final void scrollToCard(@NonNull View targetView) {

	}

	@Override
	protected final SnapCardLayoutManager getCardLayoutManager() {
		return cardLayoutManager;
	}

	private final View.OnClickListener cardButtonClickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			ViewParent currentParent = v.getParent();
			// Climbs from the button's parent to the card root. If no PromoCardView encloses it,
			// the loop ends at null and the click is dropped.
			while (currentParent != null && !(currentParent instanceof PromoCardView)) {
				currentParent = currentParent.getParent();
			}

			if (promoCardListener != null && cards != null && currentParent != null) {
				promoCardListener.onBannerChanged(cards.get(getCardLayoutManager().getPosition((View) currentParent)));
			}
		}
	};

	private static final class NativeCardAdapter extends PromoCardAdapter {
		NativeCardAdapter(@NonNull List cards, @NonNull Context context) {
			super(cards, context);
		}

		@Override
		public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			final PromoCardView promoCardView = ((NativeCardViewHolder) holder).getCardView();
			final InterstitialAdCard card = interstitialAdCards.get(position);
			final ImageData image = card.getImage();

			if (image != null) {
				final CacheImageView cacheImageView = promoCardView.getCacheImageView();
				cacheImageView.setPlaceholderWidth(image.getWidth());
				cacheImageView.setPlaceholderHeight(image.getHeight());
				ImageLoader.loadImage(image, cacheImageView);
			}

			final TextView titleTextView = promoCardView.getTitleTextView();
			titleTextView.setText(card.getTitle());

			final TextView descriptionTextView = promoCardView.getDescriptionTextView();
			descriptionTextView.setText(card.getDescription());

			promoCardView.getCtaButtonView().setText(card.getCtaText());

			final TextView domainTextView = promoCardView.getDomainTextView();
			final String domain = card.getDomain();
			final StarRatingView ratingView = promoCardView.getRatingView();
			// Web-navigation cards show the domain and hide the rating. Other cards hide the
			// domain and show stars only for a positive rating, so 4.5 shows stars and 0 hides
			// them. Both branches set the visibility of both views, because each holder is reused
			// for other cards.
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

			promoCardView.bind(cardClickListener, card.getClickArea());
			// Set on every bind and cleared in onViewRecycled along with the card bindings, so a
			// recycled view holds no handlers from its previous card.
			promoCardView.getCtaButtonView().setOnClickListener(cardButtonClickListener);
		}

		@NonNull
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			PromoCardView promoCardView = new PromoCardView(context);
			return new NativeCardViewHolder(promoCardView);
		}

		@Override
		public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
			final PromoCardView promoCardView = ((NativeCardViewHolder) holder).getCardView();
			promoCardView.bind(null, null);
			promoCardView.getCtaButtonView().setOnClickListener(null);
		}
	}

	static final class NativeCardViewHolder extends RecyclerView.ViewHolder {

		private final PromoCardView cardView;

		NativeCardViewHolder(PromoCardView view) {
			super(view);
			// Wrap-content in both directions, so each card's size comes from its own content.
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			cardView = view;
		}

		final PromoCardView getCardView() {
			return cardView;
		}
	}
}
