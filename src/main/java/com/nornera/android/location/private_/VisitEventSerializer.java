/*
 * Builds the JSON sent for visit events. Each VisitEvent2 is serialized by VisitEventJson, then
 * extended with user and app data from freshly collected DeviceInfo and with a request timestamp
 * from the service locator's time provider. A batch wraps the individual objects in an array under
 * visits. JSON errors are rethrown as StorageException, so callers deal with one exception type.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.StorageException;
import com.nornera.android.core.private_.TimeProvider;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitEventSerializer
{
    public static JSONObject serializeVisits(DeviceDataCollector deviceInfo, @NonNull Collection<VisitEvent2> visitEvents)
            throws StorageException
    {
        try
        {
            JSONArray visitsArray = new JSONArray();
            // Delegates to serializeVisit per event, so device info is collected and the time read
            // once per visit, and entries can carry different request_ts values. An empty
            // collection yields an object with an empty visits array. One failing event aborts the
            // whole batch.
            for (VisitEvent2 event : visitEvents)
            {
                visitsArray.put(serializeVisit(deviceInfo, event));
            }

            JSONObject hit = new JSONObject();
            hit.put("visits", visitsArray);

            return hit;
        }
        catch (JSONException e)
        {
            throw new StorageException("VisitEvent Collection server serialization has failed", e);
        }
    }

    public static JSONObject serializeVisit(DeviceDataCollector deviceInfo, @NonNull VisitEvent2 visitEvent)
            throws StorageException
    {
        try
        {
            JSONObject visitEventJSON = new VisitEventJson(visitEvent).parseToJSON();
            DeviceInfo info = deviceInfo.collect();
            TimeProvider timeProvider = ServiceLocator.getTimeProvider();

            // These run after VisitEventJson has produced its object, and JSONObject.put replaces
            // existing keys, so any user_data or app_data already there is overwritten.
            putUserData(info, visitEventJSON);
            putAppData(info, visitEventJSON);

            // request_ts is the time this payload is built, read at serialization, not a time
            // taken from the visit itself.
            visitEventJSON.put("request_ts", timeProvider.getTime());

            return visitEventJSON;
        }
        catch (JSONException e)
        {
            throw new StorageException("VisitEvent server serialization has failed", e);
        }
    }

    private static void putAppData(DeviceInfo info, JSONObject event) throws JSONException
    {
        JSONObject appData = new JSONObject();

        appData.put("app_id", info.getAppId());
        appData.put("package_name", info.getPackageName());

        event.put("app_data", appData);
    }

    private static void putUserData(DeviceInfo info, JSONObject event) throws JSONException
    {
        JSONObject userData = new JSONObject();

        userData.put("mad_id", info.getMadId());
        userData.put("sdk_code_version", info.getSdkCodeVersion());
        userData.put("ilm_id", info.getIlmId());
        userData.put("ad_tracking_enabled", info.isAdTrackingEnabled());
        userData.put("os", info.getOs());
        userData.put("os_version", info.getOsVersion());
        userData.put("model", info.getModel());
        userData.put("manufacturer", info.getManufacturer());

        event.put("user_data", userData);
    }
}
