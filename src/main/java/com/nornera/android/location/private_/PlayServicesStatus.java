/*
 * Value object holding the Play services version and three availability flags. DeviceDataCollector
 * fills it and PlayServicesInfoJson turns it into a map. equals and hashCode cover all four
 * fields, so two statuses match only when every value matches.
 */
package com.nornera.android.location.private_;

public class PlayServicesStatus {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    private int playServicesVersion;
    private boolean hasPlayAds;
    private boolean hasPlayLocation;
    private boolean hasPlayServices;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public PlayServicesStatus(int playServicesVersion, boolean hasPlayAds, boolean hasPlayLocation, boolean hasPlayServices) {
        // The parameter order is version, ads, location, services, which is not the order of the
        // getters; swapping two booleans at a call site still compiles.
        this.playServicesVersion = playServicesVersion;
        this.hasPlayAds = hasPlayAds;
        this.hasPlayLocation = hasPlayLocation;
        this.hasPlayServices = hasPlayServices;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getters
    ///////////////////////////////////////////////////////////////////////////

    public int getPlayServicesVersion() {
        return playServicesVersion;
    }

    public boolean hasPlayServices() {
        return hasPlayServices;
    }

    public boolean hasPlayLocation() {
        return hasPlayLocation;
    }

    public boolean hasPlayAds() {
        return hasPlayAds;
    }



    ///////////////////////////////////////////////////////////////////////////
    // Operations
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals a
        // PlayServicesStatus.
        if (o == null || getClass() != o.getClass()) return false;
        PlayServicesStatus that = (PlayServicesStatus) o;
        // The raw version is compared too, so two statuses that differ only by version are
        // unequal.
        return playServicesVersion == that.playServicesVersion &&
                hasPlayAds == that.hasPlayAds &&
                hasPlayLocation == that.hasPlayLocation &&
                hasPlayServices == that.hasPlayServices;
    }

    @Override
    public int hashCode() {
        // Example: version 5, ads true, location false, services true gives 5, then 156, then
        // 4836, then 149917.
        int result = playServicesVersion;
        result = 31 * result + (hasPlayAds ? 1 : 0);
        result = 31 * result + (hasPlayLocation ? 1 : 0);
        result = 31 * result + (hasPlayServices ? 1 : 0);
        return result;
    }
}
