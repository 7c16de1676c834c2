/*
 * Base for events that carry a fixed type name, set once in the constructor and returned unchanged
 * by getType.
 */
package com.my.target;

import android.support.annotation.NonNull;

public abstract class BaseEvent implements Event {

    @NonNull
    private final String type;

    public BaseEvent(@NonNull String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String getType() {
        return type;
    }
}
