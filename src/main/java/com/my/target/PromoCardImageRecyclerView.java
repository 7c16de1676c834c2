/*
 * Carousel of image-and-title cards whose width is derived from the screen width. setCards builds
 * an adapter with the margin value stored at that moment and wires both click handlers from this
 * view. It then installs the layout manager before the adapter. Taps on a card body go through the
 * base class handler. The button handler climbs the view tree to the enclosing ImageTitleView and
 * reports the card at its position.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.InterstitialAdCard;

import java.util.List;

public final class PromoCardImageRecyclerView extends AbstractPromoCardRecyclerView {

	private final CardLayoutManager cardLayoutManager;
	private int sideSlidesMargins;

	public PromoCardImageRecyclerView(Context context) {
		super(context);
		cardLayoutManager = new CardLayoutManager(context);
		setHasFixedSize(true);
	}

	/**
	 * Kept in this view rather than in the layout manager, and read only when setCards creates the
	 * adapter. It must therefore be set before setCards to affect card sizes.
	 */
	@Override
	public final void setSideSlidesMargins(int sideSlidesMargins) {
		this.sideSlidesMargins = sideSlidesMargins;
	}

	public final void setCards(List<InterstitialAdCard> cards) {
		this.cards = cards;

		final PromoCardAdapter cardAdapter = new ImageCardAdapter(cards, sideSlidesMargins, getContext());
		this.cardAdapter = cardAdapter;
		cardAdapter.cardClickListener = cardClickListener;
		cardAdapter.cardButtonClickListener = cardButtonClickListener;

		setCardLayoutManager(cardLayoutManager);
		setAdapter(cardAdapter);
	}

	@Override
	protected final void scrollToCard(@NonNull View targetView) {

	}

	@Override
	protected final CardLayoutManager getCardLayoutManager() {
		return cardLayoutManager;
	}

	private final View.OnClickListener cardButtonClickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			ViewParent currentParent = v.getParent();
			// Walks up from the clicked view's parent until it reaches a card root. If the view
			// sits in no card, the loop ends at null and nothing is reported.
			while (currentParent != null && !(currentParent instanceof ImageTitleView)) {
				currentParent = currentParent.getParent();
			}

			if (promoCardListener != null && cards != null && currentParent != null) {
				promoCardListener.onBannerChanged(cards.get(getCardLayoutManager().getPosition((View) currentParent)));
			}
		}
	};

	private static final class ImageCardAdapter extends PromoCardAdapter {

		private final int sideSlidesMargins;

		ImageCardAdapter(@NonNull List<InterstitialAdCard> cards, int sideSlidesMargins, @NonNull Context context) {
			super(cards, context);
			this.sideSlidesMargins = sideSlidesMargins;
		}

		@Override
		public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			final ImageTitleView imageTitleView = ((ImageCardViewHolder) holder).getCardView();
			final InterstitialAdCard card = interstitialAdCards.get(position);
			final ImageData image = card.getImage();

			// Placeholder dimensions come from the image metadata and are set before loading
			// starts. A card without an image skips both steps, and no reset of the image view
			// happens here.
			if (image != null) {
				final AspectImageView cacheImageView = imageTitleView.getImageView();
				cacheImageView.setPlaceholderWidth(image.getWidth());
				cacheImageView.setPlaceholderHeight(image.getHeight());
				ImageLoader.loadImage(image, cacheImageView);
			}

			final TextView titleTextView = imageTitleView.getTitleTextView();
			titleTextView.setText(card.getTitle());

			// The shared tap handler is bound together with the card's click area; onViewRecycled
			// binds nulls so a reused holder keeps no handler from its earlier card.
			imageTitleView.bind(cardClickListener, card.getClickArea());
		}

		@NonNull
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			final WindowManager windowManager = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
			Point size = new Point();
			if (windowManager != null) {
				windowManager.getDefaultDisplay().getSize(size);
			}

			// Example: a 1080 px wide display gives 1080 / 2.5 = 432 px per slot. With 8 px side
			// margins the card is 432 - 16 = 416 px wide, and the two margins bring the slot back
			// to 432 px.
			int promoCardWidth = (int) (size.x / 2.5f);

			ImageTitleView imageTitleView = new ImageTitleView(context);
			RecyclerView.LayoutParams ImageTitleViewLayoutParams = new RecyclerView.LayoutParams(promoCardWidth - sideSlidesMargins * 2, RecyclerView.LayoutParams.MATCH_PARENT);
			ImageTitleViewLayoutParams.setMargins(sideSlidesMargins, 0, sideSlidesMargins, 0);
			imageTitleView.setLayoutParams(ImageTitleViewLayoutParams);
			return new ImageCardViewHolder(imageTitleView);
		}

		@Override
		public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
			((ImageCardViewHolder) holder).getCardView().bind(null, null);
		}
	}

	static final class ImageCardViewHolder extends RecyclerView.ViewHolder {

		private final ImageTitleView cardView;

		ImageCardViewHolder(ImageTitleView View) {
			super(View);
			cardView = View;
		}

		final ImageTitleView getCardView() {
			return cardView;
		}
	}
}
