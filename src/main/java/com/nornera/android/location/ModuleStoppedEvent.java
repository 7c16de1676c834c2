package com.nornera.android.location;

/**
 * Event posted when a module is stopped.
 *
 */
class ModuleStoppedEvent implements Event
{
}
