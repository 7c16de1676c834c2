/*
 * Android service that forwards each start intent's action and extras to the handler built in
 * onCreate, and tells ServiceStarter when it starts and stops. It returns null from onBind and
 * returns START_NOT_STICKY, so the system does not recreate it after killing it. Each lifecycle
 * step sends errors to uncaughtException, which logs them against the LOCATION module and asks
 * ServiceStarter for a background check.
 */
package com.nornera.android.location;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.nornera.android.location.private_.ComponentsAccessor;
import com.nornera.android.location.private_.LocationModules;

import unnamed.LogHelper;

@SuppressLint("Registered")
public class NorneRaService
        extends Service
{
    private static final String TAG = LogHelper.buildClassTag(NorneRaService.class);

    private ActionListener locationHandler;

    @Override
    public void onCreate()
    {
        super.onCreate();
        try
        {
            locationHandler = NorneRaService2.create(this);
            ServiceStarter.notifier.notifyStarted(getApplicationContext());
        }
        catch(Throwable e)
        {
            uncaughtException(e);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId)
    {
        try
        {
            // The service stops itself when the LOCATION module is unavailable or when the handler
            // failed to build in onCreate. An intent with no action is ignored without stopping.
            if (LocationModules.LOCATION.isAvailable())
            {
                if(intent != null && intent.getAction() != null)
                {
                    Bundle extras = intent.getExtras();
                    if(locationHandler != null)
                    {
                        locationHandler.onAction(intent.getAction(), extras);
                    }
                    else
                    {
                        stopSelf();
                    }
                }
            }
            else
            {
                stopSelf();
            }
        }
        catch(Throwable e)
        {
            uncaughtException(e);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        try
        {
            ServiceStarter.notifier.notifyStopped(getApplicationContext());
        }
        catch(Throwable e)
        {
            uncaughtException(e);
        }
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * Errors from the background-check request are swallowed, so reporting an error can't throw
     * out of a lifecycle callback.
     */
    public void uncaughtException(Throwable throwable)
    {
        ComponentsAccessor.getCoreComponents().logError(TAG, throwable, LocationModules.LOCATION);
        try
        {
            ServiceStarter.instance.startCheckBackground(this);
        }
        catch (Throwable e){}
    }
}
