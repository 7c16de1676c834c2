/*
 * JSON form of an AccessPointKey that holds only its BSSID and SSID. It can be built from a key,
 * or from a JSONObject through the inherited parseFromJSON. toModel rebuilds the key from the two
 * stored strings.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.StorageException;

import org.json.JSONObject;

public class WifiLocationJson
        extends JsonSerializable2
{
    //region fields

    @ConfigKey(key ="bssid")
    private String bssid;

    @ConfigKey(key ="ssid")
    private String ssid;

    //endregion

    //region constructors

    public WifiLocationJson()
    {
    }

    public WifiLocationJson(@NonNull JSONObject jsonObject)
            throws StorageException
    {
        this();
        parseFromJSON(jsonObject);
    }

    public WifiLocationJson(@NonNull AccessPointKey accessPointKey)
    {
        this.bssid = accessPointKey.getBssid();
        this.ssid = accessPointKey.getSsid();
    }

    //endregion

    public AccessPointKey toModel()
    {
        // A null BSSID or SSID is passed to the AccessPointKey constructor unchanged.
        return new AccessPointKey(bssid, ssid);
    }
}
