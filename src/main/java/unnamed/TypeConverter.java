/*
 * Converts loosely typed values into String, Integer, Long, Boolean, Date and lists of these. Most
 * conversions go through asString, which accepts only String, Long, Double, Float, Integer and
 * Boolean; other types throw IllegalArgumentException, and bad numeric text throws
 * NumberFormatException. Null input gives null, or the caller's default in the OrDefault variants
 * and asBoolean. Date conversion tries the given patterns, longest first, then falls back to
 * reading the value as epoch milliseconds.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Containing the logic for the converting between types, not all the types are supported.
 *
 */
public final class TypeConverter
{
    @Nullable
    public static String asString(@Nullable Object object)
    {
        String value = null;
        if (object == null)
        {
            return value;
        }

        // Only the listed wrapper types and String pass; e.g. a Short, a Date or a List throws
        // IllegalArgumentException.
        if (isSupportedType(object.getClass()))
        {
            value = object.toString();
        }
        else
        {
            throw new IllegalArgumentException("Invalid parameter: " + object);
        }

        return value;
    }

    static Integer asIntegerOrDefault(@Nullable Object data, int defaultValue)
    {
        // Only null maps to the default; an unparsable string still throws.
        return data == null ? defaultValue : asInteger(data);
    }

    @Nullable
    public static Integer asInteger(@Nullable Object object)
    {
        Integer value = null;
        if (object instanceof Number)
        {
            // Numbers are narrowed, so 3.9 gives 3 and an out-of-range Long wraps.
            value = ((Number) object).intValue();
        }
        else
        {
            String numberAsString = asString(object);
            if (numberAsString != null)
            {
                // parseInt rejects decimals and words, e.g. "3.5" or "true" throw
                // NumberFormatException.
                value = Integer.parseInt(numberAsString);
            }
        }

        return value;
    }

    @Nullable
    static Long asLong(@Nullable Object object)
    {
        Long value = null;
        if (object instanceof Number)
        {
            // Same rules as asInteger, with the 64-bit range.
            value = ((Number) object).longValue();
        }
        else
        {
            String numberAsString = asString(object);
            if (numberAsString != null)
            {
                value = Long.parseLong(numberAsString);
            }
        }

        return value;
    }

    static Long asLongOrDefault(@Nullable Object data, long defaultValue)
    {
        return data == null ? defaultValue : asLong(data);
    }

    public static boolean asBoolean(@Nullable Object object, boolean defaultValue)
    {
        boolean value = defaultValue;
        if (object != null)
        {
            if (object instanceof Number)
            {
                // Any nonzero number is true, e.g. 0.5 is true and 0 is false.
                value = ((Number) object).doubleValue() != 0;
            }
            else
            {
                // Only "true" in any letter case gives true; every other string, including "1" and
                // "yes", gives false rather than the default.
                value = Boolean.parseBoolean(asString(object));
            }
        }

        return value;
    }

    /**
     * @param formatStrings date formats that object can be in
     */
    @Nullable
    public static Date asDate(@Nullable Object object, @Nullable String[] formatStrings)
    {
        Date value = null;
        if (object != null)
        {
            if (object instanceof Date)
            {
                value = (Date) object;
            }
            else if (object instanceof java.lang.String)
            {
                value = parseDate(asString(object), formatStrings);
            }
            // Try to fetch timestamp
            if (value == null)
            {
                // Reached when no pattern matched or the value is neither String nor Date; a
                // Number or a numeric string is read as epoch milliseconds. Failures in asString
                // or parseLong are swallowed here so the descriptive exception below is thrown
                // instead.
                try
                {
                    value = toDate(asLong(object));
                }
                catch (Exception e)
                {
                    // Invalid datetime
                }
            }
            // If value is still null throw an exception
            if (value == null)
            {
                StringBuilder errorMessageBuilder = new StringBuilder();
                errorMessageBuilder.append("DateTime is malformed: ");
                errorMessageBuilder.append(object);
                errorMessageBuilder.append(".");
                // With patterns "yyyy-MM-dd HH:mm" and "yyyy-MM-dd" the message ends "(Expected
                // date formats: yyyy-MM-dd HH:mm, yyyy-MM-dd)."
                if (formatStrings == null)
                {
                    errorMessageBuilder.append(" (Expected a Long format.");
                }
                else
                {
                    errorMessageBuilder.append(" (Expected date formats: ");
                    for (int i = 0; i < formatStrings.length; i++)
                    {
                        errorMessageBuilder.append(formatStrings[i]);
                        if (i == formatStrings.length - 1)
                        {
                            errorMessageBuilder.append(").");
                        }
                        else
                        {
                            errorMessageBuilder.append(", ");
                        }
                    }
                }

                throw new IllegalArgumentException(errorMessageBuilder.toString());
            }
        }

        return value;
    }

    @Nullable
    public static Date parseDate(@Nullable String dateString, @Nullable String[] formatStrings)
    {
        Date value = null;
        if (dateString != null && formatStrings != null)
        {
            // Order formatStrings by length (desc)
            Arrays.sort(formatStrings, new Comparator<String>()
            {
                @Override
                public int compare(String lhs, String rhs)
                {
                    return byLengthDesc(lhs, rhs);
                }

                public int byLengthDesc(String lhs, String rhs)
                {
                    // Sorting reorders the caller's array in place. Longer patterns go first
                    // because DateFormat.parse may stop before the end of the text, so a short
                    // pattern such as yyyy-MM-dd would accept a date followed by a time and drop
                    // the time.
                    return rhs.length() - lhs.length();
                }
            });
            // Try different Date formats to parse the dateString
            for (String formatString : formatStrings)
            {
                // The first pattern that parses wins; a ParseException just moves on to the next
                // one.
                try
                {
                    // Locale.US keeps month and day names independent of the device locale; the
                    // default time zone applies.
                    DateFormat dateFormat = new SimpleDateFormat(formatString, Locale.US);
                    value = dateFormat.parse(dateString);
                    if (value != null)
                    {
                        break;
                    }
                }
                catch (ParseException ex)
                { // Do nothing
                }
            }
        }

        return value;
    }

    @Nullable
    private static Date toDate(@Nullable Long timestamp)
    {
        // A null timestamp gives null.
        return timestamp == null ? null : new Date(timestamp);
    }

    @Nullable
    public static List<String> asStringList(@Nullable Object object)
    {
        List<String> values = null;
        if (object != null)
        {
            if (object instanceof Collection)
            {
                // Copies the collection into a list in its iteration order.
                List list = Collections.list(Collections.enumeration((Collection) object));
                values = new ArrayList<String>(list.size());
                for (Object current : list)
                {
                    // Elements go through asString, so null elements stay null and one unsupported
                    // element fails the whole call.
                    values.add(asString(current));
                }
            }
            else
            {
                String value = asString(object);
                if (value != null)
                {
                    // A single value becomes an immutable one-element list, while collections
                    // produce a mutable ArrayList.
                    values = Collections.singletonList(value);
                }
            }

            if (values == null)
            {
                throw new IllegalArgumentException("Invalid parameter: " + object +
                        ". Expected a Collection or a single String.");
            }
        }

        return values;
    }

    /**
     * @param formatStrings date formats that object can be in
     */
    @Nullable
    public static List<Date> asDateList(@Nullable Object object, @Nullable String[] formatStrings)
    {
        List<Date> values = null;
        if (object != null)
        {
            if (object instanceof Collection)
            {
                List list = Collections.list(Collections.enumeration((Collection) object));
                values = new ArrayList<Date>(list.size());
                for (Object current : list)
                {
                    // Each element must convert; one malformed date throws for the whole list, and
                    // an empty collection gives an empty list.
                    values.add(asDate(current, formatStrings));
                }

            }
            else
            {
                Date value = asDate(object, formatStrings);
                if (value != null)
                {
                    values = Collections.singletonList(value);
                }
            }

            if (values == null)
            {
                throw new IllegalArgumentException("Invalid parameter: " + object +
                        ". Expected a Collection or a single Date.");
            }
        }

        return values;
    }

    /**
     *
     * @param object the parameter
     * @return the list
     */
    @Nullable
    public static List<Integer> asIntegerList(@Nullable Object object)
    {
        List<Integer> values = null;
        if (object != null)
        {
            if (object instanceof Collection)
            {
                List list = Collections.list(Collections.enumeration((Collection) object));
                values = new ArrayList<Integer>(list.size());
                for (Object current : list)
                {
                    // Same pattern as asStringList, with asInteger per element; a null element
                    // stays null.
                    values.add(asInteger(current));
                }

            }
            else
            {
                Integer value = asInteger(object);
                if (value != null)
                {
                    values = Collections.singletonList(value);
                }
            }

            if (values == null)
            {
                throw new IllegalArgumentException("Invalid parameter: " + object +
                        ". Expected a Collection or a single Integer.");
            }
        }

        return values;
    }

    private static boolean isSupportedType(Class<?> clazz)
    {
        // Compares exact classes, so other Number types such as Short or BigDecimal are rejected.
        return clazz.isPrimitive() || clazz == String.class ||
                clazz == Long.class ||
                clazz == Double.class ||
                clazz == Float.class ||
                clazz == Integer.class ||
                clazz == Boolean.class;
    }
}
