/*
 * Holds one geofence's settings as an immutable value: a center, a radius, an expiration, the
 * transition settings and two delays. Each value is boxed, so any of them may be null. Instances
 * are made only through GeofenceBuilder, whose fields the private constructor copies one by one
 * when build is called. equals and hashCode cover all ten fields null-safely, so two geofences are
 * equal only when every field matches, including when both sides are null.
 */
package com.nornera.android.location.private_;

/**
 * Custom data class to hold a geofence object.
 */
public class Geofence2 {
  /**
   * Every field is final and boxed. A field the builder never set stays null, and nothing here
   * checks for missing or out-of-range values.
   */
  private final String geofenceId;
  private final Double latitude;
  private final Double longitude;
  private final Double radius;
  private final Long expirationDate;
  private final Integer transitionTypes;
  private final Integer initialTrigger;
  private final Integer monitoredTransition;
  private final Integer loiteringDelay;
  private final Integer respDelay;

  /**
   * Copies the builder's current values, so later setter calls on the same builder do not change a
   * geofence already built, and one builder can produce several instances.
   */
  private Geofence2(GeofenceBuilder geofenceBuilder) {
    this.geofenceId = geofenceBuilder.geofenceId;
    this.latitude = geofenceBuilder.latitude;
    this.longitude = geofenceBuilder.longitude;
    this.radius = geofenceBuilder.radius;
    this.expirationDate = geofenceBuilder.expirationDate;
    this.transitionTypes = geofenceBuilder.transitionTypes;
    this.initialTrigger = geofenceBuilder.initialTrigger;
    this.monitoredTransition = geofenceBuilder.monitoredTransition;
    this.loiteringDelay = geofenceBuilder.loiteringDelay;
    this.respDelay = geofenceBuilder.respDelay;
  }

  /**
   * @return The identifier stored inside a geofence.
   */
  public String getGeofenceId() {
    return geofenceId;
  }

  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public Double getRadius() {
    return radius;
  }

  public Long getExpirationDate() {
    return expirationDate;
  }

  public Integer getTransitionTypes() {
    return transitionTypes;
  }

  public Integer getInitialTrigger() {
    return initialTrigger;
  }

  public Integer getMonitoredTransition() {
    return monitoredTransition;
  }

  public Integer getLoiteringDelay() {
    return loiteringDelay;
  }

  public Integer getRespDelay() {
    return respDelay;
  }

  /**
   * Returns a fresh builder with every field null. No builder state is shared between calls.
   */
  public static GeofenceBuilder builder() {
    return new GeofenceBuilder();
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Geofence2 geofence = (Geofence2) o;

    // Each clause is true when both fields are null or both are equal by equals. For Double this
    // means NaN equals NaN while 0.0 and -0.0 differ. The && chain stops at the first field that
    // does not match.
    return !(geofenceId != null ? !geofenceId.equals(geofence.geofenceId)
        : geofence.geofenceId != null) && !(latitude != null ? !latitude.equals(geofence.latitude)
        : geofence.latitude != null) && !(longitude != null ? !longitude.equals(
        geofence.longitude) : geofence.longitude != null) &&
        !(radius != null ? !radius.equals(geofence.radius) : geofence.radius != null) &&
        !(expirationDate != null ? !expirationDate.equals(geofence.expirationDate)
            : geofence.expirationDate != null) &&
        !(transitionTypes != null ? !transitionTypes.equals(geofence.transitionTypes)
            : geofence.transitionTypes != null) &&
        !(initialTrigger != null ? !initialTrigger.equals(geofence.initialTrigger)
            : geofence.initialTrigger != null) &&
        !(monitoredTransition != null ? !monitoredTransition.equals(geofence.monitoredTransition)
            : geofence.monitoredTransition != null) &&
        !(loiteringDelay != null ? !loiteringDelay.equals(geofence.loiteringDelay)
            : geofence.loiteringDelay != null) &&
        !(respDelay != null ? !respDelay.equals(geofence.respDelay) : geofence.respDelay != null);
  }

  /**
   * Combines the field hashes in declaration order with 0 for null, so it stays consistent with
   * equals. With only geofenceId set, the result is that id's hash multiplied by 31 nine times,
   * wrapping on int overflow.
   */
  @Override public int hashCode() {
    int result = geofenceId != null ? geofenceId.hashCode() : 0;
    result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
    result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
    result = 31 * result + (radius != null ? radius.hashCode() : 0);
    result = 31 * result + (expirationDate != null ? expirationDate.hashCode() : 0);
    result = 31 * result + (transitionTypes != null ? transitionTypes.hashCode() : 0);
    result = 31 * result + (initialTrigger != null ? initialTrigger.hashCode() : 0);
    result = 31 * result + (monitoredTransition != null ? monitoredTransition.hashCode() : 0);
    result = 31 * result + (loiteringDelay != null ? loiteringDelay.hashCode() : 0);
    result = 31 * result + (respDelay != null ? respDelay.hashCode() : 0);
    return result;
  }

  /**
   * A mutable, unsynchronized holder whose fields are public, so callers may assign them directly
   * instead of using the setters. Each setter returns this for chaining.
   */
  public static class GeofenceBuilder {
    public String geofenceId;
    public Double latitude;
    public Double longitude;
    public Double radius;
    public Long expirationDate;
    public Integer transitionTypes;
    public Integer monitoredTransition;
    public Integer initialTrigger;
    public Integer loiteringDelay;
    public Integer respDelay;

    /**
     * Can be called with no field set, giving a geofence whose fields are all null.
     */
    public Geofence2 build() {
      return new Geofence2(this);
    }

    public GeofenceBuilder setGeofenceId(String geofenceId) {
      this.geofenceId = geofenceId;
      return this;
    }

    public GeofenceBuilder setLatitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    public GeofenceBuilder setLongitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }

    public GeofenceBuilder setRadius(Double radius) {
      this.radius = radius;
      return this;
    }

    public GeofenceBuilder setExpirationDate(Long expirationDate) {
      this.expirationDate = expirationDate;
      return this;
    }

    public GeofenceBuilder setTransitionTypes(Integer transitionTypes) {
      this.transitionTypes = transitionTypes;
      return this;
    }

    public GeofenceBuilder setMonitoredTransition(Integer monitoredTransition) {
      this.monitoredTransition = monitoredTransition;
      return this;
    }

    public GeofenceBuilder setInitialTrigger(Integer initialTrigger) {
      this.initialTrigger = initialTrigger;
      return this;
    }

    public GeofenceBuilder setLoiteringDelay(Integer loiteringDelay) {
      this.loiteringDelay = loiteringDelay;
      return this;
    }

    public GeofenceBuilder setRespDelay(Integer respDelay) {
      this.respDelay = respDelay;
      return this;
    }
  }
}
