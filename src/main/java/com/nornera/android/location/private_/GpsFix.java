/*
 * Holds one GPS position as JSON fields and converts it to and from GeoPoint; GpsData uses it as
 * its gps_fix.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

@SuppressWarnings({"unused"})
public class GpsFix extends JsonSerializable2
{
    // Latitude and longitude are primitives, so they always have a value.
    @ConfigKey(key = "lat")
    private double lat;

    @ConfigKey(key = "lng")
    private double lng;

    // Altitude, bearing and speed are boxed, so a fix without them keeps null here and passes that
    // null both from the model and back to the builder.
    @ConfigKey(key = "altitude")
    private Double altitude;

    @ConfigKey(key = "bearing")
    private Float bearing;

    @ConfigKey(key = "speed")
    private Float speed;

    public GpsFix()
    {
    }

    public GpsFix(@NonNull GeoPoint model)
    {
        this.lat = model.getLat();
        this.lng = model.getLng();
        this.altitude = model.getAltitude();
        this.bearing = model.getBearing();
        this.speed = model.getSpeed();
    }

    public GeoPoint toModel()
    {
        return new GeoPoint.GeoPointBuilder()
                .setLat(this.lat)
                .setLng(this.lng)
                .setAltitude(this.altitude)
                .setBearing(this.bearing)
                .setSpeed(this.speed)
                .build();
    }
}
