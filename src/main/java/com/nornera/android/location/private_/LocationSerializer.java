/*
 * Flattens an Android Location into the shapes other code sends: a map of Serializable values with
 * the full reading, or a small JSON object with only the coordinates. Both methods are static and
 * only read from the Location.
 */
package com.nornera.android.location.private_;

import android.location.Location;
import android.support.annotation.NonNull;

import com.nornera.android.core.private_.StorageException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MapHelper;

public class LocationSerializer
{

  public static Map<String, Serializable> toMap(@NonNull Location location)
  {
    Map<String, Serializable> map = new HashMap<>();

    map.put("location_accuracy", location.getAccuracy());
    map.put("location_latitude", location.getLatitude());
    map.put("location_longitude", location.getLongitude());
    MapHelper.putOptional(map, "location_provider", location.getProvider());
    map.put("ts", location.getTime());
    // Altitude, bearing and speed are passed as null when the Location reports it has none, so
    // putOptional receives a missing reading rather than the zero the getters would return.
    MapHelper.putOptional(map, "location_altitude", location.hasAltitude() ? location.getAltitude() : null);
    MapHelper.putOptional(map, "location_bearing", location.hasBearing() ? location.getBearing() : null);
    MapHelper.putOptional(map, "location_speed", location.hasSpeed() ? location.getSpeed() : null);

    return map;
  }

  public static JSONObject toJson(@NonNull Location location) throws StorageException
  {
    JSONObject jsonObject;
    try
    {
      jsonObject = new JSONObject();
      // org.json's putOpt rejects NaN or infinite doubles with a JSONException, which is rethrown
      // below as StorageException without the original cause.
      jsonObject.putOpt("lat", location.getLatitude());
      jsonObject.putOpt("lng", location.getLongitude());
    }
    catch (JSONException jsonException)
    {
      throw new StorageException("Error parsing Location to JSON");
    }
    return jsonObject;
  }
}
