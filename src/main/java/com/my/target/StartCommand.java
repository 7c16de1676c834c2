/*
 * Builds the start command with the format id and orientation, plus an optional filter that lists
 * banner ids to exclude.
 */
package com.my.target;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartCommand extends BaseCommand {
    public StartCommand(@NonNull String placementId, @Nullable String[] exclude, int orientation) throws JSONException {
        super(START);

        // The placementId parameter is stored under the key "format".
        params.put("format", placementId);
        params.put("orientation", orientation);

        // exclude banners payload in case of empty array
        if (exclude != null && exclude.length > 0) {
            JSONArray array;
            // JSONArray's constructor that takes an array exists from API level 19. Below that,
            // the ids are put one at a time, which gives the same array.
            if (Build.VERSION.SDK_INT >= 19) {
                array = new JSONArray(exclude);
            } else {
                array = new JSONArray();
                for (String id : exclude) {
                    array.put(id);
                }
            }
            // The ids are nested as {"excludeBanners": [...]} under "filter".
            JSONObject filter = new JSONObject();
            filter.put("excludeBanners", array);
            params.put("filter", filter);
        }
    }
}
