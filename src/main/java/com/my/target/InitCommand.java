/*
 * Builds the init command, whose data carries the banner JSON under "bannersJSON" and the protocol
 * version under "version".
 */
package com.my.target;

import org.json.JSONException;
import org.json.JSONObject;

public class InitCommand extends BaseCommand {
    public InitCommand(JSONObject bannerData) throws JSONException {
        super(INIT);
        params.put("bannersJSON", bannerData);
        params.put("version", Command.PROTOCOL_VERSION);
    }
}
