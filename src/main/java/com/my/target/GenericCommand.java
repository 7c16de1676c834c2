/*
 * A command with no parameters, whose data stays an empty object; any type string is accepted.
 */
package com.my.target;

import android.support.annotation.NonNull;

import org.json.JSONException;

public class GenericCommand extends BaseCommand {
    public GenericCommand(@NonNull String type) throws JSONException {
        super(type);
    }
}
