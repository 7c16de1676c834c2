/*
 * Wraps the Google Play services activity recognition API. start checks availability and
 * permission, then builds and connects a client. After that, requestUpdates and removeUpdates send
 * the shared PendingIntent to the API and report outcomes to an optional listener. Connecting is
 * lazy and synchronous, blocking for up to 20 seconds whenever a call finds the client
 * unconnected. Result callbacks run on the WorkerThread given to start when there is one, or
 * directly otherwise. stop removes updates before disconnecting, since removal needs a live
 * connection.
 */
package com.nornera.android.location.private_;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognition;
import com.nornera.android.core.ContextHolder;
import com.nornera.android.location.geofencing.GeofencingIntents;

import java.util.concurrent.TimeUnit;

import unnamed.DeviceSettings;
import unnamed.LogHelper;
import unnamed.RuntimeChecks;
import unnamed.WorkerThread;

public class ActivityRecognitionManager
{

    private static final String TAG = LogHelper.buildClassTag(ActivityRecognitionManager.class);
    private static final long CONNECTION_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(20);

    /**
     * Implementations learn whether a requestUpdates call took effect; removal outcomes never
     * reach them.
     */
    public static interface ActivityRecognitionListener
    {
        void onActivityUpdatesStarted();

        void onActivityUpdatesFailed();
    }

    /**
     * Set by start; when null, API results are handled on whatever thread delivers them.
     */
    private WorkerThread mainThreadHandler;
    /**
     * The same intent is used to request and to remove updates, so removal targets the
     * registration made by requestUpdates.
     */
    private PendingIntent pendingIntent;

    ActivityRecognitionListener listener;
    GoogleApiClient apiClient;

    /**
     * Set anew on each start from hasPermissions; while false, every request fails and removal
     * does nothing.
     */
    private boolean enabled;

    public ActivityRecognitionManager(Context context)
    {
        ContextHolder.setContext(context);
    }

    public void start(@Nullable WorkerThread mainThreadHandler)
    {
        this.mainThreadHandler = mainThreadHandler;
        enabled = hasPermissions();

        // Without availability and permission, no intent or client is created here.
        if (enabled)
        {
            pendingIntent = GeofencingIntents.getActivityRecognitionIntent(ContextHolder.getContext());

            buildClient();

            ensureConnected();
        }
    }

    public void stop()
    {
        removeUpdates();
        disconnect();
    }

    @SuppressLint("MissingPermission")
    public void requestUpdates(long interval)
    {
        // Before start, or when the client cannot connect within the timeout, the listener hears
        // of a failure at once and nothing is sent.
        if (!enabled || !ensureConnected())
        {
            notifyFailure("not enabled");
            return;
        }

        if (ActivityRecognition.ActivityRecognitionApi != null)
        {
            PendingResult<Status> result = ActivityRecognition.ActivityRecognitionApi.
                    requestActivityUpdates(apiClient, interval, pendingIntent);
            if (result != null)
            {
                result.setResultCallback(new ResultCallback()
                {
                    @Override
                    public void onResult(@NonNull final Result result)
                    {
                        // The cast relies on this request yielding a Status, as its
                        // PendingResult<Status> type states.
                        final Status status = (Status) result;

                        if (mainThreadHandler != null)
                        {
                            mainThreadHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    handleRequestResult(status);
                                }
                            });
                        }
                        else
                        {
                            ActivityRecognitionManager.this.handleRequestResult(status);
                        }
                    }
                });
            }
            else
            {
                notifyFailure("could not request updates");
            }
        }
        else
        {
            notifyFailure("not enabled");
        }
    }

    @SuppressLint("MissingPermission")
    public void removeUpdates()
    {
        // Unlike requestUpdates, a missing connection here ends without telling the listener.
        if (!enabled || !ensureConnected())
        {
            return;
        }

        if (ActivityRecognition.ActivityRecognitionApi != null)
        {
            PendingResult<Status> result = ActivityRecognition.ActivityRecognitionApi.
                    removeActivityUpdates(apiClient, pendingIntent);
            if (result != null)
            {
                result.setResultCallback(new ResultCallback()
                {
                    @Override
                    public void onResult(@NonNull final Result result)
                    {
                        final Status status = (Status) result;

                        if (mainThreadHandler != null)
                        {
                            mainThreadHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    handleRemoveResult(status);
                                }
                            });
                        }
                        else
                        {
                            ActivityRecognitionManager.this.handleRemoveResult(status);
                        }
                    }
                });
            }
        }

    }

    public void setListener(ActivityRecognitionListener listener)
    {
        this.listener = listener;
    }

    private void notifyFailure(String error)
    {
        if (listener != null)
        {
            listener.onActivityUpdatesFailed();
        }
    }

    /**
     * May block the calling thread for up to CONNECTION_TIMEOUT_MILLIS while connecting; the state
     * is checked again afterwards, since the attempt can time out or fail.
     */
    private boolean ensureConnected()
    {
        if (apiClient != null && !isConnected())
        {
            apiClient.blockingConnect(CONNECTION_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        }

        return isConnected();
    }

    private boolean isConnected()
    {
        // Combines the enabled flag, a built client and the client's j() check; all three must
        // hold.
        return enabled && apiClient != null && apiClient.j();
    }

    private void disconnect()
    {
        // Calls g() only when a client exists and passes its j() or k() check; before start
        // nothing happens.
        if (apiClient != null && (apiClient.j() || apiClient.k()))
        {
            apiClient.g();
        }
    }

    private void buildClient()
    {
        // Both listeners are empty, so connection changes are not pushed anywhere; state is read
        // by polling in isConnected instead.
        GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener()
        {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
            {
            }
        };

        GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks()
        {
            @Override
            public void onConnected(Bundle bundle)
            {
            }

            @Override
            public void onConnectionSuspended(int i)
            {
            }
        };

        apiClient = new GoogleApiClient.Builder(ContextHolder.getContext())
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .addApi(ActivityRecognition.API)
                .c();
    }

    private boolean hasPermissions()
    {
        // Both checks must pass: Google API availability and the activity recognition permission.
        return DeviceSettings.isGoogleApiAvailable(ContextHolder.getContext()) &&
                RuntimeChecks.hasPermission(ContextHolder.getContext(), "com.google.android.gms.permission.ACTIVITY_RECOGNITION");
    }

    private void handleRequestResult(@NonNull Status status)
    {
        // A status passing its c() check reaches the listener as onActivityUpdatesStarted; any
        // other goes through notifyFailure.
        if (status.c())
        {
            if (listener != null)
            {
                listener.onActivityUpdatesStarted();
            }
        }
        else
        {
            notifyFailure(status.a());
        }
    }

    private void handleRemoveResult(@NonNull Status status)
    {
        // The outcome of removing updates is not acted upon
    }
}
