/*
 * Exposes the default environment constant and reads the development-environment flag from
 * InLocoOptions; its static block runs once when the class loads.
 */
package com.nornera.android.location.private_;

import android.content.Context;

import com.nornera.android.core.Sdk;
import com.nornera.android.location.InLocoOptions;

import unnamed.ScheduledTask;

public class SdkConfig
{

    // region Constants
    public static final String DEFAULT_ENVIRONMENT = Sdk.SESSION_ID;
    // endregion

    static
    {
        // The selector is the constant 2, so only the empty case 2 branch runs.
        switch (2)
        {
            case 1:
            case 2:
                break;
            default:
                ScheduledTask.setDebug(true);
                break;
        }
    }

    // region Checks
    public static boolean isDevelopmentEnvironment(Context context)
    {
        return InLocoOptions.getInstance(context).isDevelopmentEnvironment();
    }
    // endregion
}
