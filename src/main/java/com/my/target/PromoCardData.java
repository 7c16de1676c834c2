/*
 * Container for one promo card response: the banners that survived parsing, the shared CardStyle,
 * rotation settings, and for html cards the wrapper markup plus the remaining response JSON.
 * Banners are held privately and handed out only as copies.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.SimpleBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PromoCardData extends AdContainer {

	@NonNull
	private final ArrayList<SimpleBanner> banners = new ArrayList<>();
	@NonNull
	private final CardStyle style;
	/**
	 * Defaults used when the response gives no settings: refresh 60, additional ads and loop
	 * rotation on, and animation type 1, which BannerFlipper treats as its flip animation.
	 */
	private int refreshTime = 60;
	private boolean hasAdditionalAds = true;
	private boolean loopRotation = true;
	private int animationType = 1;
	@Nullable
	private String html;
	private JSONObject rawData;

	@NonNull
	public static PromoCardData create() {
		return new PromoCardData();
	}

	private PromoCardData() {
		style = new CardStyle();
	}

	@NonNull
	public CardStyle getStyle() {
		return style;
	}

	public void setRefreshTime(final int refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setHasAdditionalAds(final boolean hasAdditionalAds) {
		this.hasAdditionalAds = hasAdditionalAds;
	}

	public void setLoopRotation(boolean loopRotation) {
		this.loopRotation = loopRotation;
	}

	public void setAnimationType(final int animationType) {
		this.animationType = animationType;
	}

	public int getRefreshTime() {
		return refreshTime;
	}

	public boolean isHasAdditionalAds() {
		return hasAdditionalAds;
	}

	public boolean isLoopRotation() {
		return loopRotation;
	}

	public int getAnimationType() {
		return animationType;
	}

	public void setHtml(@Nullable final String html) {
		this.html = html;
	}

	@Nullable
	public String getHtml() {
		return html;
	}

	public void setRawData(final JSONObject rawData) {
		this.rawData = rawData;
	}

	public JSONObject getRawData() {
		return rawData;
	}

	@Override
	public int getBannersCount() {
		return banners.size();
	}

	public void addBanner(@NonNull final SimpleBanner banner) {
		banners.add(banner);
	}


	/**
	 * Removes the first element equal to the argument; a banner not in the list leaves it
	 * unchanged.
	 */
	public void removeBanner(@NonNull final SimpleBanner banner) {
		banners.remove(banner);
	}

	@NonNull
	public List<SimpleBanner> getBanners() {
		// A fresh copy on each call, so callers such as the processor can remove banners while
		// iterating the result.
		return new ArrayList<>(banners);
	}
}
