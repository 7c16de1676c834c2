/*
 * A named, typed ad section that holds an ordered list of video slots and three queues of request
 * settings. addBanner routes each incoming settings object into exactly one queue: point, ready or
 * pending. Callers then drain the queues with pollReadyBanner and removePointBanners. insertSlot
 * keeps pending positions aligned with slot indexes. mergeFrom combines two sections of the same
 * data type. Close, interval and limit values are plain fields with defaults set in the
 * constructor.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.AudioData;
import com.my.target.common.models.VideoData;

import java.util.ArrayList;
import java.util.List;

public class AdSection<T extends AdData> extends AdContainer {

    @NonNull
    private final String name;

    @NonNull
    private final ArrayList<VideoBanner<T>> slots;

    @NonNull
    private final ArrayList<AdRequestSettings> readyBanners;

    @NonNull
    private final ArrayList<AdRequestSettings> pointBanners;

    @NonNull
    private final ArrayList<AdRequestSettings> pendingBanners;

    private boolean allowClose;
    private float allowCloseDelay;
    private int bannersInterval;
    private int bannersLimit;

    /**
     * Private, so sections are only built through newVideoSection or newAudioSection. Defaults
     * are: close allowed, no close delay, interval 10 and limit -1.
     */
    private AdSection(@NonNull String name) {
        this.slots = new ArrayList<>();
        this.readyBanners = new ArrayList<>();
        this.pointBanners = new ArrayList<>();
        this.pendingBanners = new ArrayList<>();
        this.allowClose = true;
        this.allowCloseDelay = 0f;
        this.bannersInterval = DEFAULT_BANNERS_INTERVAL;
        this.bannersLimit = DEFAULT_BANNERS_LIMIT;
        this.name = name;
    }

    @NonNull
    public static AdSection<VideoData> newVideoSection(@NonNull String name) {
        return create(name);
    }

    @NonNull
    public static AdSection<AudioData> newAudioSection(@NonNull String name) {
        return create(name);
    }

    /**
     * Shared generic factory; T is inferred from the return type of each public factory.
     */
    @NonNull
    private static <T extends AdData> AdSection<T> create(@NonNull String name) {
        return new AdSection<>(name);
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public void setAllowCloseDelay(float allowCloseDelay) {
        this.allowCloseDelay = allowCloseDelay;
    }

    public boolean isAllowClose() {
        return allowClose;
    }

    public float getAllowCloseDelay() {
        return allowCloseDelay;
    }

    public void setBannersInterval(int bannersInterval) {
        this.bannersInterval = bannersInterval;
    }

    public int getBannersInterval() {
        return bannersInterval;
    }

    public int getBannersLimit() {
        return bannersLimit;
    }

    public void setBannersLimit(int bannersLimit) {
        this.bannersLimit = bannersLimit;
    }

    public void addSlot(@NonNull VideoBanner<T> videoBanner) {
        slots.add(videoBanner);
    }

    public void insertSlot(@NonNull VideoBanner<T> videoBanner, int index) {
        int slotsCount = slots.size();
        // Valid indexes run from 0 to the current size inclusive, and any other index is ignored
        // without error. For example, with 3 slots, pending positions 1 and 4, and an insert at
        // index 1, the positions become 2 and 5, while position 0 would stay 0.
        if ((index >= 0) && (index <= slotsCount)) {
            slots.add(index, videoBanner);
            // shift pending banners located at or after the inserted slot
            for (AdRequestSettings settings : pendingBanners) {
                int position = settings.getPosition();
                if (position >= index) {
                    settings.setPosition(position + 1);
                }
            }
        }
    }

    @NonNull
    public List<VideoBanner<T>> getSlots() {
        return new ArrayList<>(slots);
    }

    @NonNull
    public ArrayList<AdRequestSettings> getPointBanners() {
        return new ArrayList<>(pointBanners);
    }

    @Override
    public int getBannersCount() {
        // Counts slots only, not the tracking events held by the base class.
        return slots.size();
    }

    @Nullable
    public AdRequestSettings pollReadyBanner() {
        // Takes from the head, so ready settings come out first in, first out; returns null when
        // the queue is empty.
        return (readyBanners.size() > 0) ? readyBanners.remove(0) : null;
    }

    @NonNull
    public ArrayList<AdRequestSettings> removePointBanners(float point) {
        final ArrayList<AdRequestSettings> requestSettings = new ArrayList<>();
        for (AdRequestSettings settings : pointBanners) {
            // Exact float comparison, so 25f matches only settings stored with exactly 25f, not
            // 25.0001f.
            if (settings.getPoint() == point) {
                requestSettings.add(settings);
            }
        }
        if (requestSettings.size() > 0) {
            // Matches are removed by equality, and the same list is returned to the caller.
            pointBanners.removeAll(requestSettings);
        }
        return requestSettings;
    }

    public void addBanner(@NonNull AdRequestSettings adRequestSettings) {
        // Point is checked first, so a settings object that is both point and ready goes only to
        // the point queue.
        if (adRequestSettings.isPoint()) {
            pointBanners.add(adRequestSettings);
        } else if (adRequestSettings.isReady()) {
            readyBanners.add(adRequestSettings);
        } else {
            pendingBanners.add(adRequestSettings);
        }
    }

    public void clearPendingBanners() {
        pendingBanners.clear();
    }

    /**
     * Appends the other section's slots, ready queue, point queue and tracking events. Its pending
     * queue, name and close, interval and limit values are not copied.
     */
    public void mergeFrom(@NonNull AdSection<T> adSection) {
        slots.addAll(adSection.slots);
        readyBanners.addAll(adSection.readyBanners);
        pointBanners.addAll(adSection.pointBanners);
        addBanners(adSection.getBanners());
    }

    public boolean hasReadyBanners() {
        // Pending settings do not count, so a section holding only pending settings reports false.
        return !pointBanners.isEmpty() || !readyBanners.isEmpty();
    }

    public static final float DEFAULT_ALLOW_CLOSE_DELAY = 0f;
    public static final int DEFAULT_BANNERS_INTERVAL = 10;
    public static final int DEFAULT_BANNERS_LIMIT = -1;

    /**
     * String constants naming the kinds of section.
     */
    public interface SectionType {
        String PREROLL = "preroll";
        String POSTROLL = "postroll";
        String PAUSEROLL = "pauseroll";
        String MIDROLL = "midroll";
    }
}
