/*
 * Maps the idle_serv_ls key to a nullable interval and wraps it in a LocationRecord; reset clears
 * it to null.
 */
package com.nornera.android.location.private_;

import com.nornera.android.core.private_.JsonSerializable2;

public class ServiceConfig extends JsonSerializable2
{

    @JsonSerializable2.ConfigKey(key = "idle_serv_ls")
    private Long idleServiceInterval;

    public LocationRecord toServiceConfig()
    {
        return new LocationRecord(idleServiceInterval);
    }

    public void reset()
    {
        idleServiceInterval = null;
    }
}
