/*
 * AppIdConfig subclass for the location SDK whose getUniqueName returns a fixed name; one
 * constructor takes an explicit app id, the other only a context.
 */
package com.nornera.android.location.private_;

import android.content.Context;

public class LocationAuthentication
        extends com.nornera.android.core.private_.AppIdConfig
{

    // region Initialization
    public LocationAuthentication(Context context, String appId)
    {
        super(context, appId);
    }

    public LocationAuthentication(Context context)
    {
        super(context);
    }
    // endregion

    @Override
    public String getUniqueName()
    {
        return "LocationAuthenticationId";
    }
}
