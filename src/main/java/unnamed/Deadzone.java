/*
 * Immutable record pairing a location status and a network status with a Date, read through the
 * DeadzoneInfo getters and printed by toString.
 */
package unnamed;

import java.util.Date;

/**
 * Implementation of the {@link DeadzoneInfo} interface.
 */
public class Deadzone implements DeadzoneInfo {

    private final LocationStatus locationStatus;
    private final NetworkStatus networkStatus;
    private final Date date;

    public Deadzone(
            LocationStatus locationStatus,
            NetworkStatus networkStatus,
            Date date
    ){
        this.locationStatus = locationStatus;
        this.networkStatus = networkStatus;
        // Keeps the caller's Date reference as given, so later changes to that Date object show
        // through getDate.
        this.date = date;
    }

    /**
     * Gets location status.
     *
     */
    @Override
    public LocationStatus getLocationStatus() {
        return locationStatus;
    }

    /**
     * Gets network status.
     *
     */
    @Override
    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    /**
     * Gets the time of the deadzone.
     *
     */
    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        // Each field is rendered through its own toString, and a null field prints as null.
        return "Deadzone{" +
                "locationStatus=" + locationStatus +
                ", networkStatus=" + networkStatus +
                ", date=" + date +
                '}';
    }
}
