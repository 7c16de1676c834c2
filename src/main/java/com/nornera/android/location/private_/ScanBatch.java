/*
 * Stores one scan snapshot, with Wi-Fi, GPS and mobile network readings plus two timestamps, as a
 * JSON-mapped object, and converts it to and from a Fingerprint. ConfigKey binds each field to its
 * JSON key, so parseFromJSON fills the fields from JSON and the Fingerprint constructor fills them
 * from the model. toModel reverses the model constructor. Any of the three scans may be absent,
 * and that absence is kept as null in both directions.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;
import com.nornera.android.core.private_.StorageException;

import org.json.JSONObject;

@SuppressWarnings({"unused"})
public class ScanBatch extends JsonSerializable2
{
    @ConfigKey(key = "wifi_scan")
    private WifiScanData wifiScan;

    @ConfigKey(key = "gps_scan")
    private GpsData gpsScan;

    @ConfigKey(key = "mobile_network_scan")
    private CellScanData mobileNetworkScan;

    @ConfigKey(key = "elapsed_ts")
    private long elapsedTs;

    @ConfigKey(key = "current_ts")
    private long currentTs;

    public ScanBatch()
    {
    }

    public ScanBatch(@NonNull JSONObject json) throws StorageException
    {
        this();
        this.parseFromJSON(json);
    }

    public ScanBatch(@NonNull Fingerprint fingerprint)
    {
        // Each scan is wrapped only when present, so a fingerprint without, say, a GPS scan yields
        // a null gpsScan instead of an empty wrapper.
        this.wifiScan = (fingerprint.getWifiScan() != null) ? new WifiScanData(fingerprint.getWifiScan()) : null;
        this.gpsScan = (fingerprint.getGpsScan() != null) ? new GpsData(fingerprint.getGpsScan()) : null;
        this.mobileNetworkScan =
                (fingerprint.getMobileNetworkScan() != null) ? new CellScanData(fingerprint.getMobileNetworkScan()) : null;
        this.elapsedTs = fingerprint.getElapsedTimestamp();
        this.currentTs = fingerprint.getCurrentTimestamp();
    }

    public Fingerprint toModel()
    {
        // Both timestamps are always set.
        Fingerprint.FingerprintBuilder builder = new Fingerprint.FingerprintBuilder()
                .setElapsedTimestamp(elapsedTs)
                .setCurrentTimestamp(currentTs);

        // A scan setter is called only for a non-null field, so a missing scan is left at the
        // builder's own default.
        if(wifiScan != null)
        {
            builder.setWifiScan(wifiScan.toModel());
        }

        if (gpsScan != null)
        {
            builder.setGpsScan(gpsScan.toModel());
        }

        if (mobileNetworkScan != null)
        {
            builder.setMobileNetworkScan(mobileNetworkScan.toModel());
        }

        return builder.build();
    }
}
