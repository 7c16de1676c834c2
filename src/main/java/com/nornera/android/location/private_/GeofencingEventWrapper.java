/*
 * A bus event for one geofence transition, carrying the transition type, the location that
 * triggered it and the geofences involved, all fixed at construction. equals and hashCode combine
 * these three values null-safely.
 */
package com.nornera.android.location.private_;

import android.location.Location;

import java.util.Collection;

import com.nornera.android.location.Event;

public class GeofencingEventWrapper implements Event {

  private int transitionType;
  private Location triggeringLocation;
  /**
   * Held by reference, not copied. GeofencingManager passes lists returned by GeofenceDatabase, so
   * equality between wrappers follows the list's own equals, which depends on order.
   */
  private Collection<Geofence2> triggeringGeofences;

  public GeofencingEventWrapper(Location location, int transitionType,
      Collection<Geofence2> triggeringGeofences) {
    this.transitionType = transitionType;
    this.triggeringLocation = location;
    this.triggeringGeofences = triggeringGeofences;
  }

  public int getTransitionType() {
    return transitionType;
  }

  public Location getTriggeringLocation() {
    return triggeringLocation;
  }

  public Collection<Geofence2> getTriggeringGeofences() {
    return triggeringGeofences;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    GeofencingEventWrapper that = (GeofencingEventWrapper) o;

    if (transitionType != that.transitionType) {
      return false;
    }
    if (triggeringLocation != null ? !triggeringLocation.equals(that.triggeringLocation)
        : that.triggeringLocation != null) {
      return false;
    }
    return !(triggeringGeofences != null ? !triggeringGeofences.equals(that.triggeringGeofences)
        : that.triggeringGeofences != null);
  }

  /**
   * Starts from transitionType and mixes in the other two fields with factor 31, using 0 for null,
   * which matches the fields that equals compares.
   */
  @Override public int hashCode() {
    int result = transitionType;
    result = 31 * result + (triggeringLocation != null ? triggeringLocation.hashCode() : 0);
    result = 31 * result + (triggeringGeofences != null ? triggeringGeofences.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "GeofencingEventWrapper{" +
        "transitionType=" + transitionType +
        ", triggeringLocation=" + triggeringLocation +
        ", triggeringGeofences=" + triggeringGeofences +
        '}';
  }
}
