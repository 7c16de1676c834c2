package com.nornera.android.location;

/**
 * This represents the point in time where the components of the framework can start their work.
 *
 */
class StartEvent implements Event
{
}
