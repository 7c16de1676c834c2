/*
 * Reads the active network from the system connectivity service. It records whether that network
 * is connected and its type name, both as fields and as "connection" and "connection_type"
 * parameters. Each collectData call first clears the previous parameters.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

/**
 * This class provides network data
 * */

public class NetworkDataProvider extends DataProvider {
    @Nullable
    private String connectionTypeName;
    private boolean connected;

    NetworkDataProvider() {
    }

    /**
     * Returns connected state
     * */

    public boolean isConnected() {
        return connected;
    }

    /**
     * Returns connection type name
     * */

    @Nullable
    public String getConnectionTypeName() {
        return connectionTypeName;
    }

    @SuppressLint("MissingPermission")
    @WorkerThread
    @Override
    public synchronized void collectData(@NonNull Context context) {
        removeAll();

        // Defaults set before querying. With no connectivity service, no active network, or a
        // SecurityException, connected stays true, the type name stays an empty string, and no
        // parameters are added.
        connected = true;
        connectionTypeName = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;
            if (networkInfo != null) {
                connected = networkInfo.isConnected();
                connectionTypeName = networkInfo.getTypeName();
                addParam("connection", connectionTypeName);
                addConnectionTypeParam(networkInfo);
            }
        } catch (SecurityException e) {
            Logger.debug("No permissions for access to network state");
        }
    }

    /**
     * Mobile networks report their subtype name as connection_type and other networks their type
     * name. A null name becomes an empty string, so the parameter is always added.
     */
    private void addConnectionTypeParam(@NonNull NetworkInfo networkInfo) {
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            addParam("connection_type", networkInfo.getSubtypeName() != null ? networkInfo.getSubtypeName() : "");
        } else {
            addParam("connection_type", networkInfo.getTypeName() != null ? networkInfo.getTypeName() : "");
        }
    }
}
