/*
 * Adapts a bus Subscriber into a listener with two callbacks. Incoming events are cast to
 * ActivityRecognitionEventType and passed through dispatchGeofenceEvent to onGeofenceEvent, while
 * service errors go straight to onGeofenceError.
 */
package com.nornera.android.location.private_;

import android.support.annotation.VisibleForTesting;

import com.nornera.android.location.Event;
import com.nornera.android.location.Module;
import com.nornera.android.location.ServiceError;
import com.nornera.android.location.Subscriber;

/**
 * Used for detecting geofence events.
 */
public abstract class AbstractGeofenceListener extends Subscriber {
  public AbstractGeofenceListener(Module owner) {
    super(owner);
  }

  @Override public void onEvent(Event data) {
    // The cast throws ClassCastException when the bus delivers an event of any other type.
    dispatchGeofenceEvent((ActivityRecognitionEventType) data);
  }

  public void dispatchGeofenceEvent(ActivityRecognitionEventType event) {
    onGeofenceEvent(event);
  }

  @Override public void onEvent(ServiceError error) {
    onGeofenceError(error);
  }

  @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
  public abstract void onGeofenceEvent(ActivityRecognitionEventType event);

  @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
  public abstract void onGeofenceError(ServiceError error);
}
