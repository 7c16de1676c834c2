/*
 * Declares what every command exposes, its type name and JSON form, along with the protocol
 * version and the known type names as constants.
 */
package com.my.target;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public interface Command {

    /**
     * Sent under "version" by InitCommand.
     */
    int PROTOCOL_VERSION = 20;

    String INIT = "init";
    String EXPAND = "expand";
    String COLLAPSE = "collapse";
    String START = "start";
    String STOP = "stop";
    String PAUSE = "pause";
    String RESUME = "resume";
    String UPDATE_BANNERS = "updateBanners";

    @NonNull
    String getType();

    @NonNull
    JSONObject toJson();
}
