package com.nornera.android.location;

/**
 * A simple event implementation, which does not carry any
 * additional data.
 */
public class BaseEvent implements Event
{
}
