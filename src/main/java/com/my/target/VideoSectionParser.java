/*
 * Turns an ad server response into slots and banner settings on a VideoAdData container, and
 * creates the container when none is passed in. A body that isVast accepts is wrapped in an
 * AdResponse, and its slots go into one section: the requested one, or "preroll". Any other body
 * is parsed as JSON. The object under the format's key goes to VideoParser, and its "sections"
 * object is then walked one section at a time by parseBanners, which ends by calling
 * linkAdditionalData. The result is the passed or new container, or null when no container was
 * passed and nothing matched.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.VideoData;
import com.my.target.core.parsers.VideoParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoSectionParser extends Parser {

    /**
     * Returns a new parser on each call; the constructor is private, so this is the only way to
     * get one.
     */
    @NonNull
    public static Parser<VideoAdData> newParser() {
        return new VideoSectionParser();
    }

    private VideoSectionParser() {
    }

    @Nullable
    @Override
    public final AdContainer parse(
            @NonNull String responseBody,
            @NonNull AdRequestSettings settings,
            @Nullable AdContainer container,
            @NonNull AdConfig format,
            @NonNull Context context) {
        // The cast is unchecked, so a non-null container of any other type throws
        // ClassCastException here.
        VideoAdData ad = (VideoAdData) container;

        if (isVast(responseBody)) {
            AdResponse response = AdResponse.create(format, settings, context);
            response.setVast(responseBody);

            // Without a section name in the request settings, VAST slots go to the section named
            // "preroll".
            String section = settings.getSectionName();
            if (section == null) {
                section = "preroll";
            }

            // A container made here is returned even when the section lookup below fails, so the
            // caller then gets an empty container instead of null.
            if (ad == null) {
                ad = VideoAdData.create();
            }
            // If the container has no section with this name, the whole VAST response is dropped.
            AdSection<VideoData> currentSection = ad.getSection(section);

            if (currentSection != null) {
                ArrayList<VideoBanner> slots = response.getSlots();
                if (!slots.isEmpty()) {
                    // handle multiple slots
                    currentSection.setBannersInterval(response.getBannersInterval());

                    // A non-negative position inserts the slots as a run that keeps their order,
                    // and a negative one appends them. For example, position 2 with three slots
                    // places them at 2, 3 and 4.
                    int bannerPosition = settings.getPosition();
                    for (VideoBanner vb : slots) {
                        // Request settings take priority; a null allowClose falls back to the
                        // section's own value.
                        Boolean allowClose = settings.getAllowClose();
                        if (allowClose != null) {
                            vb.setAllowClose(allowClose);
                        } else {
                            vb.setAllowClose(currentSection.isAllowClose());
                        }

                        // A delay of zero or less counts as unset, and the section's delay is
                        // used.
                        float allowCloseDelay = settings.getAllowCloseDelay();

                        if (allowCloseDelay > 0) {
                            vb.setAllowCloseDelay(allowCloseDelay);
                        } else {
                            vb.setAllowCloseDelay(currentSection.getAllowCloseDelay());
                        }

                        // allowPause is set only when the request gives one; otherwise the banner
                        // keeps its own value.
                        Boolean allowPause = settings.getAllowPause();
                        if (allowPause != null) {
                            vb.setAllowPause(allowPause);
                        }

                        vb.setCloseActionText("Close");
                        // Point and pointP are copied even when negative, unlike in parseBanners,
                        // which skips negative values.
                        vb.setPoint(settings.getPoint());
                        vb.setPointP(settings.getPointP());

                        if (bannerPosition >= 0) {
                            currentSection.insertSlot(vb, bannerPosition);
                            bannerPosition += 1;
                        } else {
                            currentSection.addSlot(vb);
                        }
                    }
                } else {
                    // no slots: add the response's banner settings to the section
                    AdRequestSettings partnerSettings = response.getBanner();
                    // Without slots, the response's banner settings are queued on the section.
                    // They are placed at the request position, or after the banners already
                    // counted when that position is negative.
                    if (partnerSettings != null) {
                        partnerSettings.setSectionName(currentSection.getName());
                        int bannerPosition = settings.getPosition();
                        if (bannerPosition >= 0) {
                            partnerSettings.setPosition(bannerPosition);
                        } else {
                            partnerSettings.setPosition(currentSection.getBannersCount());
                        }

                        currentSection.addBanner(partnerSettings);
                    }
                }
            }
        } else {

            // When parseJson returns null, parsing ends and the passed container is returned
            // unchanged.
            JSONObject json = parseJson(responseBody, context);
            if (json != null) {

                // Only the object keyed by this format's name is read; other formats in the same
                // response are ignored.
                JSONObject videoMPJSON = json.optJSONObject(format.getFormat());

                if (videoMPJSON != null) {
                    if (ad == null) {
                        ad = VideoAdData.create();
                    }

                    // VideoParser fills the container before the section lookups below, which can
                    // only find sections already in it.
                    VideoParser adParser = VideoParser.create(settings, format, context);
                    adParser.parse(videoMPJSON, ad);

                    SectionParser sectionParser = SectionParser.create(settings, format, context);

                    JSONObject bannersJSON = videoMPJSON.optJSONObject("sections");

                    if (bannersJSON != null) {
                        // With a section name, only that section is filled, and nothing happens if
                        // the container lacks it. Without one, every section reads its own array
                        // from the shared "sections" object.
                        String filterName = settings.getSectionName();
                        if (filterName != null) {
                            AdSection<VideoData> filteredSection = ad.getSection(filterName);

                            if (filteredSection != null) {
                                parseBanners(bannersJSON, sectionParser, filteredSection,
                                        BannerParser.create(filteredSection, settings, format, context), settings);
                            }
                        } else {
                            ArrayList<AdSection<VideoData>> sections = ad.getSections();

                            for (AdSection<VideoData> targetSection : sections) {
                                // A separate BannerParser is built for each section, because the
                                // factory takes the target section.
                                BannerParser bannerParser = BannerParser.create(targetSection, settings, format, context);
                                parseBanners(bannersJSON, sectionParser, targetSection, bannerParser, settings);
                            }
                        }
                    }
                }
            }
        }
        return ad;
    }

    /**
     * Reads the array stored under the section's name and fills the section. additionalData
     * entries become banner settings, and every other entry is parsed as a video banner and added
     * as a slot. Non-object entries, failed parses and null settings are skipped. Settings with a
     * parent id other than -1 are held back and merged into their parent once the loop ends.
     */
    @SuppressWarnings("unchecked")
    private static void parseBanners(
            @NonNull JSONObject bannersJSON,
            @NonNull SectionParser sectionParser,
            @NonNull AdSection<VideoData> targetSection,
            @NonNull BannerParser parser,
            @NonNull AdRequestSettings settings) {

        JSONArray sectionJSON = bannersJSON.optJSONArray(targetSection.getName());

        if (sectionJSON != null) {

            // Local copy of the request position, advanced after each inserted slot so that slots
            // keep their array order.
            int startPosition = settings.getPosition();

            ArrayList<AdRequestSettings> partnerBanners = new ArrayList<>();
            ArrayList<AdRequestSettings> settingsList = new ArrayList<>();

            AdRequestSettings pauseSettings;

            for (int i = 0; i < sectionJSON.length(); i++) {

                JSONObject json = sectionJSON.optJSONObject(i);
                if (json == null) {
                    continue;
                }

                String type = json.optString("type");
                if ("additionalData".equals(type)) {
                    pauseSettings = sectionParser.parseAdditionalData(json);
                    if (pauseSettings != null) {
                        pauseSettings.setSectionName(targetSection.getName());
                        // A parent id of -1 marks a top-level entry. Any other value marks a
                        // linked entry, which is kept aside until all top-level entries are known,
                        // so a link may come before its parent in the array.
                        if (pauseSettings.getParentId() != -1) {
                            partnerBanners.add(pauseSettings);
                        } else {
                            settingsList.add(pauseSettings);
                            // Only non-empty, non-temporary settings are registered on the request
                            // and given a position, but all of them are added to the section. The
                            // position is read from the request, not from startPosition, so it
                            // does not advance: with position 3, two such entries both get 3.
                            if (!pauseSettings.isBannerEmpty() && !pauseSettings.isTemporary()) {
                                settings.addAdditionalData(pauseSettings);
                                int position = settings.getPosition();
                                if (position >= 0) {
                                    pauseSettings.setPosition(position);
                                } else {
                                    pauseSettings.setPosition(targetSection.getBannersCount());
                                }
                            }
                            targetSection.addBanner(pauseSettings);
                        }
                    }
                } else {
                    VideoBanner<VideoData> vb = VideoBanner.newVideoBanner();
                    // An entry the banner parser rejects is dropped without a slot.
                    boolean parsed = parser.parse(json, vb, null);
                    if (parsed) {

                        // A negative point from the request means unset and leaves the value the
                        // parser read.
                        float point = settings.getPoint();
                        if (point >= 0) {
                            vb.setPoint(point);
                        }

                        float pointP = settings.getPointP();
                        if (pointP >= 0) {
                            vb.setPointP(pointP);
                        }

                        if (startPosition >= 0) {
                            targetSection.insertSlot(vb, startPosition);
                            startPosition += 1;
                        } else {
                            targetSection.addSlot(vb);
                        }
                    }
                }
            }

            // Linking runs after the loop so that every top-level entry of this section is
            // available as a parent.
            linkAdditionalData(settingsList, partnerBanners);
        }
    }

    // merges each linked banner into the section banner whose id it refers to
    private static void linkAdditionalData(
            @NonNull ArrayList<AdRequestSettings> sectionBanners,
            @NonNull ArrayList<AdRequestSettings> linkedBanners) {

        // Only the first item with a matching id receives the merge. A linked entry whose parent
        // is not among this section's top-level entries is dropped.
        for (AdRequestSettings linkedBanner : linkedBanners) {
            for (AdRequestSettings item : sectionBanners) {
                if (linkedBanner.getParentId() == item.getId()) {
                    item.mergeFrom(linkedBanner);
                    break;
                }
            }
        }
    }
}
