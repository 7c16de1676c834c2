/*
 * Holds two promo views, a card layout and a slides layout, and shows one of them as its only
 * child depending on orientation: landscape shows the card view and any other value shows the
 * slides view. Most state setters (banner, click area, mute, listener, seek, pause, resume, reset)
 * go to both children, so whichever one becomes active later already holds the same data. play and
 * the visible-card query go only to the active child. Neither child is added to the layout until
 * setLayoutOrientation runs.
 */
package com.my.target;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.my.target.core.models.banners.VideoBanner;

public final class InterstitialSwitchView extends PromoBannerView {
	@NonNull
	private final PromoBannerView cardView;
	@NonNull
	private final PromoBannerView slidesView;
	@NonNull
	private PromoBannerView activeView;

	public InterstitialSwitchView(@NonNull final Context context) {
		super(context, 0);

		// Both children are built up front and kept for the view's whole life; switching
		// orientation only moves them in and out of this layout.
		cardView = new InterstitialCardView(context);
		slidesView = new InterstitialSlidesView(context);
		activeView = slidesView;
	}

	@Override
	@NonNull
	public final int[] getNumbersOfCurrentShowingCards() {
		// Reports only what the child on screen shows.
		return activeView.getNumbersOfCurrentShowingCards();
	}

	@Override
	public final void setBanner(@NonNull final VideoBanner banner) {
		// The parent's setBanner runs first, then both children get the same banner whether or not
		// they are on screen.
		super.setBanner(banner);
		slidesView.setBanner(banner);
		cardView.setBanner(banner);
	}

	@Override
	public final void loadBanner(@NonNull final VideoBanner banner) {

	}

	@Override
	public final void reset() {
		slidesView.reset();
		cardView.reset();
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
	@Nullable
	public final BitmapButtonView getSoundButton() {
		return null;
	}

	@Override
	@Nullable
	public final View getCloseButton() {
		return null;
	}

	@Override
	public final void play() {
		// Only the active child is told to play; the hidden one is left alone.
		activeView.play();
	}

	@Override
	public final void finish() {

	}

	@Override
	public final void setTimeChanged(float time) {

	}

	@Override
	public final void resume() {
		cardView.resume();
		slidesView.resume();
	}

	@Override
	public final void setClickArea(@NonNull final ClickArea clickArea) {
		// The click area is logged by its code and then applied to both children, so a later
		// orientation switch keeps the same click behaviour.
		Logger.debug("Apply click area " + clickArea.getCode() + " to view");
		cardView.setClickArea(clickArea);
		slidesView.setClickArea(clickArea);
	}

	@Override
	public final void setMuted(boolean isMuted) {
		cardView.setMuted(isMuted);
		slidesView.setMuted(isMuted);
	}

	@Override
	public final void setInterstitialPromoViewListener(@Nullable PromoListener listener) {
		super.setInterstitialPromoViewListener(listener);
		cardView.setInterstitialPromoViewListener(listener);
		slidesView.setInterstitialPromoViewListener(listener);
	}

	@Override
	public final void pause() {
		cardView.pause();
		slidesView.pause();
	}

	@Override
	public final void seekTo(int position) {
		cardView.seekTo(position);
		slidesView.seekTo(position);
	}

	@Override
	protected final void setLayoutOrientation(int orientation) {
		super.setLayoutOrientation(orientation);

		// Each child is detached from whatever parent it has. addView below would otherwise throw
		// for a view that already has a parent, and a repeat call with the same orientation just
		// removes the child and adds it back.
		final ViewParent oldCardParentView = cardView.getParent();
		if(oldCardParentView != null) {
			((ViewGroup)oldCardParentView).removeView(cardView);
		}

		final ViewParent oldSlidesParentView = slidesView.getParent();
		if(oldSlidesParentView != null) {
			((ViewGroup)oldSlidesParentView).removeView(slidesView);
		}

		// Only ORIENTATION_LANDSCAPE picks the card view; portrait, square and undefined all fall
		// to the slides view.
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activeView = cardView;
		} else {
			activeView = slidesView;
		}
		addView(activeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
