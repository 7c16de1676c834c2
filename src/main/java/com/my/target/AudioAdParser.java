/*
 * Turns an ad server response body into an AudioSectionList, merging into the list passed in or
 * creating one when needed. VAST bodies become slots in a single named section, or a follow-up
 * request when the response carries no banners. JSON bodies are first handed to AudioParser to
 * build the sections. The per-section banner arrays are then parsed into audio slots and nested
 * request settings, and parentless and child settings are linked together at the end.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.AudioData;
import com.my.target.core.parsers.AudioParser;
import com.my.target.core.parsers.BannerParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AudioAdParser extends Parser {

	@NonNull
	public static Parser<AudioSectionList> newParser() {
		return new AudioAdParser();
	}

	@Nullable
	@Override
	public final AdContainer parse(@NonNull String body, @NonNull AdRequestSettings adRequestSettings, @Nullable AdContainer section, @NonNull AdConfig adConfig, @NonNull Context context) {
		// The incoming container may be null. The VAST path always creates a list, but the JSON
		// path returns null if the body or the format object is missing.
		AudioSectionList sectionList = (AudioSectionList) section;
		JSONObject data;
		if (isVast(body)) {
			AdResponse adResponse = AdResponse.create(adConfig, adRequestSettings, context);
			adResponse.parse(body);

			String slotId = adRequestSettings.getSectionName();
			// A request without a section name targets "preroll".
			if (slotId == null) slotId = "preroll";

			if (sectionList == null) {
				sectionList = AudioSectionList.create();
			}

			// If no section has that name, nothing is added, but the list, possibly newly created,
			// is still returned.
			AdSection<AudioData> audioSection = sectionList.getSection(slotId);
			if (audioSection != null) {
				if (!adResponse.getBanners().isEmpty()) {
					audioSection.setBannersInterval(adResponse.getBannersInterval());

					// The position is incremented after each insert so banners keep response
					// order; start 2 with three banners puts them at 2, 3 and 4.
					int insertPosition = adRequestSettings.getPosition();
					for (VideoBanner videoBanner : (ArrayList<VideoBanner>) adResponse.getBanners()) {
						// Settings of the request take precedence over those of the section
						Boolean allowClose = adRequestSettings.getAllowClose();
						if (allowClose != null) {
							videoBanner.setAllowClose(allowClose);
						} else {
							videoBanner.setAllowClose(audioSection.isAllowClose());
						}
						// Only a positive delay from the request is used; zero or a negative value
						// takes the section's delay.
						float allowCloseDelay = adRequestSettings.getAllowCloseDelay();
						if (allowCloseDelay > 0) {
							videoBanner.setAllowCloseDelay(allowCloseDelay);
						} else {
							videoBanner.setAllowCloseDelay(audioSection.getAllowCloseDelay());
						}
						// Pause, seek, skip and track change are applied only when the request
						// sets them; otherwise the banner keeps its own values.
						Boolean allowPause = adRequestSettings.getAllowPause();
						if (allowPause != null) {
							videoBanner.setAllowPause(allowPause);
						}
						Boolean allowSeek = adRequestSettings.getAllowSeek();
						if (allowSeek != null) {
							videoBanner.setAllowSeek(allowSeek);
						}
						Boolean allowSkip = adRequestSettings.getAllowSkip();
						if (allowSkip != null) {
							videoBanner.setAllowSkip(allowSkip);
						}
						Boolean allowTrackChange = adRequestSettings.getAllowTrackChange();
						if (allowTrackChange != null) {
							videoBanner.setAllowTrackChange(allowTrackChange);
						}
						videoBanner.setCloseActionText("Close");

						// A negative value means unset, while 0 is applied; getPointP follows the
						// same rule.
						float point = adRequestSettings.getPoint();
						if (point >= 0) videoBanner.setPoint(point);

						float pointP = adRequestSettings.getPointP();
						if (pointP >= 0) videoBanner.setPointP(pointP);

						if (insertPosition >= 0) {
							audioSection.insertSlot(videoBanner, insertPosition);
							insertPosition++;
						} else {
							audioSection.addSlot(videoBanner);
						}
					}
				} else {
					// With no banners, the response may carry settings for another request. These
					// are retargeted to this section and placed at the request's position, or at
					// the end: with 3 banners already present the position becomes 3.
					AdRequestSettings innerAdRequestSettings = adResponse.getAdRequestSettings();
					if (innerAdRequestSettings != null) {
						innerAdRequestSettings.setSectionName(audioSection.getName());
						int insertPosition = adRequestSettings.getPosition();
						if (insertPosition >= 0) {
							innerAdRequestSettings.setPosition(insertPosition);
						} else {
							innerAdRequestSettings.setPosition(audioSection.getBannersCount());
						}
						audioSection.addBanner(innerAdRequestSettings);
					}
				}
			}
		} else {
			data = parseJson(body, context);
			// An unparsable body returns the incoming list unchanged, which may be null.
			if (data == null)
				return sectionList;

			// The response nests its data under a key equal to the configured format.
			JSONObject audioObj = data.optJSONObject(adConfig.getFormat());
			if (audioObj == null)
				return sectionList;

			if (sectionList == null) {
				sectionList = AudioSectionList.create();
			}

			// Runs before sections are read, so the sections looked up below already exist in the
			// list.
			AudioParser.create(adRequestSettings, adConfig, context).parse(audioObj, sectionList);

			SectionParser sectionParser = SectionParser.create(adRequestSettings, adConfig, context);

			JSONObject audioSections = audioObj.optJSONObject("sections");
			if (audioSections != null) {
				String slotId = adRequestSettings.getSectionName();
				// A named request fills only that section and returns even when the name matches
				// no section.
				if (slotId != null) {
					AdSection<AudioData> audioSection = sectionList.getSection(slotId);
					if (audioSection != null) {
						BannerParser bannerParser = BannerParser.create(audioSection, adRequestSettings, adConfig, context);
						parseSections(audioSections, sectionParser, audioSection, bannerParser, adRequestSettings);
					}
					return sectionList;
				}

				// Without a name, every section reads its own array from the same sections object.
				for (AdSection<AudioData> audioSection : sectionList.getSections()) {
					BannerParser bannerParser = BannerParser.create(audioSection, adRequestSettings, adConfig, context);
					parseSections(audioSections, sectionParser, audioSection, bannerParser, adRequestSettings);
				}
			}
		}
		return sectionList;
	}

	/**
	 * Reads the array stored under the section's name. Plain entries become audio slots, and
	 * "additionalData" entries become request settings for follow-up loading.
	 */
	private static void parseSections(@NonNull JSONObject sections, @NonNull SectionParser sectionParser, @NonNull AdSection<AudioData> audioSection, @NonNull BannerParser bannerParser, @NonNull AdRequestSettings adRequestSettings) {
		JSONArray bannersArray = sections.optJSONArray(audioSection.getName());
		if (bannersArray != null) {
			// This is a local copy, so incrementing it leaves the request's position unchanged.
			int slotPosition = adRequestSettings.getPosition();

			ArrayList<AdRequestSettings> textPromoBanners = new ArrayList<>();
			ArrayList<AdRequestSettings> subTextPromoBanners = new ArrayList<>();

			for (int i = 0; i < bannersArray.length(); i++) {

				JSONObject bannerObject = bannersArray.optJSONObject(i);
				if (bannerObject == null)
					continue;

				String type = bannerObject.optString("type");
				if ("additionalData".equals(type)) {
					AdRequestSettings textPromoAdRequestSettings = sectionParser.parseAdService(bannerObject);
					if (textPromoAdRequestSettings != null) {
						textPromoAdRequestSettings.setSectionName(audioSection.getName());

						// A parent id other than -1 marks a child; it is not added to the section
						// and is only attached to its parent in linkSubBanners.
						if (textPromoAdRequestSettings.getParentId() != -1) {
							subTextPromoBanners.add(textPromoAdRequestSettings);
						} else {
							textPromoBanners.add(textPromoAdRequestSettings);
							// Entries with neither point nor position are also registered on the
							// outer request and placed at its position, or at the end of the
							// section.
							if (!textPromoAdRequestSettings.hasPoint() && !textPromoAdRequestSettings.hasPosition()) {
								adRequestSettings.addAdService(textPromoAdRequestSettings);
								int insertPosition = adRequestSettings.getPosition();
								if (insertPosition >= 0) {
									textPromoAdRequestSettings.setPosition(insertPosition);
								} else {
									textPromoAdRequestSettings.setPosition(audioSection.getBannersCount());
								}
							}
							audioSection.addBanner(textPromoAdRequestSettings);
						}
					}
				} else {
					VideoBanner<AudioData> videoBanner = VideoBanner.newAudioBanner();
					// Entries that fail to parse are dropped without error.
					if (bannerParser.parse(bannerObject, videoBanner)) {
						// Point and point percent are copied together, and only when the outer
						// request has a point.
						if (adRequestSettings.hasPoint()) {
							videoBanner.setPoint(adRequestSettings.getPoint());
							videoBanner.setPointP(adRequestSettings.getPointP());
						}
						if (slotPosition >= 0) {
							audioSection.insertSlot(videoBanner, slotPosition);
							slotPosition++;
						} else {
							audioSection.addSlot(videoBanner);
						}
					}
				}
			}
			// Linking runs after the loop, so a child may appear in the array before its parent.
			linkSubBanners(textPromoBanners, subTextPromoBanners);
		}
	}

	// Attaches each sub entry to the entry whose id matches its parent id
	private static void linkSubBanners(@NonNull ArrayList<AdRequestSettings> adRequestSettingsArrayList, @NonNull ArrayList<AdRequestSettings> subAdRequestSettings) {
		// A child whose parent id matches no entry is never attached. With duplicate ids, the
		// first matching parent wins.
		for (AdRequestSettings subAdRequestSetting : subAdRequestSettings) {
			for (AdRequestSettings adRequestSettings : adRequestSettingsArrayList) {
				if (subAdRequestSetting.getParentId() == adRequestSettings.getId()) {
					adRequestSettings.addChild(subAdRequestSetting);
					break;
				}
			}
		}
	}
}
