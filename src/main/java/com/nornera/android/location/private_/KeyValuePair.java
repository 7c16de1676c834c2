/*
 * Stores an attribute's key and value as JSON strings and converts them to and from Attribute. It
 * also renders an Attribute as a plain two-entry map for TransitionReport.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused"})
public class KeyValuePair extends JsonSerializable2
{

    @ConfigKey(key = "key")
    private String key;

    @ConfigKey(key = "value")
    private String value;

    public KeyValuePair()
    {
    }

    public KeyValuePair(@NonNull Attribute model)
    {
        this.key = model.getKey();
        this.value = model.getValue();
    }

    public Attribute toModel()
    {
        // Returns null if either the key or the value is missing, so callers must handle a null
        // attribute.
        return (key == null || value == null) ? null : new Attribute(key, value);
    }

    // Static and reads only the Attribute, so no instance is needed. Each call builds a new map
    // with the keys key and value.
    public static Map<String, Serializable> toMap(Attribute attribute)
    {
        Map<String, Serializable> map = new HashMap<>();

        map.put("key", attribute.getKey());
        map.put("value", attribute.getValue());

        return map;
    }
}
