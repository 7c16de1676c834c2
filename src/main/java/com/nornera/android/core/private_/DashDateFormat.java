/*
 * Formats dates with dashed ISO-like patterns and parses strings by handing TypeConverter three
 * accepted patterns, one of which, at minute precision, is only read on parse.
 */
package com.nornera.android.core.private_;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.TypeConverter;

public class DashDateFormat {

    private static final String datePattern = "yyyy-MM-dd";
    private static final String dateTimePattern = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";

    // accepted when parsing only
    private static final String dateMinutePattern = "yyyy-MM-dd'T'HH:mmZZZZZ";

    /**
     * A fresh array on each call, so changing the result does not alter what later parses accept.
     */
    public static String[] getPatterns() {
        return new String[]{datePattern, dateTimePattern, dateMinutePattern};
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(datePattern, Locale.ENGLISH).format(date);
    }

    /**
     * Builds a new formatter per call, so no locking is needed; the offset follows the default
     * time zone.
     */
    public static String formatDateTime(Date dateTime) {
        return new SimpleDateFormat(dateTimePattern, Locale.ENGLISH).format(dateTime);
    }

    public static Date parseDate(String date) {
        return TypeConverter.parseDate(date, getPatterns());
    }

}
