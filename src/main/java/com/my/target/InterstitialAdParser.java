/*
 * Turns a server response into an ExtendedBannerData for a full-screen ad, filling the container
 * passed in or a new one. A VAST response goes through AdResponse, and only its first video banner
 * is wrapped in a PromoBanner. Any other response is read as JSON: the section named by the
 * config's format is parsed, and only the first entry of its banners array can become the
 * container's section. Null comes back only when no container was passed in and nothing usable was
 * found.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.BannerData;
import com.my.target.core.models.banners.BaseBanner;
import com.my.target.core.models.banners.MraidBanner;
import com.my.target.core.models.banners.PromoBanner;
import com.my.target.core.parsers.InterstitialBannerParser;
import com.my.target.SectionParser;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InterstitialAdParser extends Parser<ExtendedBannerData> {
	@Override
	@Nullable
	public ExtendedBannerData parse(@NonNull String response, @NonNull AdRequestSettings settings, @Nullable ExtendedBannerData adContainer, @NonNull AdConfig adConfig, @NonNull Context context) {
		// When the VAST response yields no video banners, the container argument is returned
		// untouched, which may be null.
		if (isVast(response)) {
			AdResponse adResponse = AdResponse.create(adConfig, settings, context);
			adResponse.parse(response);
			if (!adResponse.getVideoBanners().isEmpty()) {
				final ExtendedBannerData interstitialAd = adContainer != null ? adContainer : ExtendedBannerData.create();
				interstitialAd.setStyle(1);
				final VideoBanner videoBanner = (VideoBanner) adResponse.getVideoBanners().get(0);
				final PromoBanner interstitialVideoBanner = PromoBanner.newBanner();
				interstitialVideoBanner.setCtaText(videoBanner.getCtaText());
				interstitialVideoBanner.setVideoBanner(videoBanner);
				interstitialVideoBanner.setStyle(1);
				interstitialVideoBanner.setAllowClose(interstitialAd.getVideoSettings().isAllowClose());
				interstitialVideoBanner.setTrackingLink(videoBanner.getTrackingLink());
				// Only the video banner's click events are copied onto the wrapper's stat holder.
				for (TrackingEvent trackingEvent : videoBanner.getStatHolder().getEvents("click"))
					interstitialVideoBanner.getStatHolder().addEvent(trackingEvent);
				interstitialAd.setResponseData(adResponse.getResponseData());
				interstitialAd.setSection(interstitialVideoBanner);
				adContainer = interstitialAd;
			}
		} else {
			final JSONObject jsonObject = parseJson(response, context);
			adContainer = this.processResponse(jsonObject, adConfig, adContainer, settings, context);
		}
		return adContainer;
	}

	@NonNull
	public static Parser<ExtendedBannerData> newParser() {
		return new InterstitialAdParser();
	}

	private InterstitialAdParser() {
	}

	@Nullable
	private ExtendedBannerData processResponse(@Nullable JSONObject jsonObject, @NonNull AdConfig adConfig, @Nullable ExtendedBannerData adContainer, @NonNull AdRequestSettings settings, @NonNull Context context) {
		// A missing JSON body or a missing format section leaves the container as it was; a new
		// container is created only once that section exists.
		if (jsonObject == null) return adContainer;
		final JSONObject interstitialSection = jsonObject.optJSONObject(adConfig.getFormat());
		if (interstitialSection == null) return adContainer;
		adContainer = adContainer != null ? adContainer : ExtendedBannerData.create();
		// Section-level fields go into the container before any banner is read, so they are kept
		// even when the banner below is rejected.
		SectionParser.create(settings, adConfig, context).parse(interstitialSection, adContainer);
		final JSONArray banners = interstitialSection.optJSONArray("banners");
		if (banners == null || banners.length() <= 0) return adContainer;
		final JSONObject bannerJson = banners.optJSONObject(0);
		if (bannerJson == null) return adContainer;
		final String bannerType = bannerJson.optString("type", "");
		BaseBanner section = null;
		boolean result = false;
		final InterstitialBannerParser parser = InterstitialBannerParser.create(adContainer, settings, adConfig, context);
		// An unknown type, or additionalData, leaves result false, so no section is set and the
		// container keeps only its section-level data.
		switch (bannerType) {
			case  "additionalData":
				final AdditionalDataParser additionalDataParser = AdditionalDataParser.create(settings, adConfig, context);
				final AdRequestSettings s = additionalDataParser.parse(bannerJson);
				if (s != null) {
					// Extra settings found in the banner are merged into the caller's settings
					// object, so the change is visible after parsing returns.
					settings.merge(s);
				}
				break;
			case "banner":
			case "fullscreen":
				section = BannerData.newBanner();
				result = parser.parse(bannerJson, (BannerData) section);
				break;
			case "html":
				// mraid
				section = MraidBanner.newBanner();
				result = parser.parse(bannerJson, (MraidBanner) section, jsonObject.optString("mraid.js"));

				// the HTML wrapper is required for an HTML banner
				if (jsonObject.has("html_wrapper")) {
					adContainer.setHtml(jsonObject.optString("html_wrapper"));
					jsonObject.remove("html_wrapper");
					// keep the rest of the response as raw data
					adContainer.setRawData(jsonObject);
				} else {
					ErrorReporter
							.newError("Required field")
							.withMessage("Section has no HTML_WRAPPER field required for HTML banner")
							.withSlotId(adConfig.getSlotId())
							.withBannerId(section.getId())
							.withUrl(settings.getUrl())
							.send(context);
					// Without a wrapper the banner is discarded even if it parsed, after an error
					// report naming the slot, banner id and request URL.
					result = false;
				}
				break;
			case "promo":
				section = PromoBanner.newBanner();
				result = parser.parse(bannerJson, (PromoBanner) section);
				break;
		}
		if (result) {
			adContainer.setSection(section);
		}
		return adContainer;
	}
}
