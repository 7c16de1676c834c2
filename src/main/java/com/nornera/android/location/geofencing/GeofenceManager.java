/*
 * Contract for switching geofence event delivery on and off and for mapping each category to one
 * listener class. Listeners are registered as classes rather than instances, so the implementation
 * creates an object when an event arrives. Registration is possible before start; start then
 * applies every category already registered.
 */
package com.nornera.android.location.geofencing;

public interface GeofenceManager
{
    /**
     * Starts geofencing. The categories of all the
     * {@link com.nornera.android.location.geofencing.GeofencingEventsListener} registered through
     * {@link #addListener(Class, String)} are applied.
     */
    void start();

    /**
     * Registers a {@link com.nornera.android.location.geofencing.GeofencingEventsListener} which is notified
     * when an event is triggered for the given category. A later registration for the same category replaces
     * the earlier one.
     *
     * @param listener A class implementing {@link com.nornera.android.location.geofencing.GeofencingEventsListener}.
     * @param category The category the listener is registered for.
     */
    void addListener(Class<? extends GeofencingEventsListener> listener, String category);

    /**
     * Removes the previously registered {@link com.nornera.android.location.geofencing.GeofencingEventsListener}.
     *
     * @param category The category which holds a listener which should be removed.
     */
    void removeListener(String category);

    /**
     * Stops geofencing by refreshing its state.
     */
    void stop();
}
