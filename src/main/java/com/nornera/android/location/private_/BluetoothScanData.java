/*
 * Converts a Bluetooth scan, made of a collection of devices and a timestamp, to and from its JSON
 * form, wrapping each device in BluetoothDevice.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings({"unused"})
public class BluetoothScanData extends JsonSerializable2
{
    @ConfigKey(key = "bt_results")
    private Collection<BluetoothDevice> btResults;

    @ConfigKey(key = "bt_ts")
    private long btTimestamp;

    public BluetoothScanData()
    {
    }

    public BluetoothScanData(@NonNull BluetoothScan scan)
    {
        btResults = new ArrayList<>();

        for (BluetoothDeviceModel btDevice : scan.getDevices())
        {
            // Null devices are skipped, so the stored list can be shorter than the scan's: three
            // entries with one null give two results.
            if (btDevice != null)
            {
                btResults.add(new BluetoothDevice(btDevice));
            }
        }
        this.btTimestamp = scan.getTimestamp();
    }

    public BluetoothScan toModel()
    {
        // JSON without bt_results leaves the field null. Replacing it with an empty list lets the
        // loop run and yields a scan with no devices.
        if (btResults == null)
        {
            btResults = new ArrayList<>();
        }

        // This local shadows the field, so the loop must read this.btResults while filling the new
        // list.
        Collection<BluetoothDeviceModel> btResults = new ArrayList<>();
        for (BluetoothDevice btDevice : this.btResults)
        {
            btResults.add(btDevice.toModel());
        }

        return new BluetoothScan(btResults, btTimestamp);
    }
}
