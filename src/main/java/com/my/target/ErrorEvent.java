/*
 * An onError event with an optional message.
 */
package com.my.target;

import android.support.annotation.Nullable;

public class ErrorEvent extends BaseEvent {

    @Nullable
    private String message;

    public ErrorEvent(@Nullable String message) {
        super(ON_ERROR);
        this.message = message;
    }

    /**
     * Leaves the message null, the same result as passing null to the other constructor.
     */
    public ErrorEvent() {
        super(ON_ERROR);
    }

    @Nullable
    public String getMessage() {
        return message;
    }
}
