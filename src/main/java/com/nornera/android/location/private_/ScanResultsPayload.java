/*
 * Turns a Bluetooth scan event into a serializable map: the key "scan_results" holds a list with
 * one map per non-null device, built by BluetoothDevicePayload, and null devices are skipped.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ScanResultsPayload {

  private Collection<BluetoothDeviceInfo> results;

  public ScanResultsPayload(@NonNull BluetoothScanEvent event) {

    results = event.getDevices();
  }

  public Map<String, Serializable> toMap() {

    Map<String, Serializable> resultsMap = new HashMap<>();

    // Capacity is sized from the whole collection, including null entries that are then left out.
    ArrayList items = new ArrayList<>(results.size());
    for (BluetoothDeviceInfo deviceInfo : results) {
      if (deviceInfo != null) {
        items.add(new BluetoothDevicePayload(deviceInfo).toMap());
      }
    }

    resultsMap.put("scan_results", items);

    return resultsMap;
  }
}
