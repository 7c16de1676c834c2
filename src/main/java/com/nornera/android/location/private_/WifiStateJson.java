/*
 * Maps the tri-state WifiState (-1 unavailable, 0 disabled, 1 enabled) onto two booleans plus the
 * background-scan flag, and back again. toJson and fromJson go through the inherited parseToJSON
 * and parseFromJSON, and toMap goes through buildMap. SensorStateCache saves wifi state with
 * toJson and restores it with fromJson.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.StorageException;

public class WifiStateJson extends JsonSerializable2 {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    @ConfigKey(key = "wifi_available")
    private boolean wifiAvailable;

    @ConfigKey(key = "wifi_enabled")
    private boolean wifiEnabled;

    @ConfigKey(key = "wifi_background_scan_enabled")
    private boolean backgroundScanEnabled;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public WifiStateJson() {
    }

    private WifiStateJson(@NonNull JSONObject data) throws StorageException {
        this();
        parseFromJSON(data);
    }

    /**
     * Example: state -1 gives available false and enabled false; 0 gives true and false; 1 gives
     * true and true.
     */
    private WifiStateJson(@NonNull WifiState state) {
        this.wifiAvailable = state.isWifiAvailable();
        this.wifiEnabled = state.isWifiEnabled();
        this.backgroundScanEnabled = state.getBackgroundScanEnabled();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Factory methods
    ///////////////////////////////////////////////////////////////////////////

    public static JSONObject toJson(@NonNull WifiState state) throws StorageException {
        return new WifiStateJson(state).parseToJSON();
    }

    public static Map<String, Serializable> toMap(@NonNull WifiState state) {
        return new WifiStateJson(state).buildMap();
    }

    public static WifiState fromJson(JSONObject json) throws StorageException {
        return new WifiStateJson(json).toWifiState();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Contracts
    ///////////////////////////////////////////////////////////////////////////

    private Map<String, Serializable> buildMap() {
        HashMap<String, Serializable> map = new HashMap<>();
        // When wifi is unavailable the map is empty: neither wifi_enabled nor the background-scan
        // flag is written, and wifi_available is never a map key at all.
        if (wifiAvailable) {
            map.put("wifi_enabled", wifiEnabled);
            map.put("wifi_background_scan_enabled", backgroundScanEnabled);
        }
        return map;
    }

    private WifiState toWifiState() throws StorageException {
        // Availability wins: unavailable gives -1 whatever wifiEnabled says, otherwise enabled
        // picks 1 or 0. The values -1, 0 and 1 therefore round-trip unchanged, while a state of 2
        // would come back as 0.
        int wifiState = wifiAvailable ? (wifiEnabled ? 1 : 0) : -1;
        return new WifiState(wifiState, backgroundScanEnabled);
    }

}
