/*
 * Starts background location work through ServiceStarter, either right away or at most once per
 * hour. scheduleUpdates runs its check on its own worker thread, which is started in the
 * constructor. That check compares the last saved localization time with the current
 * elapsed-realtime clock and restarts background localization when the hour has passed.
 * requestPermission asks for the location permission group and restarts background localization
 * once the result shows the permission granted and allowed and tracking enabled. Errors that
 * escape the worker thread are reported through the ErrorReporter.
 */
package com.nornera.android.location.private_;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.PreferenceStore;
import com.nornera.android.location.InLoco;
import com.nornera.android.location.ServiceStarter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.ErrorReporter;
import unnamed.LogHelper;
import unnamed.PermissionHelper;
import unnamed.PermissionResult;
import unnamed.PermissionResultListener;
import unnamed.TimeUtils;
import unnamed.WorkerThread;

public class LocationSchedulerImpl implements LocationScheduler2,
        Thread.UncaughtExceptionHandler
{

    /**
     * 60 minutes, or 3,600,000 ms: the interval scheduleUpdates requires between background
     * restarts.
     */
    private static final long updateIntervalMillis = TimeUnit.MINUTES.toMillis(60);

    private static final String logTag = LogHelper.buildClassTag(LocationSchedulerImpl.class);

    private ErrorReporter config;
    private WorkerThread receiverThread;

    private PermissionHelper permissions;

    /**
     * The worker thread is started here, so scheduleUpdates can post to it as soon as construction
     * returns. This instance is handed to the thread as its UncaughtExceptionHandler.
     */
    public LocationSchedulerImpl(final Context context,
                                 ErrorReporter errorReporter,
                                 PermissionHelper permissions)
    {
        ContextHolder.setContext(context);
        config = errorReporter;
        this.permissions = permissions;
        receiverThread = new WorkerThread("NorneRa Receiver", this);
        receiverThread.start();
    }

    /**
     * Runs on the caller's thread and skips the hourly check, so each call starts the service.
     */
    @Override
    public void updateLocation()
    {
        ServiceStarter.instance.start(ContextHolder.getContext(), AuthenticationManager.getInstance(ContextHolder
                .getContext()));
    }

    @Override
    public void scheduleUpdates()
    {
        // Run the check on the receiver thread
        receiverThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Check if we should schedule a new Localization
                if (TimeUtils
                        .isElapsed(getLastLocalizationTime(ContextHolder.getContext()),
                                SystemClock.elapsedRealtime(),
                                updateIntervalMillis))
                {

                    // Save the new system time
                    long time = SystemClock.elapsedRealtime();
                    // The saved value comes from SystemClock.elapsedRealtime, which counts from
                    // boot. It is stored before the restart so that the next check measures from
                    // this run.
                    saveLocalizationTime(ContextHolder.getContext(),
                            time);

                    // Restart background localization
                    ServiceStarter.instance.startResetBackground(ContextHolder.getContext());
                }
            }
        });
    }

    /**
     * Called for throwables escaping the worker thread, which was given this instance; each one is
     * reported at ERROR level under this class's tag.
     */
    @Override
    public void uncaughtException(Thread t,
                                  Throwable e)
    {

        config.reportError(logTag, e, LogLevel.ERROR);
    }

    @Override
    public void requestPermission(final Activity activity, boolean shouldShowRationale)
    {
        // Only the location permission group is requested, and the listener looks up its result
        // under the same key.
        String[] permissionGroup = new String[]{
                Manifest.permission_group.LOCATION
        };

        PermissionResultListener listener = new PermissionResultListener()
        {
            @Override
            public void onPermissionRequestCompleted(HashMap<String, PermissionResult> permissionResultMap)
            {
                // If the map has no entry for the group, or the permission was not granted,
                // nothing happens. A restart also needs the permission to be allowed and location
                // tracking to be enabled for the activity.
                PermissionResult locationPermission = permissionResultMap.get(Manifest.permission_group.LOCATION);
                if (locationPermission != null && locationPermission.isGranted())
                {
                    // user has granted permission and permission is allowed
                    if (locationPermission.isAllowed() && InLoco.isLocationTrackingEnabled(activity))
                    {
                        // since permission is granted, update location
                        ServiceStarter.instance.startResetBackground(ContextHolder.getContext());
                    }
                }
            }
        };

        permissions.requestPermissions(activity,
                permissionGroup,
                shouldShowRationale,
                listener);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public long getLastLocalizationTime(Context context)
    {
        // Returns 0 when no time has ever been saved.
        return getPreferences(context).getLong("localization_timestamp", 0);
    }

    private void saveLocalizationTime(Context context,
                                      long time)
    {
        getPreferences(context)
                .putLong("localization_timestamp", time)
                .commit();
    }

    /**
     * Gets the preferences file reference from NorneRa
     *
     * @param context host app context to locate the file
     * @return reference to preferences file
     */
    private PreferenceStore.PreferencesEditor getPreferences(Context context)
    {
        // The getter and the saver both go through this fixed preferences name, so they read and
        // write the same entry.
        return PreferenceStore.getInstance(context)
                .edit(
                        "com.nornera.android.location.receiver.LocationBroadcastReceiver");
    }
}
