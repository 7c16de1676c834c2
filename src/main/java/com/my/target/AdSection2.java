/*
 * Holds one named ad section: its promo banners, key/value parameters, display strings such as
 * title and sponsor, the raw JSON it came from, and a primary flag. Instances come only from
 * newSection, so the name is fixed at creation while every other field is filled in afterwards by
 * setters. Nothing here parses or checks values; each setter stores what it gets, including null.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import com.my.target.core.models.banners.BannerPromo;

import org.json.JSONObject;

public final class AdSection2 extends AdContainer {

	/**
	 * Kept as given for later readers; this class never reads into it.
	 */
	@Nullable
	private JSONObject rawData;

	@NonNull
	private final ArrayList<BannerPromo> banners = new ArrayList<>();

	/**
	 * Duplicate keys are allowed because entries are only appended; getParam returns the first
	 * match.
	 */
	@NonNull
	private final ArrayList<Pair<String, String>> params = new ArrayList<>();

	@NonNull
	private final String name;

	@Nullable
	private String title;

	@Nullable
	private String pageUrl;
	@Nullable
	private String adChoicesLink;
	@Nullable
	private String privacyUrl;
	@Nullable
	private String sponsor;

	@Nullable
	private String category;

	/**
	 * Starts false until setPrimary is called.
	 */
	private boolean primary;

	/**
	 * Private so that newSection is the only way to build a section.
	 */
	private AdSection2(@NonNull String name) {
		this.name = name;
	}

	@NonNull
	public static AdSection2 newSection(@NonNull String name) {
		return new AdSection2(name);
	}

	public final void setRawData(@Nullable JSONObject rawData) {
		this.rawData = rawData;
	}

	@Nullable
	public final JSONObject getRawData() {
		return rawData;
	}

	public final boolean isPrimary() {
		return primary;
	}

	public final void setPrimary(boolean primary) {
		this.primary = primary;
	}

	@NonNull
	public final String getName() {
		return name;
	}

	public final void addBanner(@NonNull BannerPromo bannerPromo) {
		this.banners.add(bannerPromo);
	}

	@NonNull
	public final List<BannerPromo> getBannerList() {
		// Returns a copy, so adding to or clearing the result leaves the section's banners
		// unchanged.
		return new ArrayList<BannerPromo>(banners);
	}

	@Override
	public final int getBannersCount() {
		return this.banners.size();
	}

	public final void setTitle(@Nullable String title) {
		this.title = title;
	}

	public final void setPageUrl(@Nullable String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public final void setAdChoicesLink(@Nullable String adChoicesLink) {
		this.adChoicesLink = adChoicesLink;
	}

	public final void setPrivacyUrl(@Nullable String privacyUrl) {
		this.privacyUrl = privacyUrl;
	}

	public final void setSponsor(@Nullable String sponsor) {
		this.sponsor = sponsor;
	}

	public final void setCategory(@Nullable String category) {
		this.category = category;
	}

	/**
	 * Returns the live list rather than a copy; there is no add method, so callers fill the
	 * parameters by adding to this list directly.
	 */
	@NonNull
	public final ArrayList<Pair<String, String>> getParams() {
		return this.params;
	}

	@Nullable
	public final String getTitle() {
		return this.title;
	}

	@Nullable
	public final String getPageUrl() {
		return this.pageUrl;
	}

	@Nullable
	public final String getAdChoicesLink() {
		return this.adChoicesLink;
	}

	@Nullable
	public final String getPrivacyUrl() {
		return this.privacyUrl;
	}

	@Nullable
	public final String getSponsor() {
		return this.sponsor;
	}

	@Nullable
	public final String getCategory() {
		return this.category;
	}

	/**
	 * Linear scan in insertion order. With params [("a","1"), ("a","2")], getParam("a") returns
	 * "1". A null result means either that no pair has the key or that the matching pair's value
	 * is null.
	 */
	@Nullable
	public final String getParam(@NonNull String key) {
		for (Pair<String, String> param : this.params) {
			if (key.equals(param.first)) {
				return param.second;
			}
		}
		return null;
	}
}
