/*
 * Holds the process-wide AppIdConfig. getInstance lazily creates a LocationAuthentication without
 * an app id, while initialize and setInstance replace whatever instance exists.
 * getAuthenticationId reads the app id through getInstance and never returns null.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.support.annotation.ag;

import com.nornera.android.core.private_.AppIdConfig;

public class AuthenticationManager
{

    // region Variables
    private static volatile com.nornera.android.core.private_.AppIdConfig instance;
    // endregion

    // region Initialization
    public static com.nornera.android.core.private_.AppIdConfig getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (AuthenticationManager.class)
            {
                if (instance == null)
                {
                    // Checked again inside the lock, so two threads racing past the first check
                    // create only one instance.
                    instance = new LocationAuthentication(context);
                }
            }
        }
        return instance;
    }
    // endregion

    // region Setters
    public static void setInstance(AppIdConfig appIdConfig)
    {
        synchronized (AuthenticationManager.class)
        {
            instance = appIdConfig;
        }
    }
    // endregion

    // region SDK
    public static void initialize(Context context, String appId)
    {
        synchronized (AuthenticationManager.class)
        {
            // Always replaces the instance, so an app id given here wins over an instance created
            // lazily earlier.
            instance = new LocationAuthentication(context, appId);
        }
    }

    @ag
    public static String getAuthenticationId(Context context)
    {
        String authId = getInstance(context).getAppId();
        // A missing app id becomes an empty string.
        if (authId == null)
        {
            authId = "";
        }
        return authId;
    }
    // endregion
}
