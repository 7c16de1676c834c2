/*
 * Base for horizontal card carousels. Subclasses supply the layout manager and the scroll-to-card
 * behaviour, and this class turns card taps into listener callbacks. It reports the fully visible
 * cards each time scrolling comes to rest and after every layout pass, through the hook installed
 * in setCardLayoutManager. Taps made while the list is moving are ignored. A tap on a partly
 * visible card scrolls to it instead of selecting it. Positions are used as indexes into cards, so
 * cards must match the adapter's items.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.my.target.core.models.banners.InterstitialAdCard;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPromoCardRecyclerView extends RecyclerView {

	/**
	 * Shared tap handler handed to every adapter; the adapter position of the item view that
	 * contains the tapped view picks the card.
	 */
	final View.OnClickListener cardClickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			if (isScrolling) {
				return;
			}

			final View targetView = getCardLayoutManager().findContainingItemView(v);
			if (targetView == null) {
				return;
			}
			// Counts as visible only between the first and last completely visible positions. Both
			// positions are -1 when no item is fully shown, so no position passes.
			boolean cardIsVisible = getCardLayoutManager().findFirstCompletelyVisibleItemPosition() <= getCardLayoutManager().getPosition(targetView) && getCardLayoutManager().getPosition(targetView) <= getCardLayoutManager().findLastCompletelyVisibleItemPosition();
			if (cardIsVisible) {
				if (v.isClickable() && promoCardListener != null && cards != null) {
					promoCardListener.onBannerChanged(cards.get(getCardLayoutManager().getPosition(targetView)));
				}
			} else {
				scrollToCard(targetView);
			}
		}
	};
	@Nullable
	PromoBannerView.PromoListener promoCardListener;
	@Nullable
	List<InterstitialAdCard> cards;
	@Nullable
	PromoCardAdapter cardAdapter;

	private boolean isScrolling = false;

	AbstractPromoCardRecyclerView(Context context) {
		super(context, null, 0);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public void setOnPromoCardListener(@Nullable PromoBannerView.PromoListener promoCardListener) {
		this.promoCardListener = promoCardListener;
	}

	public void setSideSlidesMargins(int sideSlidesMargins) {
		getCardLayoutManager().sideSlidesMargins = sideSlidesMargins;
	}

	protected abstract void scrollToCard(@NonNull View targetView);

	protected abstract CardLayoutManager getCardLayoutManager();

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		// Dragging and settling both block clicks. Only a return to idle sends the new visible
		// set.
		isScrolling = state != SCROLL_STATE_IDLE;
		if (!isScrolling) {
			notifyVisibleCards();
		}
	}

	/**
	 * Use this instead of setLayoutManager so that layout completion also triggers the
	 * visible-cards report.
	 */
	void setCardLayoutManager(@NonNull CardLayoutManager cardLayoutManager) {
		cardLayoutManager.setLayoutCompletedListener(new CardLayoutManager.LayoutCompletedListener() {
			@Override
			public final void onLayoutCompleted() {
				notifyVisibleCards();
			}
		});
		super.setLayoutManager(cardLayoutManager);
	}

	@NonNull
	private List<InterstitialAdCard> getVisibleCards() {
		List<InterstitialAdCard> visibleCards = new ArrayList<>();
		if (cards != null) {
			int firstVisibleIndex = getCardLayoutManager().findFirstCompletelyVisibleItemPosition();
			int lastVisibleIndex = getCardLayoutManager().findLastCompletelyVisibleItemPosition();
			// Rejects -1 positions and ranges past the end of cards, returning an empty list
			// rather than throwing.
			if (firstVisibleIndex <= lastVisibleIndex && firstVisibleIndex >= 0 && lastVisibleIndex < cards.size()) {
				for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
					visibleCards.add(cards.get(i));
				}
			}
		}
		return visibleCards;
	}

	private void notifyVisibleCards() {
		if (promoCardListener != null) {
			List<InterstitialAdCard> visibleCards = getVisibleCards();
			promoCardListener.onBannerListReady(visibleCards);
		}
	}
}
