/*
 * Copies slot settings from the response into a PromoCardData and its CardStyle. Shared settings
 * go through SettingsParser first; then the optional settings and settings.view objects override
 * rotation, animation and each style color and bold flag. Each field falls back to the value the
 * container already holds, so a missing key leaves the default or earlier value in place.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public final class PromoCardSettingsApplier {

	@NonNull
	private final AdRequestSettings section;
	@NonNull
	private final AdConfig adConfig;
	@NonNull
	private final Context context;

	@NonNull
	public static PromoCardSettingsApplier create(@NonNull final AdRequestSettings section,
	                                              @NonNull final AdConfig adConfig,
	                                              @NonNull final Context context) {
		return new PromoCardSettingsApplier(section, adConfig, context);
	}

	private PromoCardSettingsApplier(@NonNull final AdRequestSettings section,
	                                 @NonNull final AdConfig adConfig,
	                                 @NonNull final Context context) {
		this.section = section;
		this.adConfig = adConfig;
		this.context = context;
	}

	public void applySettings(@NonNull final JSONObject jsonData,
	                          @NonNull final PromoCardData dataContainer) {

		// A new SettingsParser is built on every call, from the same section, config and context
		// this applier was created with.
		final SettingsParser settingsParser = SettingsParser.create(section, adConfig, context);
		settingsParser.parse(jsonData, dataContainer);

		final JSONObject jsonSettings = jsonData.optJSONObject("settings");
		if (jsonSettings != null) {

			// A missing refreshTime yields the current value; a negative one is ignored rather
			// than stored, so for example -5 keeps the default 60 while 0 is accepted.
			final int refreshTime = jsonSettings.optInt("refreshTime", dataContainer.getRefreshTime());
			if (refreshTime >= 0) {
				dataContainer.setRefreshTime(refreshTime);
			}
			dataContainer.setHasAdditionalAds(jsonSettings.optBoolean("hasAdditionalAds", dataContainer.isHasAdditionalAds()));
			dataContainer.setLoopRotation(jsonSettings.optBoolean("loopRotation", dataContainer.isLoopRotation()));
			dataContainer.setAnimationType(jsonSettings.optInt("animationType", dataContainer.getAnimationType()));

			final JSONObject jsonStyle = jsonSettings.optJSONObject("view");
			if (jsonStyle != null) {

				final CardStyle style = dataContainer.getStyle();

				// The type read here decides later branches: the parser requires html_wrapper for
				// html, and the processor loads images for native.
				style.setType(jsonStyle.optString("type", style.getType()));

				// Each color key goes through ColorParser with the style's current value passed as
				// the fallback argument.
				style.setBackgroundColor(ColorParser.parseColor(jsonStyle, "backgroundColor", style.getBackgroundColor()));

				style.setBackgroundTouchColor(ColorParser.parseColor(jsonStyle, "backgroundTouchColor", style.getBackgroundTouchColor()));

				// Unlike the other colors, the title fallback ignores the current style value: it
				// is black for the standard_300x250 format and otherwise the same constant
				// CardStyle starts with, so a title color set earlier is replaced when this key is
				// absent.
				style.setTitleColor(ColorParser.parseColor(jsonStyle, "titleColor", adConfig.getFormat().equals("standard_300x250") ? Color.BLACK : 0xFF0054A6));

				style.setAgeRestrictionsBackgroundColor(ColorParser.parseColor(jsonStyle, "ageRestrictionsBackgroundColor", style.getAgeRestrictionsBackgroundColor()));

				style.setAgeRestrictionsTextColor(ColorParser.parseColor(jsonStyle, "ageRestrictionsTextColor", style.getAgeRestrictionsTextColor()));

				style.setAgeRestrictionsBorderColor(ColorParser.parseColor(jsonStyle, "ageRestrictionsBorderColor", style.getAgeRestrictionsBorderColor()));

				style.setDescriptionColor(ColorParser.parseColor(jsonStyle, "descriptionColor", style.getDescriptionColor()));

				style.setDomainColor(ColorParser.parseColor(jsonStyle, "domainColor", style.getDomainColor()));

				style.setVotesColor(ColorParser.parseColor(jsonStyle, "votesColor", style.getVotesColor()));

				style.setDisclaimerColor(ColorParser.parseColor(jsonStyle, "disclaimerColor", style.getDisclaimerColor()));

				style.setCtaButtonColor(ColorParser.parseColor(jsonStyle, "ctaButtonColor", style.getCtaButtonColor()));

				style.setCtaButtonTouchColor(ColorParser.parseColor(jsonStyle, "ctaButtonTouchColor", style.getCtaButtonTouchColor()));

				style.setCtaButtonTextColor(ColorParser.parseColor(jsonStyle, "ctaButtonTextColor", style.getCtaButtonTextColor()));

				// Bold flags use optBoolean with the current flag as fallback, so only keys
				// present in the view object change them.
				style.setTitleBold(jsonStyle.optBoolean("titleBold", style.isTitleBold()));
				style.setDescriptionBold(jsonStyle.optBoolean("descriptionBold", style.isDescriptionBold()));
				style.setDomainBold(jsonStyle.optBoolean("domainBold", style.isDomainBold()));
				style.setVotesBold(jsonStyle.optBoolean("votesBold", style.isVotesBold()));
				style.setDisclaimerBold(jsonStyle.optBoolean("disclaimerBold", style.isDisclaimerBold()));
				style.setCtaButtonTextBold(jsonStyle.optBoolean("ctaButtonTextBold", style.isCtaButtonTextBold()));
			}
		}
	}
}
