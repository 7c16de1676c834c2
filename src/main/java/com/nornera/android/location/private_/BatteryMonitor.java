/*
 * Tracks battery state and publishes a BatteryEvent whenever it changes. Readings come from the
 * sticky battery-changed broadcast. They are refreshed on start and on unregister, on low and okay
 * battery broadcasts, on power connect and disconnect broadcasts, and on matching actions arriving
 * on the bus as EventPayload. Every reading passes through publishStatus, which drops repeats of
 * the last event and sends the rest both to the bus and to the visits listener. The registered
 * flags let onDestroy and unregister both run without unregistering a receiver twice.
 */
package com.nornera.android.location.private_;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.EventPayload;
import com.nornera.android.location.Module;
import com.nornera.android.location.TypedEventSubscriber;

import unnamed.LogHelper;

public class BatteryMonitor extends Module
{

    private static final String TAG = LogHelper.buildClassTag(BatteryMonitor.class);

    /**
     * Receives every published event alongside the bus; obtained once in the constructor.
     */
    private VisitsListener statusStore;

    //
    // Utility
    //

    private TypedEventSubscriber<EventPayload> batteryListener;

    //
    // Battery status
    //

    @VisibleForTesting
    BatteryEvent lastBatteryStatus;

    //
    // Low battery
    //

    @VisibleForTesting
    LowBatteryReceiver lowBatteryReceiver;

    /**
     * True only between registerReceivers and unregisterReceivers. Android throws when asked to
     * unregister a receiver that is not registered, so this guards whichever of onDestroy and
     * unregister runs second.
     */
    @VisibleForTesting
    boolean lowBatteryRegistered;

    //
    // Power receiver
    //

    @VisibleForTesting
    PowerReceiver powerReceiver;

    /**
     * Same role as lowBatteryRegistered, for powerReceiver.
     */
    @VisibleForTesting
    boolean powerReceiverRegistered;

    //
    // Constructor
    //

    public BatteryMonitor(Context context, EventBus bus)
    {
        super(bus);
        // Stores the context globally because the receivers, readBatteryInfo and
        // unregisterReceivers all reach it through ContextHolder.
        ContextHolder.setContext(context);
        lowBatteryReceiver = new LowBatteryReceiver();
        powerReceiver = new PowerReceiver();
        statusStore = LocationComponents.getVisitsListener();
        // Forwards only the event's action string to onBatteryAction, so bus events take the same
        // path as broadcasts.
        batteryListener = new TypedEventSubscriber<EventPayload>(this)
        {
            @Override
            public void onEvent(EventPayload event)
            {
                onBatteryAction(event.getAction());
            }
        };
    }

    @Override
    public void register()
    {
        super.register();
        bus.subscribe(EventPayload.class, batteryListener);
        registerReceivers();
    }

    @Override
    public void onStart()
    {
        refreshStatus();
    }

    @Override
    public void onDestroy()
    {
        unregisterReceivers();
    }

    @Override
    public void unregister()
    {
        // Publishes one last reading before the receivers and the bus subscription are removed.
        refreshStatus();
        this.unregisterReceivers();
        bus.unsubscribe(EventPayload.class, batteryListener);
        finishUnregister();
    }

    private void registerReceivers()
    {
        // Low battery
        IntentFilter lowBatteryIntentFilter = new IntentFilter();
        lowBatteryIntentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        lowBatteryIntentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        // Broadcasts are delivered on the handler of this module's bus thread.
        ContextHolder.getContext().registerReceiver(lowBatteryReceiver, lowBatteryIntentFilter, "", bus.getThreadFor(this).getHandler());
        lowBatteryRegistered = true;
        // Power
        IntentFilter powerIntentFilter = new IntentFilter();
        powerIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        ContextHolder.getContext().registerReceiver(powerReceiver, powerIntentFilter, "", bus.getThreadFor(this).getHandler());
        powerReceiverRegistered = true;
    }

    private void unregisterReceivers()
    {
        if (powerReceiverRegistered)
        {
            ContextHolder.getContext().unregisterReceiver(powerReceiver);
            powerReceiverRegistered = false;
        }
        if (lowBatteryRegistered)
        {
            ContextHolder.getContext().unregisterReceiver(lowBatteryReceiver);
            lowBatteryRegistered = false;
        }
    }

    private void publishStatus(BatteryEvent status)
    {
        // Drops null and any event equal to the last one published, so repeated broadcasts with
        // unchanged readings send nothing. The stored event is replaced before posting.
        if (status != null && !status.equals(lastBatteryStatus))
        {
            this.lastBatteryStatus = status;
            bus.post(status);
            statusStore.onBatteryEvent(status);
        }
    }

    private void refreshStatus()
    {
        // readBatteryInfo may return null; the event is built around that value regardless.
        publishStatus(new BatteryEvent(readBatteryInfo()));
    }

    /**
     * Return an {@link BatteryInfo} object containing all the battery information or null if something went wrong.
     */
    @Nullable
    @VisibleForTesting
    protected BatteryInfo readBatteryInfo()
    {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing; the platform just returns the current sticky
        // battery-changed intent, or null when there is none.
        Intent result = ContextHolder.getContext().registerReceiver(null, filter);
        return result != null ? BatteryInfo.fromIntent(result) : null;
    }

    //
    // Receivers
    //

    class PowerReceiver extends BroadcastReceiver
    {

        public PowerReceiver()
        {
        }

        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            // Hands the work to the module through the bus instead of handling it inside
            // onReceive.
            bus.runOnModule(BatteryMonitor.this, new Runnable()
            {
                @Override
                public void run()
                {
                    if (intent != null)
                    {
                        // 3: power connected, 4: power disconnected
                        int result = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) ? 3 : 4;
                        updatePowerConnection(result);
                    }
                }
            });
        }
    }

    class LowBatteryReceiver extends BroadcastReceiver
    {

        public LowBatteryReceiver()
        {
        }

        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            bus.runOnModule(BatteryMonitor.this, new Runnable()
            {
                @Override
                public void run()
                {
                    if (intent != null)
                    {
                        // 1: battery low, 2: battery okay
                        int result = Intent.ACTION_BATTERY_LOW.equals(intent.getAction()) ? 1 : 2;
                        updateLowBatteryState(result);
                    }
                }
            });
        }
    }

    //
    // Actions
    //

    private void updatePowerConnection(int info)
    {
        // Takes a fresh reading and attaches the power code, 3 or 4, before it goes through
        // deduplication.
        publishStatus(new BatteryEvent(readBatteryInfo()).withPowerState(info));
    }

    private void updateLowBatteryState(int info)
    {
        // Takes a fresh reading and attaches the low-battery code, 1 or 2, before it goes through
        // deduplication.
        publishStatus(new BatteryEvent(readBatteryInfo()).withBatteryLevel(info));
    }

    @VisibleForTesting
    void onBatteryAction(String action)
    {
        // The null check is required because a switch on a null String throws
        // NullPointerException.
        if (action != null)
        {
            switch (action)
            {
                case Intent.ACTION_BATTERY_LOW:
                case Intent.ACTION_BATTERY_OKAY:
                {
                    // Uses the same codes as the receivers: ACTION_BATTERY_OKAY gives 2 and
                    // ACTION_BATTERY_LOW gives 1. Any action not listed in the switch is ignored.
                    int result = Intent.ACTION_BATTERY_OKAY.equals(action) ? 2 : 1;
                    updateLowBatteryState(result);
                    break;
                }
                case Intent.ACTION_POWER_CONNECTED:
                case Intent.ACTION_POWER_DISCONNECTED:
                {
                    int result = Intent.ACTION_POWER_CONNECTED.equals(action) ? 3 : 4;
                    updatePowerConnection(result);
                    break;
                }
            }
        }
    }
}
