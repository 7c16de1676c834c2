/*
 * Contract for a clock that can be corrected with server time, reports the device zone id and can
 * drop its correction.
 */
package com.nornera.android.core.private_;

/**
 * Implementations keep the last server sync as state, so syncTime and reset change what later
 * getTime calls return.
 */
public interface TimeProvider {

    /**
     * Use to fix the current time by providing a server time
     *
     * @param serverTime received from server
     */
    void syncTime(long serverTime);

    /**
     * Use this method to get the current time that the device is running at. The method makes a adjustment
     * to fix the device time by using a server time delta.
     * <p>
     * If the server time delta is not available yet, plain System.currentTimeMillis() will be returned.
     *
     * @return the current time in millis
     */
    long getTime();

    /**
     * Use this method to get the current time zone
     *
     * @return timezone id, such as America/Los_Angeles
     */
    String getTimeZoneId();

    /**
     * Use this method to reset the delta information, so a new delta will need to be set again to
     * get a valid adjustment
     */
    void reset();

}
