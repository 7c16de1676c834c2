/*
 * Turns a raw response string into a PromoCardData: it parses the JSON, picks the object keyed by
 * the ad format, applies slot settings, then parses each banner entry. Any failure along the way,
 * or a result with no accepted banners, yields null rather than a partial container.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.SimpleBanner;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PromoCardParser extends Parser {

	@Override
	@Nullable
	public AdContainer parse(@NonNull final String data,
	                         @NonNull final AdRequestSettings section,
	                         @Nullable final AdContainer container,
	                         @NonNull final AdConfig adConfig,
	                         @NonNull final Context context) {

		// A container passed in is filled further; otherwise one is created only after the
		// response proves to hold a non-empty banners array.
		PromoCardData dataContainer = (PromoCardData) container;
		final JSONObject jsonData = parseJson(data, context);

		if (jsonData == null) {
			return null;
		}

		// Extract slot data from response
		final JSONObject jsonSlot = jsonData.optJSONObject(adConfig.getFormat());

		if (jsonSlot == null) {
			return null;
		}

		final JSONArray jsonBanners = jsonSlot.optJSONArray("banners");
		if ((jsonBanners == null) || (jsonBanners.length() <= 0)) {
			return null;
		}

		if (dataContainer == null) {
			dataContainer = PromoCardData.create();
		}

		final PromoCardSettingsApplier settingsApplier = PromoCardSettingsApplier.create(section, adConfig, context);
		settingsApplier.applySettings(jsonSlot, dataContainer);

		// The style type has just been set from the settings, so this check must follow
		// applySettings; an html card without html_wrapper is reported and dropped.
		if ("html".equals(dataContainer.getStyle().getType())) {
			if (!jsonData.has("html_wrapper")) {
				ErrorReporter.newReport("Required field").withMessage("Section has no HTML_WRAPPER field, required for viewType = html")
						.withSlotId(adConfig.getSlotId())
						.withUrl(section.getUrl()).send(context);
				return null;
			}
			dataContainer.setHtml(jsonData.optString("html_wrapper"));
			// The wrapper is removed before the rest of the response is kept as raw data, so the
			// stored raw data holds everything except the wrapper string.
			jsonData.remove("html_wrapper");
			dataContainer.setRawData(jsonData);
		}

		final PromoCardBannerParser bannerParser = PromoCardBannerParser.create(dataContainer, section, adConfig, context);

		for (int i = 0; i < jsonBanners.length(); i++) {
			final JSONObject jsonBanner = jsonBanners.optJSONObject(i);
			if (jsonBanner == null) {
				continue;
			}

			final SimpleBanner banner = SimpleBanner.newBanner();
			// Entries that are not JSON objects are skipped, and a banner is kept only when
			// parseBanner returns true.
			if (bannerParser.parseBanner(jsonBanner, banner)) {
				dataContainer.addBanner(banner);
			}
		}

		if (dataContainer.getBannersCount() > 0) {
			return dataContainer;
		}

		return null;
	}

	@NonNull
	public static Parser<PromoCardData> newParser() {
		return new PromoCardParser();
	}

	private PromoCardParser() {}
}
