/*
 * Stores one Bluetooth device's MAC address and signal strength under the keys mac_address and
 * rssi, and converts them to and from BluetoothDeviceModel. BluetoothScanData holds a collection
 * of these. Values are copied unchanged in both directions.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

@SuppressWarnings({"unused"})
public class BluetoothDevice extends JsonSerializable2
{
    @ConfigKey(key = "mac_address")
    private String macAddress;

    @ConfigKey(key = "rssi")
    private int rssi;

    public BluetoothDevice()
    {
    }

    public BluetoothDevice(@NonNull BluetoothDeviceModel model)
    {
        this.macAddress = model.getMacAddress();
        this.rssi = model.getRssi();
    }

    public BluetoothDeviceModel toModel()
    {
        return new BluetoothDeviceModel(macAddress, rssi);
    }
}
