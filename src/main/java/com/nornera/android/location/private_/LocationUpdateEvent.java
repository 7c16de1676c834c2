/*
 * Data-free event; only its type matters to subscribers such as VisitsModeRequest listeners.
 */
package com.nornera.android.location.private_;

import com.nornera.android.location.Event;

public class LocationUpdateEvent implements Event
{
}
