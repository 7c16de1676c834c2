/*
 * Triggers each registered module's stop listener, which runs onStop.
 */
package com.nornera.android.location;

public class StopEvent implements Event
{
    public StopEvent()
    {
    }
}
