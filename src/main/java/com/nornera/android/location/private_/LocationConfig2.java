/*
 * Carries fingerprinting settings between JSON and the FingerprintConfig model. ConfigKey binds
 * each field to a JSON key. The JSON constructor fills the fields through parseFromJSON, the model
 * constructor copies them from a FingerprintConfig, and toModel copies them back through the
 * builder. Both directions cover the same eleven fields, so a new setting needs an annotated field
 * plus a line in both the model constructor and toModel, or it is lost on one side of the round
 * trip.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;
import com.nornera.android.core.private_.StorageException;

import org.json.JSONObject;

@SuppressWarnings({"unused"})
public class LocationConfig2 extends JsonSerializable2
{
    @ConfigKey(key="ww_enabled")
    private boolean wwEnabled;

    @ConfigKey(key="cache_enabled")
    private boolean cacheEnabled;

    @ConfigKey(key="cache_size")
    private int cacheSize;

    @ConfigKey(key="relevant_time")
    private long relevantTime;

    @ConfigKey(key="gps_distance")
    private float gpsDistance;

    @ConfigKey(key="wifi_similarity")
    private float wifiSimilarity;

    @ConfigKey(key="connected_factor")
    private int connectedFactor;

    @ConfigKey(key="medium_confidence")
    private int mediumConfidence;

    @ConfigKey(key="high_confidence")
    private int highConfidence;

    @ConfigKey(key="act_recog_min_confidence")
    private int actRecogMinConfidence;

    @ConfigKey(key="cache_threshold")
    private int cacheThreshold;

    public LocationConfig2()
    {
    }

    public LocationConfig2(JSONObject json) throws StorageException
    {
        // Parse errors come out of parseFromJSON as StorageException, in which case no object is
        // returned to the caller.
        this();
        parseFromJSON(json);
    }

    public LocationConfig2(@NonNull FingerprintConfig model)
    {
        // Copies each setting one to one with no conversion, so the types here must match the
        // model's getters.
        this.wwEnabled = model.getWwEnabled();
        this.cacheEnabled = model.getCacheEnabled();
        this.cacheSize = model.getCacheSize();
        this.relevantTime = model.getRelevantTime();
        this.gpsDistance = model.getGpsDistance();
        this.wifiSimilarity = model.getWifiSimilarity();
        this.connectedFactor = model.getConnectedFactor();
        this.mediumConfidence = model.getMediumConfidence();
        this.highConfidence = model.getHighConfidence();
        this.actRecogMinConfidence = model.getActRecogMinConfidence();
        this.cacheThreshold = model.getCacheThreshold();
    }

    public FingerprintConfig toModel()
    {
        // Returns a new FingerprintConfig on each call. Values are passed unchanged, and no range
        // is checked here for sizes, distances, similarity or confidences.
        return new FingerprintConfig.FingerprintConfigBuilder()
                .setWwEnabled(wwEnabled)
                .setCacheEnabled(cacheEnabled)
                .setCacheSize(cacheSize)
                .setRelevantTime(relevantTime)
                .setGpsDistance(gpsDistance)
                .setWifiSimilarity(wifiSimilarity)
                .setConnectedFactor(connectedFactor)
                .setMediumConfidence(mediumConfidence)
                .setHighConfidence(highConfidence)
                .setActRecogMinConfidence(actRecogMinConfidence)
                .setCacheThreshold(cacheThreshold)
                .build();
    }
}
