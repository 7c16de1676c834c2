/*
 * A bus event asking GeofencingManager to add or remove geofences, built through
 * GeofencingRequestBuilder and read-only afterwards. eventType picks the action: 1 adds geofences
 * for geofencingListener, and 2 removes them. The manager ignores any other value, including the
 * unset default 0. When requestListener is set, it receives the outcome as CollectedData or as a
 * ServiceError.
 */
package com.nornera.android.location.private_;

import java.util.Collection;

import com.nornera.android.location.Event;
import com.nornera.android.location.Subscriber;

public class GeofencingRequest2 implements Event {

  private int eventType;
  private Subscriber<CollectedData> requestListener;
  /**
   * For type 1 this must be set, because the manager tags rows with its owner's class name. For
   * type 2 its presence switches removal from the given geofences to every geofence stored under
   * that owner class.
   */
  private Subscriber<GeofencingEventWrapper> geofencingListener;
  private Collection<Geofence2> geofences;

  private GeofencingRequest2(GeofencingRequestBuilder geofencingRequestBuilder) {
    this.eventType = geofencingRequestBuilder.eventType;
    this.requestListener = geofencingRequestBuilder.requestListener;
    this.geofencingListener = geofencingRequestBuilder.geofencingListener;
    this.geofences = geofencingRequestBuilder.geofences;
  }

  public Subscriber<GeofencingEventWrapper> getGeofencingListener() {
    return geofencingListener;
  }

  public Subscriber<CollectedData> getRequestListener() {
    return requestListener;
  }

  public Collection<Geofence2> getGeofences() {
    return geofences;
  }

  public int getEventType() {
    return eventType;
  }

  @Override public String toString() {
    return "GeofencingRequest{" +
        "mEventType=" + eventType +
        ", mRequestListener=" + requestListener +
        ", mGeofencingListener=" + geofencingListener +
        ", mGeofences=" + geofences +
        '}';
  }

  /**
   * The outer constructor can read these private fields because the class is nested. build copies
   * them, so the builder can be reused.
   */
  public static class GeofencingRequestBuilder {
    private int eventType;
    private Subscriber<CollectedData> requestListener;
    private Subscriber<GeofencingEventWrapper> geofencingListener;
    private Collection<Geofence2> geofences;

    public GeofencingRequest2 build() {
      return new GeofencingRequest2(this);
    }

    public GeofencingRequestBuilder setEventType(int eventType) {
      this.eventType = eventType;
      return this;
    }

    public GeofencingRequestBuilder setRequestListener(Subscriber<CollectedData> requestListener) {
      this.requestListener = requestListener;
      return this;
    }

    public GeofencingRequestBuilder setGeofencingListener(Subscriber<GeofencingEventWrapper> geofencingListener) {
      this.geofencingListener = geofencingListener;
      return this;
    }

    public GeofencingRequestBuilder setGeofences(Collection<Geofence2> geofences) {
      this.geofences = geofences;
      return this;
    }
  }
}
