/*
 * Receives system and library broadcasts and routes each one to a location module. onReceive
 * builds one ReceiverHandler per receiver instance, using a registered factory when
 * FactoryRegistry has one, and passes it every intent. handleIntent ignores intents until the
 * geofencing or location module is initialized. It then maps the action string to a numeric id,
 * initializes the chosen module and forwards the intent to the service when tracking is enabled.
 * Some actions also submit background tasks that refresh device info or track the action, and any
 * throwable is reported as an error rather than escaping onReceive.
 */
package com.nornera.android.location;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.private_.Task;
import com.nornera.android.core.private_.ThreadPools;
import com.nornera.android.location.geofencing.GeofencingIntents;
import com.nornera.android.location.private_.ComponentsAccessor;
import com.nornera.android.location.private_.LocationModules;

import unnamed.FactoryRegistry;
import unnamed.InstanceFactories;
import unnamed.LogHelper;

public class LocationReceiver extends BroadcastReceiver
{
    /**
     * Created on the first onReceive and reused for later broadcasts delivered to the same
     * receiver instance.
     */
    private ReceiverHandler receiverHandler;

    @SuppressLint ("UnsafeProtectedBroadcastReceiver")
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The null check makes creation lazy, so FactoryRegistry is consulted only once per
        // receiver instance.
        if (receiverHandler == null)
        {
            receiverHandler = ReceiverHandler.create();
        }

        receiverHandler.handleIntent(context, intent);
    }

    /**
     * Key of the airplane mode extra. A missing value is read as false.
     */
    private static final String AIRPLANE_STATE_EXTRA = "state";

    /**
     * handleIntent is protected, so a subclass supplied through FactoryRegistry can replace the
     * routing.
     */
    public static class ReceiverHandler implements Thread.UncaughtExceptionHandler
    {
        private final String tag  = LogHelper.buildClassTag(ReceiverHandler.class);

        /**
         * A factory registered for ReceiverHandler supplies the instance; with no registration a
         * plain ReceiverHandler is returned. The factory's result is cast, so it must produce a
         * ReceiverHandler.
         */
        static ReceiverHandler create()
        {
            InstanceFactories.Factory factory = (InstanceFactories.Factory) FactoryRegistry.find(ReceiverHandler.class);

            if (factory == null)
            {
                return new ReceiverHandler();
            }
            else
            {
                return (ReceiverHandler) factory.newInstance();
            }
        }

        @VisibleForTesting
        protected void handleIntent(Context context, Intent intent)
        {
            // Broadcasts that arrive before either module is initialized are not handled at all.
            if (LocationModules.GEOFENCING.isInitialized() || LocationModules.LOCATION.isInitialized())
            {
                final String action = intent.getAction();

                if (action != null)
                {
                    try
                    {
                        // Unrecognized actions keep -1, which matches no case in the second
                        // switch, so they are ignored.
                        int action_id = -1;

                        // The action string is turned into an id so that several actions can share
                        // one branch below. Custom actions are compared exactly as written.
                        switch (action)
                        {
                            case Intent.ACTION_BOOT_COMPLETED:
                                action_id = 0;
                                break;
                            case Intent.ACTION_AIRPLANE_MODE_CHANGED:
                                action_id = 1;
                                break;
                            case "com.nornera.android.EPLJPPKMG2OYJ4BQ02QA":
                                action_id = 2;
                                break;
                            case "com.nornera.android.54FM7HTHP1NYW6PJZNZR":
                                action_id = 3;
                                break;
                            case "com.nornera.android.7RHBYSNYKBV98AM26NCW":
                                action_id = 4;
                                break;
                            case "com.nornera.android.OA2HSMW8HPZXK5Q6RNIW":
                                action_id = 5;
                                break;
                            case Intent.ACTION_BATTERY_LOW:
                                action_id = 6;
                                break;
                            case Intent.ACTION_BATTERY_OKAY:
                                action_id = 7;
                                break;
                            case Intent.ACTION_POWER_CONNECTED:
                                action_id = 8;
                                break;
                            case Intent.ACTION_POWER_DISCONNECTED:
                                action_id = 9;
                                break;
                            case "com.nornera.android.R5QZEM0C1IBORY9IJJVG":
                                action_id = 10;
                                break;
                            case "com.nornera.android.YX7U1M9MF8KLAKRJMY7A":
                                action_id = 11;
                                break;
                            case "com.nornera.android.TZFJN0TP8SSVZ739B3I5":
                                action_id = 12;
                                break;
                            case "com.nornera.android.QM7IBLWF3JWKRO7PWOZB":
                                action_id = 13;
                                break;
                            case "com.nornera.android.location.MSY0AJP77I4S62CTELCR":
                                action_id = 14;
                                break;
                        }

                        switch (action_id)
                        {
                            // Boot completed dispatches to geofencing and then submits the
                            // background device info refresh.
                            case 0:
                            {
                                dispatch(context, intent, LocationModules.GEOFENCING);

                                scheduleFlush();
                                break;
                            }
                            case 1:
                            {
                                // In both branches the intent goes to the location module. Only
                                // when the state extra is true is ServiceStarter also notified,
                                // after the dispatch.
                                boolean airplaneMode = intent.getBooleanExtra(AIRPLANE_STATE_EXTRA,
                                                                              false);

                                if (airplaneMode)
                                {
                                    dispatch(context, intent, LocationModules.LOCATION);

                                    ServiceStarter.INSTANCE.notifyStartedInternal(context);
                                }
                                else
                                {
                                    dispatch(context, intent, LocationModules.LOCATION);
                                }

                                break;
                            }
                            // After the geofencing dispatch, these three actions also have the
                            // action string tracked along with the device profile.
                            case 2:
                            case 3:
                            case 4:
                            {
                                dispatch(context, intent, LocationModules.GEOFENCING);
                                notifyAction(action);
                                break;
                            }
                            // Same geofencing dispatch as the cases above, but the action is not
                            // tracked.
                            case 5:
                            {
                                dispatch(context, intent, LocationModules.GEOFENCING);

                                break;
                            }
                            // The battery and power actions, ids 6 through 9, and id 10 only
                            // dispatch to the location module.
                            case 6:
                            {
                                dispatch(context, intent, LocationModules.LOCATION);

                                break;
                            }
                            case 7:
                            {
                                dispatch(context, intent, LocationModules.LOCATION);

                                break;
                            }
                            case 8:
                            {
                                dispatch(context, intent, LocationModules.LOCATION);

                                break;
                            }
                            case 9:
                            {
                                dispatch(context, intent, LocationModules.LOCATION);

                                break;
                            }
                            case 10:
                            {
                                dispatch(context, intent, LocationModules.LOCATION);

                                break;
                            }
                            // Same as id 10, but each of these also tracks the action string.
                            case 11:
                            case 12:
                            {
                                dispatch(context, intent, LocationModules.LOCATION);
                                notifyAction(action);
                                break;
                            }
                            case 13:
                            {
                                //Only dispatched when the "entering" extra is false
                                boolean notEntering = !intent.getBooleanExtra(
                                        "entering",
                                        true);

                                // A missing entering extra counts as true, so such intents are
                                // ignored just like entering ones.
                                if (notEntering)
                                {
                                    dispatch(context, intent, LocationModules.LOCATION);
                                }

                                break;
                            }
                            // The only action routed to the SDK module. It is also tracked.
                            case 14:
                            {
                                dispatch(context, intent, LocationModules.SDK);
                                notifyAction(action);
                                break;
                            }
                        }
                    }
                    catch (Throwable e)
                    {
                        // Failures from the mapping, dispatch or task submission are reported
                        // instead of thrown, so onReceive returns normally.
                        uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        }

        /**
         * Every error is attributed to LocationModules.LOCATION, under this handler's tag,
         * whichever module raised it.
         */
        @Override
        public void uncaughtException(Thread thread, Throwable exception)
        {
            ComponentsAccessor.getCoreComponents().reportError(tag, exception, LocationModules.LOCATION);
        }

        /**
         * The module is initialized on every call even when tracking is disabled. Only forwarding
         * the intent to the service depends on the tracking option.
         */
        private void dispatch(Context context, @NonNull Intent intent, LocationModules.LocationModule module)
        {
            if (intent.getAction() != null)
            {
            }
            module.initialize(context);

            if (InLocoOptions.getInstance(context).isLocationTrackingEnabled())
            {
                GeofencingIntents.forwardToService(context, intent);
            }
        }

        /**
         * Submits a background task, bound to the location module, that refreshes the device info
         * held by ComponentsAccessor. The caller returns without waiting.
         */
        private void scheduleFlush()
        {
            Task.builder()
                    .executeOn(ThreadPools.getBackgroundPool()) //Dedicate the request to a BG Thread
                    .withRunnable(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ComponentsAccessor.getDeviceInfo().refresh();
                        }
                    })
                    .withModule(LocationModules.LOCATION)
                    .submit();
        }

        /**
         * The final action is captured by the task, so the exact string received is tracked. The
         * device profile is read when the task runs, not when it is submitted.
         */
        private void notifyAction(final String action)
        {
            Task.builder()
                    .executeOn(ThreadPools.getBackgroundPool()) //Dedicate the request to a BG Thread
                    .withRunnable(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ComponentsAccessor.getTrackingComponents().trackAction(action, ComponentsAccessor.getDeviceInfo().getProfile());
                        }
                    })
                    .withModule(LocationModules.LOCATION)
                    .submit();
        }
    }
}
