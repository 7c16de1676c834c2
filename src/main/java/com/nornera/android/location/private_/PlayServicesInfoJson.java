/*
 * Converts a PlayServicesStatus into a map of outgoing values. The private constructor copies the
 * status's four values into annotated fields, and buildMap writes them under the same keys as
 * their ConfigKey annotations, so the two must be changed together. Only the toMap direction
 * exists; there is no parse path.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.nornera.android.core.private_.JsonSerializable2;

public class PlayServicesInfoJson extends JsonSerializable2 {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    @ConfigKey(key = "has_google_play_services")
    private boolean hasPlayServices;

    @ConfigKey(key = "has_google_play_ads")
    private boolean hasPlayAds;

    @ConfigKey(key = "has_google_play_location")
    private boolean hasPlayLocation;

    @ConfigKey(key = "google_play_services_version")
    private int playServicesVersion;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public PlayServicesInfoJson() {
    }

    /**
     * Copies every value unchanged, so the map mirrors the status exactly.
     */
    private PlayServicesInfoJson(@NonNull PlayServicesStatus state) {
        this.hasPlayServices = state.hasPlayServices();
        this.hasPlayAds = state.hasPlayAds();
        this.hasPlayLocation = state.hasPlayLocation();
        this.playServicesVersion = state.getPlayServicesVersion();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Factory methods
    ///////////////////////////////////////////////////////////////////////////

    public static Map<String, Serializable> toMap(@NonNull PlayServicesStatus state) {
        return new PlayServicesInfoJson(state).buildMap();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Contracts
    ///////////////////////////////////////////////////////////////////////////

    private Map<String, Serializable> buildMap() {
        // All four keys are always present, with the booleans and the int version boxed. Example:
        // version 12, ads false, location true, services true gives
        // {has_google_play_services=true, has_google_play_ads=false,
        // has_google_play_location=true, google_play_services_version=12}.
        HashMap<String, Serializable> map = new HashMap<>();
        map.put("has_google_play_services", hasPlayServices);
        map.put("has_google_play_ads", hasPlayAds);
        map.put("has_google_play_location", hasPlayLocation);
        map.put("google_play_services_version", playServicesVersion);
        return map;
    }

}
