/*
 * Holds a non-null action string and an optional extras bundle, both returned by the getters
 * exactly as passed in.
 */
package com.nornera.android.location;

import android.os.Bundle;
import android.support.annotation.NonNull;

public class EventPayload implements Event
{
    private final String action;
    private final Bundle extras;

    public EventPayload(@NonNull String action, Bundle extras)
    {
        this.action = action;
        this.extras = extras;
    }

    public String getAction()
    {
        return action;
    }

    public Bundle getExtras()
    {
        return extras;
    }
}
