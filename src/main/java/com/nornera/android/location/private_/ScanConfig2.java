/*
 * Maps the scan section of the downloaded configuration: switches and timeouts for GPS, network,
 * Wi-Fi, Bluetooth and activity recognition. Every field is boxed so null can stand for an unset
 * value.
 */
package com.nornera.android.location.private_;

import com.nornera.android.core.private_.JsonSerializable2;

public class ScanConfig2 extends JsonSerializable2
{

    //gps scan config
    @JsonSerializable2.ConfigKey(key = "gps_scan_timeout")
    Long gpsScanTimeout;

    @JsonSerializable2.ConfigKey(key = "gps_prov_enabled")
    Boolean gpsProvEnabled;

    @JsonSerializable2.ConfigKey(key = "net_prov_enabled")
    Boolean netProvEnabled;

    // wifi config
    @JsonSerializable2.ConfigKey(key = "wifi_scan_timeout")
    Long wifiScanTimeout;

    @JsonSerializable2.ConfigKey(key = "bluetooth_scan_timeout")
    Long bluetoothScanTimeout;

    @JsonSerializable2.ConfigKey(key = "bluetooth_enabled")
    Boolean bluetoothEnabled;

    @JsonSerializable2.ConfigKey(key = "wifi_loc_enabled")
    Boolean wifiLocEnabled;

    // activity recognition config
    @JsonSerializable2.ConfigKey(key = "act_recog_enabled")
    private Boolean actRecogEnabled;

    @JsonSerializable2.ConfigKey(key = "act_recog_scan_timeout")
    private Long actRecogScanTimeout;

    /**
     * Each setter receives the field of the matching name, and null values are handed on unchanged
     * for ScanSettings.Builder to deal with.
     */
    public ScanSettings toScanConfig()
    {
        return new ScanSettings.Builder()
                .setGpsScanTimeout(gpsScanTimeout)
                .setGpsProvEnabled(gpsProvEnabled)
                .setNetProvEnabled(netProvEnabled)
                .setWifiScanTimeout(wifiScanTimeout)
                .setBluetoothEnabled(bluetoothEnabled)
                .setBluetoothScanTimeout(bluetoothScanTimeout)
                .setWifiLocEnabled(wifiLocEnabled)
                .setActRecogEnabled(actRecogEnabled)
                .setActRecogScanTimeout(actRecogScanTimeout)
                .build();
    }

    /**
     * Clears every field to null rather than to concrete values, so a toScanConfig call afterwards
     * passes only nulls.
     */
    public void reset()
    {
        gpsScanTimeout = null;
        gpsProvEnabled = null;
        netProvEnabled = null;
        wifiScanTimeout = null;
        bluetoothEnabled = null;
        bluetoothScanTimeout = null;
        wifiLocEnabled = null;
        actRecogEnabled = null;
        actRecogScanTimeout = null;
    }
}
