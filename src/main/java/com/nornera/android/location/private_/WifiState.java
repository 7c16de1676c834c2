/*
 * Holds the wifi radio state as a single int, using -1, 0 and 1 as noted on the field, plus the
 * background-scan flag; the boolean getters derive availability and enabled state from that int.
 */
package com.nornera.android.location.private_;

public class WifiState {

    ///////////////////////////////////////////////////////////////////////////
    // Attributes
    ///////////////////////////////////////////////////////////////////////////

    // -1: unavailable, 1: enabled, 0: disabled
    private int wifiState;
    private boolean backgroundScanEnabled;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public WifiState(int wifiState, boolean backgroundScanEnabled) {
        this.wifiState = wifiState;
        this.backgroundScanEnabled = backgroundScanEnabled;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getters
    ///////////////////////////////////////////////////////////////////////////

    public boolean isWifiAvailable() {
        // Any value other than -1 counts as available and only 1 counts as enabled, so an
        // out-of-range value such as 2 reads as available but disabled.
        return wifiState != -1;
    }

    public boolean isWifiEnabled() {
        return wifiState == 1;
    }

    public boolean getBackgroundScanEnabled() {
        return backgroundScanEnabled;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Operations
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WifiState wifiState1 = (WifiState) o;

        // Equality uses the raw int, so 0 and 2 differ even though both read as available and
        // disabled.
        if (wifiState != wifiState1.wifiState) return false;
        return backgroundScanEnabled == wifiState1.backgroundScanEnabled;

    }

    @Override
    public int hashCode() {
        // Example: state -1 with background scan on gives -31 + 1 = -30.
        int result = wifiState;
        result = 31 * result + (backgroundScanEnabled ? 1 : 0);
        return result;
    }
}
