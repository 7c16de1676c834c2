/*
 * Builds the updateBanners command, which sends new banner JSON under "bannersJSON" and, unlike
 * init, no protocol version.
 */
package com.my.target;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBannersCommand extends BaseCommand {

    public UpdateBannersCommand(JSONObject bannerData) throws JSONException {
        super(UPDATE_BANNERS);
        params.put("bannersJSON", bannerData);
    }
}
