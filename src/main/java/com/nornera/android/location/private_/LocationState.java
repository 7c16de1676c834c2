/*
 * Pair of flags telling whether the GPS and network location providers were found usable, set only
 * in the constructor. SensorStateCache compares instances with equals to detect changes, and
 * LocationStateJson persists them.
 */
package com.nornera.android.location.private_;

public class LocationState {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    private boolean gpsEnabled;
    private boolean networkEnabled;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public LocationState(boolean gpsEnabled, boolean networkEnabled) {
        this.gpsEnabled = gpsEnabled;
        this.networkEnabled = networkEnabled;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getters
    ///////////////////////////////////////////////////////////////////////////

    public boolean getGpsEnabled() {
        return gpsEnabled;
    }

    public boolean getNetworkEnabled() {
        return networkEnabled;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Operations
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null or an object of another class is never equal, and SensorStateCache relies on this
        // to treat a missing stored state as changed.
        if (o == null || getClass() != o.getClass()) return false;

        LocationState that = (LocationState) o;

        if (gpsEnabled != that.gpsEnabled) return false;
        return networkEnabled == that.networkEnabled;

    }

    @Override
    public int hashCode() {
        // Gives 0, 1, 31 or 32 for (false,false), (false,true), (true,false) and (true,true), so
        // each state hashes to a distinct value.
        int result = (gpsEnabled ? 1 : 0);
        result = 31 * result + (networkEnabled ? 1 : 0);
        return result;
    }


}
