/*
 * Reads a network location fix, with latitude, longitude, accuracy and timestamp, from JSON and
 * turns it into an Android Location. VisitEventData uses it for an event's location.
 */
package com.nornera.android.location.private_;

import android.location.Location;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

public class NetworkLocation extends JsonSerializable2
{

    @ConfigKey(key = "latitude")
    private double latitude;

    @ConfigKey(key = "longitude")
    private double longitude;

    @ConfigKey(key = "accuracy")
    private float accuracy;

    @ConfigKey(key = "timestamp")
    private long timestamp;

    public Location toLocation()
    {
        // Each call creates a new Location with the provider name network. setTime takes
        // milliseconds since the epoch, so timestamp must be in that unit.
        Location location = new Location("network");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(timestamp);
        return location;
    }
}
