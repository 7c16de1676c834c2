/*
 * Persistent map from category to GeofencingEventsListener class, built on ApplicationStore. The
 * constructor restores saved state and falls back to an empty map. Every add or remove saves
 * immediately. Classes are stored by name as objects in one JSON array and are resolved again with
 * Class.forName when restored.
 */
package com.nornera.android.location.geofencing;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.private_.ApplicationStore;
import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.StorageException;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;

public class GeofenceListenerRegistry extends ApplicationStore
{
    private static final String VALUES_ENTRY = "array";
    private static final String CATEGORY = "category";
    private static final String CLASS = "listener";
    private static final String logTag = LogHelper.buildClassTag(GeofenceListenerRegistry.class);

    @JsonSerializable2.ConfigKey(name = "listeners")
    @VisibleForTesting
    protected HashMap<String, Class<? extends GeofencingEventsListener>> listeners;

    GeofenceListenerRegistry(Context context)
    {
        super(0, false);

        restore(context);

        // Covers the case where restore did not set the field, so later calls never see a null
        // map.
        if (listeners == null)
        {
            listeners = new HashMap<>();
        }
    }

    @Override
    public JSONObject parseToJSON() throws StorageException
    {
        try
        {
            JSONArray array = new JSONArray();

            // Produces {"array":[{"category":…,"listener":class name}, …]}, the shape
            // parseFromJSON reads back.
            for (String category : listeners.keySet())
            {
                JSONObject obj = new JSONObject();
                obj.put(CATEGORY, category);
                obj.put(CLASS, listeners.get(category).getName());

                array.put(obj);
            }

            JSONObject json = new JSONObject();

            json.put(VALUES_ENTRY, array);

            return json;
        }
        catch (JSONException e)
        {
            throw new StorageException("Invalid parsing of GeofencingEventsListeners", e);
        }
    }

    @Override
    public void parseFromJSON(JSONObject json) throws StorageException
    {
        try
        {
            // The map is replaced before parsing. Any failure, including a class name that
            // Class.forName cannot load, becomes a StorageException. The cast is unchecked, so the
            // loaded class is not verified here to implement the listener interface.
            listeners = new HashMap<>();

            JSONArray array = json.getJSONArray(VALUES_ENTRY);

            for (int i = 0; i < array.length(); i++)
            {
                JSONObject listener = array.getJSONObject(i);

                String key = listener.getString(CATEGORY);
                Class<? extends GeofencingEventsListener> value = (Class<? extends GeofencingEventsListener>)
                        Class.forName(listener.getString(CLASS));

                listeners.put(key, value);
            }
        }
        catch (Exception e)
        {
            throw new StorageException("Invalid parsing of GeofencingEventsListeners", e);
        }
    }

    @Override
    public String getUniqueName()
    {
        return "com.nornera.android.location.VYPMR7UMDYXOIDEUDJT3";
    }

    /**
     * No migration between stored versions; the data is kept as is.
     */
    @Override
    protected void onUpgrade(int persistedVersion, String currentVersion)
    {
    }

    @Override
    protected void onDowngrade(int persistedVersion, String currentVersion)
    {
    }

    void addListener(Context context, String category,
                     Class<? extends GeofencingEventsListener> listener)
    {
        this.listeners.put(category, listener);

        save(context);
    }

    void removeListener(Context context, String category)
    {
        this.listeners.remove(category);

        save(context);
    }

    Class<? extends GeofencingEventsListener> getListener(String category)
    {
        return this.listeners.get(category);
    }

    Set<String> getCategories()
    {
        // Returns the live key set, so later registry changes show through; start copies it before
        // use.
        return this.listeners.keySet();
    }
}
