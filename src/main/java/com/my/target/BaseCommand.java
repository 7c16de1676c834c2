/*
 * Builds the JSON message for a command: an object whose "method" is the command type and whose
 * "data" is a params object that subclasses fill after this constructor runs.
 */
package com.my.target;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCommand implements Command {

    @NonNull
    private final String type;

    @NonNull
    private final JSONObject request;

    @NonNull
    JSONObject params;

    public BaseCommand(@NonNull String type) throws JSONException {
        this.request = new JSONObject();
        this.params = new JSONObject();

        this.type = type;
        request.put("method", type);
        request.put("data", params);
    }

    @NonNull
    @Override
    public JSONObject toJson() {
        return request;
    }

    @NonNull
    @Override
    public String getType() {
        return type;
    }
}
