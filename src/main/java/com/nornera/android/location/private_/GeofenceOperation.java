/*
 * Bus request handled by GeofenceManager. It carries an operation code (1 for the validated add
 * path, 2 for removal), the geofences it applies to, and an optional Subscriber for the
 * GeofenceResult or error.
 */
package com.nornera.android.location.private_;

import com.nornera.android.location.Event;
import com.nornera.android.location.Subscriber;

import java.util.Collection;

public class GeofenceOperation implements Event
{

  private int operation;
  private Subscriber<GeofenceResult> resultCallback;
  /**
   * For code 2, null means all geofences; the validated path iterates over it and so needs it
   * non-null.
   */
  private Collection<Geofence2> geofences;

  public GeofenceOperation(int operation,
                           Collection<Geofence2> geofences,
                           Subscriber<GeofenceResult> resultCallback) {
    this.operation = operation;
    this.resultCallback = resultCallback;
    this.geofences = geofences;
  }

  public Subscriber<GeofenceResult> getResultCallback() {
    return resultCallback;
  }

  public Collection<Geofence2> getGeofences() {
    return geofences;
  }

  public int getOperation() {
    return operation;
  }
}
