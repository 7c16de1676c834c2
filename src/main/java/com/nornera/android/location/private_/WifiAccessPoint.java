/*
 * Holds one Wi-Fi access point reading as JSON fields and converts it to and from
 * AccessPointMeasure. The reading covers identifiers, signal level, frequency, connection and
 * authentication flags, a timestamp and a venue name. The model constructor copies every field and
 * toModel passes them all back through the builder, so both must change together when a field is
 * added.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

public class WifiAccessPoint extends JsonSerializable2
{
    @ConfigKey(key = "bssid")
    private String bssid;

    @ConfigKey(key = "ssid")
    private String ssid;

    @ConfigKey(key = "level")
    private int level;

    @ConfigKey(key = "frequency")
    private int frequency;

    /**
     * Stored under the short keys con and auth. The JSON key, not the Java field name, is what
     * stored and received data depend on.
     */
    @ConfigKey(key = "con")
    private boolean connected;

    @ConfigKey(key = "auth")
    private boolean authenticated;

    /**
     * Boxed, so a reading without a timestamp keeps null instead of 0, both when copied from the
     * model and when passed back to the builder.
     */
    @ConfigKey(key = "ap_ts")
    private Long apTimestamp;

    @ConfigKey(key = "venue_name")
    private String venueName;

    public WifiAccessPoint()
    {
    }

    public WifiAccessPoint(@NonNull AccessPointMeasure model)
    {
        this.bssid = model.getBssid();
        this.ssid = model.getSsid();
        this.level = model.getLevel();
        this.frequency = model.getFrequency();
        this.connected = model.isConnected();
        this.authenticated = model.isAuthenticated();
        this.apTimestamp = model.getTimestamp();
        this.venueName = model.getVenueName();
    }

    public AccessPointMeasure toModel()
    {
        return new AccessPointMeasure.AccessPointMeasureBuilder()
                .setBssid(bssid)
                .setSsid(ssid)
                .setLevel(level)
                .setFrequency(frequency)
                .setConnected(connected)
                .setAuthenticated(authenticated)
                .setTimestamp(apTimestamp)
                .setVenueName(venueName)
                .build();
    }

}
