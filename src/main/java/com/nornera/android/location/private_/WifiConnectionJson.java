/*
 * JSON-serializable copy of a WifiConnectionInfo. The constructor copies the BSSID, MAC address,
 * SSID, signal level, frequency and link speed one field at a time. toModel hands the same six
 * values back to the WifiConnectionInfo builder. Each ConfigKey annotation gives the JSON key of
 * its field.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;

public class WifiConnectionJson
        extends JsonSerializable2
{

    @ConfigKey(key ="bssid")
    private String bssid;

    @ConfigKey(key ="mac_address")
    private String macAddress;

    @ConfigKey(key ="ssid")
    private String ssid;

    /**
     * The three int fields stay 0 when the no-argument constructor is used and nothing fills them.
     */
    @ConfigKey(key ="level")
    private int level;
    @ConfigKey(key ="frequency")
    private int frequency;

    @ConfigKey(key ="link_speed")
    private int linkSpeed;


    //region methods

    public WifiConnectionJson()
    {
    }

    public WifiConnectionJson(@NonNull WifiConnectionInfo connectionInfo)
    {
        this.bssid = connectionInfo.getBssid();
        this.macAddress = connectionInfo.getMacAddress();
        this.ssid = connectionInfo.getSsid();
        this.level = connectionInfo.getLevel();
        this.frequency = connectionInfo.getFrequency();
        this.linkSpeed = connectionInfo.getLinkSpeed();
    }

    public WifiConnectionInfo toModel()
    {
        return new WifiConnectionInfo.Builder()
                .setBssid(bssid)
                .setMacAddress(macAddress)
                .setSsid(ssid)
                .setLevel(level)
                .setFrequency(frequency)
                .setLinkSpeed(linkSpeed)
                .build();
    }

    //endregion

}
