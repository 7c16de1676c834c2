/*
 * Copies the cached set's values into a new ArrayList, which is Serializable, and stores it under
 * the single key "ipn".
 */
package com.nornera.android.location.private_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CachedStringSet;

public class IpAddressSerializer
{

  public static Map<String, Serializable> toMap(CachedStringSet ipAddressSet)
  {
    Map<String, Serializable> map = new HashMap<>();
    map.put("ipn", new ArrayList<>(ipAddressSet.getValues()));
    return map;
  }

}
