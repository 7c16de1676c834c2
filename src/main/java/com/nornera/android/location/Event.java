package com.nornera.android.location;

/**
 * Interface needed to specialize {@link Subscriber} that operate on specific events.
 *
 */
public interface Event
{
}
