/*
 * An event with only a type name and no data, usable with any type string.
 */
package com.my.target;

import android.support.annotation.NonNull;

public class SimpleEvent extends BaseEvent {

    public SimpleEvent(@NonNull String type) {
        super(type);
    }
}
