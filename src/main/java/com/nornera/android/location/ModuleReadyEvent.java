package com.nornera.android.location;

/**
 * Event posted when a module has started.
 */
class ModuleReadyEvent implements Event
{
}
