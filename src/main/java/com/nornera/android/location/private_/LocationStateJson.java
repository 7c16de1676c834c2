/*
 * Translates a LocationState to and from a two-boolean JSON form, and also to a map. toJson and
 * fromJson use the inherited JsonSerializable2 parseToJSON and parseFromJSON over the annotated
 * fields, while toMap uses the hand-written buildMap. SensorStateCache stores location state
 * through toJson and reads it back through fromJson.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.StorageException;

public class LocationStateJson extends JsonSerializable2 {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    @ConfigKey(key = "gps_provider_enabled")
    private boolean gpsProviderEnabled;

    @ConfigKey(key = "network_provider_enabled")
    private boolean networkProviderEnabled;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public LocationStateJson() {
    }

    /**
     * Starts from default fields and then fills them from the JSON; a StorageException from
     * parsing propagates to the caller of fromJson.
     */
    private LocationStateJson(@NonNull JSONObject data) throws StorageException {
        this();
        parseFromJSON(data);
    }

    private LocationStateJson(@NonNull LocationState state) {
        this.gpsProviderEnabled = state.getGpsEnabled();
        this.networkProviderEnabled = state.getNetworkEnabled();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Factory methods
    ///////////////////////////////////////////////////////////////////////////

    public static JSONObject toJson(@NonNull LocationState state) throws StorageException {
        return new LocationStateJson(state).parseToJSON();
    }

    public static Map<String, Serializable> toMap(@NonNull LocationState state) {
        return new LocationStateJson(state).buildMap();
    }

    /**
     * Returns a new LocationState on each call; SensorStateCache catches a StorageException from
     * here and treats it as no stored state.
     */
    public static LocationState fromJson(JSONObject json) throws StorageException {
        return new LocationStateJson(json).toLocationState();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Contracts
    ///////////////////////////////////////////////////////////////////////////

    private Map<String, Serializable> buildMap() {
        // Both keys are always written. Example: LocationState(true, false) gives
        // {gps_provider_enabled=true, network_provider_enabled=false}.
        HashMap<String, Serializable> map = new HashMap<>();
        map.put("gps_provider_enabled", gpsProviderEnabled);
        map.put("network_provider_enabled", networkProviderEnabled);
        return map;
    }

    private LocationState toLocationState() throws StorageException {
        // Rebuilds the value directly from the two fields as parsed.
        return new LocationState(gpsProviderEnabled, networkProviderEnabled);
    }

}
