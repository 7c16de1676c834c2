/*
 * Storable form of a DataCollectionDisabledEvent: two fields bound to JSON keys by @ConfigKey,
 * filled either by parsing a JSONObject or from an event. toEvent turns it back into an event,
 * while toMap exposes only the status and leaves out the elapsed timestamp.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.StorageException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.MapUtils;

public class DataCollectionStatus
        extends JsonSerializable2
{
    @ConfigKey(key = "data_collection_status")
    private String dataCollectionStatus;

    @ConfigKey(key = "elapsed_ts")
    private long elapsedTimestamp;

    public DataCollectionStatus()
    {
    }

    public DataCollectionStatus(@NonNull JSONObject jsonObject) throws StorageException
    {
        this();
        // The no-arg constructor runs first, then parseFromJSON fills the annotated fields and may
        // throw StorageException.
        parseFromJSON(jsonObject);
    }

    public DataCollectionStatus(@NonNull DataCollectionDisabledEvent locationSettingsDisabledEvent)
    {
        dataCollectionStatus = locationSettingsDisabledEvent.getDataCollectionStatus();
        elapsedTimestamp = locationSettingsDisabledEvent.getElapsedTimestamp();
    }

    public DataCollectionDisabledEvent toEvent()
    {
        return new DataCollectionDisabledEvent(dataCollectionStatus, elapsedTimestamp);
    }

    /**
     * Only data_collection_status goes into the map; elapsedTimestamp is left out.
     */
    public Map<String, Serializable> toMap()
    {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.put(
                map, "data_collection_status", dataCollectionStatus);
        return map;
    }
}
