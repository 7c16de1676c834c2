/*
 * Gathers device, app, system and network data into one combined map on a worker thread. A single
 * eagerly created instance owns four sub-providers. collectData clears its own map, has each
 * sub-provider refresh, then copies every sub-provider's entries into that map. The getters return
 * those same sub-provider objects, so callers read whatever the latest collection left in them.
 */
package com.my.target;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.Map;

/**
 * This class provides fingerprint data
 * */

public final class FingerprintDataProvider extends DataProvider {
    @NonNull
    private static final FingerprintDataProvider INSTANCE = new FingerprintDataProvider();

    @NonNull
    private final DeviceDataProvider deviceProvider;
    @NonNull
    private final AppDataProvider appProvider;
    @NonNull
    private final SystemDataProvider systemProvider;
    @NonNull
    private final NetworkDataProvider networkProvider;

    @NonNull
    public static FingerprintDataProvider getInstance() {
        return INSTANCE;
    }

    private FingerprintDataProvider() {
        deviceProvider = new DeviceDataProvider();
        appProvider = new AppDataProvider();
        systemProvider = new SystemDataProvider();
        networkProvider = new NetworkDataProvider();
    }

    @NonNull
    public DeviceDataProvider getDeviceDataProvider() {
        return deviceProvider;
    }

    @NonNull
    public AppDataProvider getAppDataProvider() {
        return appProvider;
    }

    @NonNull
    public SystemDataProvider getSystemDataProvider() {
        return systemProvider;
    }

    @NonNull
    public NetworkDataProvider getNetworkDataProvider() {
        return networkProvider;
    }

    @WorkerThread
    @Override
    public synchronized void collectData(@NonNull Context context) {
        // Calls from the main thread only log and return, so the map keeps whatever the previous
        // collection put in it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.debug("FingerprintDataProvider: You must not call collectData method from main thread");
            return;
        }

        removeAll();

        deviceProvider.collectData(context);
        appProvider.collectData(context);
        systemProvider.collectData(context);
        networkProvider.collectData(context);

        // All four sub-providers finish collecting before any merging starts, so the combined map
        // is filled only from fresh values, in device, app, system, network order.
        Map<String, String> map = getMap();
        deviceProvider.putDataTo(map);
        appProvider.putDataTo(map);
        systemProvider.putDataTo(map);
        networkProvider.putDataTo(map);
    }
}
