/*
 * Watches the device's network connection and visible cell towers, and publishes both on the
 * module's event bus and to the tracking event sink. register() subscribes to
 * GeofenceDetectorHelper events and registers a connectivity broadcast receiver on this module's
 * handler. Each broadcast is rebuilt into a NetworkState, and applyNetworkState posts it only when
 * it differs from currentState, the state shared by the receiver, the start path and the fallback
 * logic. Cell scans come from buildCellLocationResult as either a snapshot or a ServiceError.
 * onStop and onDestroy undo the registration, and a flag keeps the receiver from being
 * unregistered twice.
 */
package com.nornera.android.location.private_;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.VisibleForTesting;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.RuntimeMarker;
import com.nornera.android.core.private_.TimeProvider;
import com.nornera.android.location.EventBus;
import com.nornera.android.location.Module;
import com.nornera.android.location.ServiceError;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import unnamed.DeviceInfo3;
import unnamed.LogHelper;
import unnamed.RuntimeChecks;

public class ConnectivityTracker
        extends Module
{

    // region Constants
    private static final String TAG = LogHelper.buildClassTag(ConnectivityTracker.class);
    // endregion

    // region Variables
    private ConnectivityManager connectivityManager;
    /**
     * Created once in the constructor and reused for every registration, so unregisterReceiver
     * always receives the same object that was registered.
     */
    @VisibleForTesting
    ConnectivityReceiver connectivityReceiver;
    /**
     * True only between registerReceiver2 and the next unregisterReceiver2; it turns onDestroy
     * after onStop into a no-op instead of a second unregister, which Android rejects with an
     * exception.
     */
    private boolean receiverRegistered;
    private ComponentSink eventSink;
    /**
     * Despite its name, it supplies the Wi-Fi connection info (BSSID and link speed) used for type
     * 2 states.
     */
    private WifiInfoProvider carrierProvider;

    /**
     * Stamps each changed NetworkState and each cell snapshot with its time.
     */
    private TimeProvider timeProvider;
    /**
     * Bus subscriber for GeofenceDetectorHelper events; each event triggers a fresh cell scan that
     * is delivered to that event's detector.
     */
    private com.nornera.android.location.TypedEventSubscriber<GeofenceDetectorHelper> connectivityListener;

    /**
     * The last state handed to the bus. applyNetworkState compares against it to drop repeats, and
     * createFallbackState reads it for the previous type.
     */
    @RuntimeMarker
    private NetworkState currentState;
    // endregion

    // region Initialization
    public ConnectivityTracker(Context context, EventBus bus)
    {
        super(bus);

        // Stores the context globally; register, the receiver and the telephony lookups all read
        // it back through ContextHolder.
        ContextHolder.setContext(context);

        connectivityReceiver = new ConnectivityReceiver();
        // These registry lookups run once here, so later changes to ComponentRegistry are not seen
        // by this instance.
        eventSink = ComponentRegistry.getTrackingComponents();
        carrierProvider = ComponentRegistry.getWifiInfoProvider();
        timeProvider = ComponentRegistry.getDeviceInfo();
        connectivityListener = new com.nornera.android.location.TypedEventSubscriber<GeofenceDetectorHelper>(this)
        {
            @Override
            public void onEvent(GeofenceDetectorHelper event)
            {
                applyLocation(event.getDetector());
            }
        };
    }

    @Override
    public void register()
    {
        super.register();

        // The subscription is made before the receiver is registered and is removed again in
        // onStop.
        bus.subscribe(GeofenceDetectorHelper.class, connectivityListener);

        // Fetched here rather than in the constructor, so getActiveNetwork returns null until
        // register has run.
        connectivityManager = (ConnectivityManager) ContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        registerReceiver2();
    }

    @Override
    public void onStart()
    {
        // A scan that yields no cells posts nothing here, because applyCellInfos ignores null.
        // This happens on an old platform, without location permission, or without a telephony
        // service.
        applyCellInfos(buildCellLocationResult().getCells());
        applyNetworkState(createNetworkState(getActiveNetwork()));
    }

    @Override
    public void onStop()
    {
        // A last cell snapshot is posted while the bus subscription is still in place; after that
        // the receiver and the subscription are removed.
        applyCellInfos(buildCellLocationResult().getCells());
        unregisterReceiver2();

        bus.unsubscribe(GeofenceDetectorHelper.class, connectivityListener);
        unregister();
    }

    @Override
    public void onDestroy()
    {
        // Unregisters only if onStop has not already done so, as tracked by receiverRegistered.
        unregisterReceiver2();
    }
    // endregion

    // region Creation
    private void registerReceiver2()
    {
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Passing the module thread's handler makes onReceive run on that thread rather than on
        // the main thread.
        ContextHolder.getContext().registerReceiver(connectivityReceiver, connectivityIntentFilter,
                "",
                bus.getThreadFor(this).getHandler()
        );

        receiverRegistered = true;
    }

    private void unregisterReceiver2()
    {
        if (receiverRegistered)
        {
            ContextHolder.getContext().unregisterReceiver(connectivityReceiver);

            receiverRegistered = false;
        }
    }

    @VisibleForTesting
    protected NetworkInfo getActiveNetwork()
    {
        // Returns null when register has not run or the system gave no ConnectivityManager; the
        // receiver treats null as no active network.
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }

    private NetworkState createNetworkState(NetworkInfo networkInfo)
    {
        int type = NetworkState.typeOf(networkInfo);
        int subType = NetworkState.subtypeOf(networkInfo);
        Context context = ContextHolder.getContext();

        NetworkState state;
        // NetworkState type codes: 2 is Wi-Fi, 3 is mobile
        if (type == 2)
        {
            String wifiId = null;
            int linkSpeed = 0;
            // When no connection info is available, the state is still built, with a null BSSID
            // and link speed 0.
            WifiConnectionInfo wifiConnectionInfo = carrierProvider.getConnectionInfo();
            if (wifiConnectionInfo != null)
            {
                wifiId = wifiConnectionInfo.getBssid();
                linkSpeed = wifiConnectionInfo.getLinkSpeed();
            }
            state = NetworkState.forConnection(subType, wifiId, linkSpeed);
        }
        else if (type == 3)
        {
            // For mobile connections the subtype name is passed as the carrier, and the signal
            // strength is read through the telephony service.
            String carrier = networkInfo.getSubtypeName();
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            state = NetworkState.forConnection(subType, carrier, DeviceInfo3.getSignalStrength(telephony));
        }
        else
        {
            // Any other type carries only its type and subtype codes.
            state = NetworkState.forType(type, subType);
        }
        return state;
    }

    private void applyNetworkState(NetworkState state)
    {
        if (state != null)
        {
            // Repeated broadcasts that describe the same connection therefore produce one event;
            // the timestamp is set only on a change, just before posting.
            if (!state.equals(currentState))
            {
                state.setTimestamp(timeProvider.getTime());
                currentState = state;
                // The bus gets the state first, then the tracking sink.
                bus.post(currentState);
                eventSink.onNetworkStateEvent(state);
            }
        }
    }

    private void applyCellInfos(GeofenceDetector cellInfos)
    {
        // null means the scan failed; failures are reported only through applyLocation.
        if (cellInfos != null)
        {
            bus.post(cellInfos);
            eventSink.onCellInfosEvent(cellInfos);
        }
    }

    private NetworkState createFallbackState()
    {
        // Worked cases: if the default NetworkState type is 1 and the last posted type was 3, the
        // result is forType(3, 7). If nothing was posted yet, previousType starts at 1, the else
        // branch runs and the result is forType(1, 5). A default type other than 1 gives
        // forType(type, 5).
        int type = new NetworkState().getType();
        int subtype = 5;
        int previousType = currentState != null
                ? currentState.getType()
                : 1;

        // Keep the last known type when the default state reports type 1 and the last one differs
        if (type == 1 && previousType != 1)
        {
            subtype = 7;
        }
        else
        {
            previousType = type;
        }
        return NetworkState.forType(previousType, subtype);
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    protected Collection<CellTowerInfo> collectCellInfos()
    {
        TelephonyManager telephonyManager = (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        HashSet<CellTowerInfo> cellInfos;

        // null rather than an empty set signals that no scan could be made;
        // buildCellLocationResult turns it into a system-service error.
        if (telephonyManager == null)
        {
            cellInfos = null;
        }
        else if (telephonyManager.getAllCellInfo() == null)
        {
            cellInfos = null;
        }
        else
        {
            // An empty cell list gives an empty set, which still becomes a snapshot with no cells
            // instead of an error.
            cellInfos = new HashSet<>();
            for (CellInfo info : telephonyManager.getAllCellInfo())
            {
                CellTowerInfo towerInfo;
                if (info instanceof CellInfoGsm)
                {
                    towerInfo = new CellTowerInfo((CellInfoGsm) info);
                }
                else if (info instanceof CellInfoLte)
                {
                    towerInfo = new CellTowerInfo((CellInfoLte) info);
                }
                else if (info instanceof CellInfoWcdma)
                {
                    towerInfo = new CellTowerInfo((CellInfoWcdma) info);
                }
                else
                {
                    // Cell types other than GSM, LTE and WCDMA are skipped.
                    towerInfo = null;
                }
                // Entries failing isValid are dropped, and equal CellTowerInfo objects collapse
                // into one in the set.
                if (towerInfo != null && towerInfo.isValid())
                {
                    cellInfos.add(towerInfo);
                }
            }
        }

        return cellInfos;
    }

    @SuppressLint("ObsoleteSdkInt")
    @android.support.annotation.af
    private CellLocationResult buildCellLocationResult()
    {
        // Never returns null. Exactly one of cells and error is set, so callers branch on
        // getCells() != null.
        CellLocationResult cellInfoResult;
        if (isCellInfoSupported())
        {
            Collection<CellTowerInfo> cellInfos = collectCellInfos();
            if (cellInfos != null)
            {
                cellInfoResult = new CellLocationResult(
                        new GeofenceDetector(cellInfos, timeProvider.getTime()),
                        null);
            }
            else
            {
                // The platform supports the scan but it returned null, so this is reported as a
                // system-service error.
                cellInfoResult = new CellLocationResult(null, ServiceError.forSystemService(10));
            }
        }
        else
        {
            // The platform is below API 17, or neither coarse nor fine location permission is
            // held; this is reported as service unavailable.
            cellInfoResult = new CellLocationResult(null, ServiceError.forServiceUnavailable(10));
        }
        return cellInfoResult;
    }

    private boolean hasLocationPermission()
    {
        return RuntimeChecks.hasPermission(ContextHolder.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) ||
                RuntimeChecks.hasPermission(ContextHolder.getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @SuppressLint("ObsoleteSdkInt")
    @VisibleForTesting
    protected boolean isCellInfoSupported()
    {
        // JELLY_BEAN_MR1 is API 17; either location permission is enough.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                hasLocationPermission();
    }

    private void applyLocation(GeofenceDetectorBase location)
    {
        // The scan runs synchronously on the caller's thread each time a GeofenceDetectorHelper
        // event arrives.
        CellLocationResult cellLocationResult = buildCellLocationResult();
        if (cellLocationResult.getCells() != null)
        {
            // On success the snapshot goes only to the requesting detector via postTo, not to
            // every subscriber.
            bus.postTo(cellLocationResult.getCells(), location);
            eventSink.onCellInfosEvent(cellLocationResult.getCells());
        }
        else
        {
            // On failure the ServiceError is dispatched to the requester alone, wrapped in a
            // one-element list.
            bus.dispatchError(cellLocationResult.getLocation(), Collections.singletonList(location));
            eventSink.onLocationEvent(cellLocationResult.getLocation());
        }
    }
    // endregion

    class ConnectivityReceiver
            extends BroadcastReceiver
    {

        public ConnectivityReceiver()
        {

        }

        @Override
        public void onReceive(Context context, final Intent intent)
        {
            // The handling is handed to the bus to run for this module rather than done inline in
            // onReceive.
            bus.runOnModule(ConnectivityTracker.this, new Runnable()
            {
                @Override
                public void run()
                {
                    if (intent != null)
                    {
                        NetworkState state;
                        // The active network is read when the runnable runs, not from the intent,
                        // so it reflects the connection at that moment.
                        NetworkInfo info = getActiveNetwork();
                        if (info != null)
                        {
                            state = createNetworkState(info);
                        }
                        else
                        {
                            // With no active network, only a broadcast flagged
                            // EXTRA_NO_CONNECTIVITY produces a state; any other broadcast is
                            // ignored and currentState stays unchanged.
                            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
                            {
                                state = createFallbackState();
                            }
                            else
                            {
                                state = null;
                            }
                        }

                        if (state != null)
                        {
                            applyNetworkState(state);
                        }
                    }

                }
            });
        }
    }

    /**
     * Carries either a cell snapshot or a ServiceError from buildCellLocationResult; getLocation
     * returns the error despite its name.
     */
    class CellLocationResult
    {

        private GeofenceDetector cells;
        private ServiceError fallbackLocation;

        CellLocationResult(GeofenceDetector cellInfos, ServiceError fallbackLocation)
        {
            this.cells = cellInfos;
            this.fallbackLocation = fallbackLocation;
        }

        GeofenceDetector getCells()
        {
            return cells;
        }

        ServiceError getLocation()
        {
            return fallbackLocation;
        }
    }
}
