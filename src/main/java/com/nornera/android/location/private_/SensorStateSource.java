/*
 * Contract for reading the current wifi and location states, telling whether they differ from the
 * last ones read, and checking their age against a threshold.
 */
package com.nornera.android.location.private_;

public interface SensorStateSource {

    ///////////////////////////////////////////////////////////////////////////
    // Operations
    ///////////////////////////////////////////////////////////////////////////

    WifiState getWifiState();

    /**
     * True when a live state differs from the stored one.
     */
    boolean hasStateChanged();

    LocationState getLocationState();

    /**
     * Returns true if any of the cached states is stale for the given threshold.
     */
    boolean isStale(long threshold);

}
