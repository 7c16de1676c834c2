/*
 * Stores a GPS scan's accuracy, timestamp, optional position and optional address as JSON fields.
 * It converts to and from GpsScan by handing the position to GpsFix and the address to
 * AddressData. ScanBatch holds one of these as its gps_scan.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

@SuppressWarnings({"unused"})
public class GpsData extends JsonSerializable2
{
    @ConfigKey(key = "gps_acc")
    private float gpsAccuracy;

    @ConfigKey(key = "gps_ts")
    private long gpsTimestamp;

    @ConfigKey(key = "gps_fix")
    private GpsFix gpsFix;

    @ConfigKey(key = "address")
    private AddressData address;

    public GpsData()
    {
    }

    public GpsData(@NonNull GpsScan gpsScan)
    {
        this.gpsAccuracy = gpsScan.getAccuracy();
        this.gpsTimestamp = gpsScan.getTimestamp();
        // The nested wrappers are created only when the scan has that part, so a missing position
        // or address stays null here.
        if (gpsScan.getGeoPoint() != null)
        {
            this.gpsFix = new GpsFix(gpsScan.getGeoPoint());
        }
        if (gpsScan.getAddress() != null)
        {
            this.address = new AddressData(gpsScan.getAddress());
        }
    }

    public GpsScan toModel()
    {
        GpsScan.GpsScanBuilder builder = new GpsScan.GpsScanBuilder()
                .setAccuracy(this.gpsAccuracy)
                .setTimestamp(this.gpsTimestamp);

        // Only the parts present here are set on the builder, and absent ones are left to the
        // builder's default.
        if (this.gpsFix != null)
        {
            builder.setGeoPoint(this.gpsFix.toModel());
        }

        if (this.address != null)
        {
            builder.setAddress(this.address.toModel());
        }

        return builder.build();
    }

}
