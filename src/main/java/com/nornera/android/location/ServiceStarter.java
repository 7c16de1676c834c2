/*
 * Sends intents to NorneRaService and broadcasts its started and stopped state. Each
 * ServiceLauncher method maps to one service action (identity start, stop check, restart, reset),
 * and each is sent through startServiceSafely. ServiceNotifier sends the state broadcasts and
 * unpacks the identity extra. Both go through the single instance that getInstance creates lazily.
 */
package com.nornera.android.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.private_.AppIdConfig;
import com.nornera.android.core.private_.RuntimeMarker;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.LogHelper;

/**
 * Class responsible for starting {@link NorneRaService} and broadcasting its state.
 *
 */
public class ServiceStarter
{

    private static final String TAG = LogHelper.buildClassTag(ServiceStarter.class);

    /**
     * Held in an AtomicReference so that concurrent first calls to getInstance agree on one
     * instance.
     */
    @RuntimeMarker
    private static AtomicReference<ServiceStarter> instance = new AtomicReference<>();

    @VisibleForTesting
    public static ServiceStarter getInstance()
    {
        ServiceStarter result = instance.get();
        if (result == null)
        {
            // If two threads find it empty, both build a ServiceStarter but compareAndSet installs
            // only the first; reading it back makes both return that one.
            instance.compareAndSet(null, new ServiceStarter());
            result = instance.get();
        }
        return result;
    }

    private void notifyStartedInternal(Context context)
    {
        Intent intent = new Intent();
        intent.setAction("com.nornera.android.location.service_started");
        context.sendBroadcast(intent);
    }

    private void notifyStopped(Context context)
    {
        Intent intent = new Intent();
        intent.setAction("com.nornera.android.location.service_stopped");
        context.sendBroadcast(intent);
    }

    private AppIdConfig extractIdentity(Bundle bundle)
    {
        // Same key that startWithIdentity writes. An absent key yields null, and a value that is
        // not an AppIdConfig makes the cast throw ClassCastException.
        return (AppIdConfig) bundle.getSerializable("com.nornera.android.JWV1TK0SGGR4Q6I61OY9");
    }

    private void startWithIdentity(Context context, AppIdConfig identity)
    {
        Intent intent = new Intent(context, NorneRaService.class);
        intent.setAction("com.nornera.android.location.35P9UYOU7RMPTCR0VX7B");
        intent.putExtra("com.nornera.android.JWV1TK0SGGR4Q6I61OY9", identity);
        startServiceSafely(context, intent);
    }

    private void startCheck(Context context)
    {
        Intent intent = new Intent(context, NorneRaService.class);
        // This is the action NorneRaService2.onAction handles with handleStop.
        intent.setAction("com.nornera.android.0C8IAB1C6YVYJBPGX6HF");
        startServiceSafely(context, intent);
    }

    private void startRestart(Context context)
    {
        Intent intent = new Intent(context, NorneRaService.class);
        // This is the action NorneRaService2.onAction handles with handleRestart.
        intent.setAction("com.nornera.android.location.WOWU9PITIJ3GUZ4438X0");
        startServiceSafely(context, intent);
    }

    @VisibleForTesting
    public void notifyStarted(Context context)
    {
        // Sends no broadcast; it starts the service with the action that
        // NorneRaService2.onAction maps to requestReset.
        Intent intent = new Intent(context, NorneRaService.class);
        intent.setAction("com.nornera.android.JGIY1K1Z5SA4VTPSZ26F");
        startServiceSafely(context, intent);
    }

    private void startServiceSafely(Context context, Intent intent)
    {
        try
        {
            // From Android O on, the platform throws IllegalStateException when an app in the
            // background starts a service; it is caught and only logged, so the request is lost.
            context.startService(intent);
        }
        catch (IllegalStateException e)
        {
            LogHelper.logWarningWithContext(context, TAG, "Starting an Android Service from the background is forbidden on Android O");
        }
    }

    public static class ServiceLauncher
    {

        public static void start(Context context, AppIdConfig identity)
        {
            getInstance().startWithIdentity(context, identity);
        }

        public static void startCheckBackground(Context context)
        {
            getInstance().startCheck(context);
        }

        /**
         * Package-private, unlike the other launch methods.
         */
        static void startRestartBackground(Context context)
        {
            getInstance().startRestart(context);
        }

        public static void startResetBackground(Context context)
        {
            getInstance().notifyStarted(context);
        }
    }

    static class ServiceNotifier
    {

        static void notifyStarted(Context context)
        {
            getInstance().notifyStartedInternal(context);
        }

        static void notifyStopped(Context context)
        {
            getInstance().notifyStopped(context);
        }

        static AppIdConfig extractIdentity(Bundle bundle)
        {
            return getInstance().extractIdentity(bundle);
        }
    }
}
