/*
 * Formats and parses compact dates without separators, with TypeConverter trying the known
 * patterns when parsing.
 */
package com.nornera.android.core.private_;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.TypeConverter;

public final class CompactDateFormat {

    private static final String datePattern = "yyyyMMdd";
    private static final String dateTimePattern = "yyyyMMdd'T'HHmmssZ";

    /**
     * Returns a new array on each call, so changing it does not affect later parses.
     */
    public static String[] getPatterns() {
        return new String[]{datePattern, dateTimePattern};
    }

    public static String formatDate(Date date) {
        // A new SimpleDateFormat per call avoids shared mutable state; it uses the default time
        // zone.
        return new SimpleDateFormat(datePattern, Locale.ENGLISH).format(date);
    }

    public static String formatDateTime(Date dateTime) {
        return new SimpleDateFormat(dateTimePattern, Locale.ENGLISH).format(dateTime);
    }

    public static Date parseDate(String date) {
        return TypeConverter.parseDate(date, getPatterns());
    }
}
