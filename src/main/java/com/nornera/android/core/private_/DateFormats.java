/*
 * Formats dates as hour keys and ISO 8601 timestamps with shared SimpleDateFormat instances kept
 * in pairs. Every public formatter goes through format, which uses the second instance of a pair
 * on the main thread and locks on DateFormats.class around the first one elsewhere. As long as
 * callers go through format, each instance is used by one thread at a time.
 */
package com.nornera.android.core.private_;

import android.annotation.SuppressLint;
import android.support.annotation.VisibleForTesting;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.RuntimeChecks;

/**
 * Centralized location to manage time formatting
 */
public class DateFormats {

    /**
     * Hour-key formatters; both are set to UTC in the static block, so formatHour gives the same
     * key whatever the device zone is, e.g. a time of 0 gives 1970010100.
     */
    private static final SimpleDateFormat hourFormat = new SimpleDateFormat("yyyyMMddHH", Locale.ENGLISH);
    private static final SimpleDateFormat hourFormatAlt = new SimpleDateFormat("yyyyMMddHH", Locale.ENGLISH);

    /**
     * Unlike the hour formatters, the ISO pair keeps the default time zone, so the output carries
     * the device's own offset.
     */
    @VisibleForTesting
    public static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH);
    private static final SimpleDateFormat isoFormatAlt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH);


    static {
        hourFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        hourFormatAlt.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @SuppressLint("ObsoleteSdkInt")
    public static String formatIso8601(Date date) {
        String value = format(date, isoFormat, isoFormatAlt);

        if (!RuntimeChecks.isAtLeastJellyBeanMr2()) {
            // inserts a colon into the zone offset, e.g. "+0000" becomes "+00:00"
            value = value.replaceAll("(\\d\\d)(\\d\\d)$", "$1:$2");
        }
        return value;
    }

    /**
     * Formats a time to the yyyyMMddHH format
     *
     * @param time to format
     * @return formatted hour key
     */
    public static String formatHour(long time) {
        return format(new Date(time), hourFormat, hourFormatAlt);
    }

    /**
     * Use this method to get the current time from the device
     *
     * @return the current time
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Use this method to get a time on a Date object
     *
     * @return a Date object with the current time
     */
    public Date now() {
        return new Date(currentTimeMillis());
    }

    /**
     * Callers must pass the two instances of one pair; the main-thread branch skips the lock, so
     * the main thread never waits on a background thread that holds DateFormats.class.
     */
    public static String format(Date date, DateFormat standardFormat, DateFormat alternateFormat) {
        String value;

        if (RuntimeChecks.isOnMainThread()) {
            // the main thread uses its own instance instead of locking on DateFormats.class
            value = alternateFormat.format(date);
        } else {
            synchronized (DateFormats.class) {
                value = standardFormat.format(date);
            }
        }
        return value;
    }

}
