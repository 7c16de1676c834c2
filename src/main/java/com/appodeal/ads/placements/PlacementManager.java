/*
 * Holds named placements and resolves a name to one. A lookup tries the local map, then the remote
 * map, then a "default" entry in each. As a last resort it uses a lazily created default with id
 * -1 and empty settings, which isDefaultPlacement compares against. loadRemotePlacements fills the
 * remote map from server JSON, updating existing entries in place. migrateLegacyPlacements turns
 * names stored in settings classes into resolved placements. All state is static and shared
 * process-wide.
 */
package com.appodeal.ads.placements;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.appodeal.ads.AdManager;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerSettings;
import com.appodeal.ads.InterstitialSettings;
import com.appodeal.ads.RewardedVideoSettings;
import com.appodeal.ads.VideoSettings;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacementManager {

    /**
     * A TreeMap with natural ordering keeps names sorted and throws NullPointerException on a null
     * key lookup.
     */
    @VisibleForTesting
    public static final Map<String, Placement> localPlacements = new TreeMap<>();
    @VisibleForTesting
    public static final Map<String, Placement> remotePlacements = new TreeMap<>();
    private static Placement defaultPlacement;


    /**
     * Local wins over remote for the same name. For example, "menu" present in both returns the
     * local one, while an unknown "menu2" is logged and falls back to a default. A null name
     * throws from the first containsKey.
     */
    public static Placement getPlacement(String campaignName) {
        if (localPlacements.containsKey(campaignName)) {
            return localPlacements.get(campaignName);

        } else if (remotePlacements.containsKey(campaignName)) {
            return remotePlacements.get(campaignName);

        } else {
            // The fallback is logged only when a non-default name was requested.
            if (!campaignName.equals("default")) {
                Appodeal.log(String.format("Placement '%s' not found, using default placement", campaignName));
            }

            if (localPlacements.containsKey("default")) {
                return localPlacements.get("default");

            } else if (remotePlacements.containsKey("default")) {
                return remotePlacements.get("default");

            } else {
                ensureDefaultPlacement();
                return defaultPlacement;
            }
        }
    }

    public static void pruneFrequencyCaps(@NonNull Context context) {
        SharedPreferences freqPref = context.getSharedPreferences("placements_freq", 0);
        // The current time in whole minutes since the epoch, minus 43,200 minutes (30 days). Only
        // values strictly greater are kept, so stored values are compared on this minute scale.
        long cutPoint = System.currentTimeMillis() / 1000 / 60 - (30 * 24 * 60);

        for (String name : freqPref.getAll().keySet()) {
            try {
                // A value that is not a string or not a JSON array of longs throws; it is logged
                // and that key is left as it was while the other keys are still pruned.
                JSONArray arr = new JSONArray(freqPref.getString(name, ""));
                JSONArray newArr = new JSONArray();
                for (int i = 0; i < arr.length(); i++) {
                    long val = arr.getLong(i);
                    if (val > cutPoint) newArr.put(val);
                }
                // Every key is rewritten, even when no value was removed.
                freqPref.edit().putString(name, newArr.toString()).apply();
            } catch (Exception e) {
                Appodeal.logException(e);
            }
        }
    }

    /**
     * A null array is ignored. A missing id, name or settings key throws JSONException mid-loop,
     * leaving entries before it already applied.
     */
    public static void loadRemotePlacements(JSONArray arr) throws JSONException {
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                int id = obj.getInt("id");
                String name = obj.getString("name");
                JSONObject placementJson = obj.getJSONObject("settings");

                // An existing placement keeps its object, so references held elsewhere see the new
                // settings. The id from this entry is used only when a new placement is created.
                Placement placement = remotePlacements.get(name);
                if (placement == null) {
                    placement = new Placement(id, name, placementJson);
                } else {
                    placement.update(placementJson);
                }
                remotePlacements.put(name, placement);
            }
        }
    }

    public static boolean hasRemotePlacements() {
        // Remote placements count only when some are loaded and PlacementRules.isDisabled() is
        // false.
        return !remotePlacements.isEmpty() && !PlacementRules.isDisabled();
    }

    public static boolean isDefaultPlacement(Placement placement) {
        // A null placement counts as default, so a setting with no placement assigned is treated
        // as unassigned.
        return placement == null || placement.equals(defaultPlacement);
    }

    public static Placement getDefaultPlacement() {
        return getPlacement("default");
    }

    public static void migrateLegacyPlacements() {
        if (hasLegacyPlacements()) {
            moveLegacyPlacements();
        }
    }

    private static boolean hasLegacyPlacements() {
        return
            InterstitialSettings.placementName != null ||
            VideoSettings.placementName != null ||
            BannerSettings.placementName != null ||
            RewardedVideoSettings.placementName != null ||
            AdManager.placementName != null;
    }

    private static void moveLegacyPlacements() {
        // A setting migrates only while its placement is null or the default and a name is stored.
        // The name is then cleared so later calls skip it. For example, a name "level_end" with no
        // placement set is resolved through getPlacement; an unknown name resolves to a default
        // and is still cleared.
        if (isDefaultPlacement(InterstitialSettings.placement) && InterstitialSettings.placementName != null) {
            InterstitialSettings.placement = PlacementManager.getPlacement(InterstitialSettings.placementName);
            InterstitialSettings.placementName = null;
        }
        if (isDefaultPlacement(VideoSettings.placement) && VideoSettings.placementName != null) {
            VideoSettings.placement = PlacementManager.getPlacement(VideoSettings.placementName);
            VideoSettings.placementName = null;
        }
        if (isDefaultPlacement(BannerSettings.placement) && BannerSettings.placementName != null) {
            BannerSettings.placement = PlacementManager.getPlacement(BannerSettings.placementName);
            BannerSettings.placementName = null;
        }
        if (isDefaultPlacement(RewardedVideoSettings.placement) && RewardedVideoSettings.placementName != null) {
            RewardedVideoSettings.placement = PlacementManager.getPlacement(RewardedVideoSettings.placementName);
            RewardedVideoSettings.placementName = null;
        }
        if (isDefaultPlacement(AdManager.placement) && AdManager.placementName != null) {
            AdManager.placement = PlacementManager.getPlacement(AdManager.placementName);
            AdManager.placementName = null;
        }
    }

    private static void ensureDefaultPlacement() {
        if (defaultPlacement == null) {
            // Created once and reused, so every fallback returns the same instance that
            // isDefaultPlacement compares with.
            defaultPlacement = new Placement(-1, "default", new JSONObject());
        }
    }
}
