/*
 * Bus event for a finished geofence request, with code 1 from the grouped add path or 2 from
 * removal, plus the geofences involved.
 */
package com.nornera.android.location.private_;

import com.nornera.android.location.Event;

import java.util.Collection;

public class GeofenceResult implements Event
{

  private int resultCode;
  private Collection<Geofence2> geofences;

  public GeofenceResult(int resultCode, Collection<Geofence2> geofences) {
    this.resultCode = resultCode;
    this.geofences = geofences;
  }
}
