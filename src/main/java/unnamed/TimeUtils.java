/*
 * Small clock helpers working with device-local calendars, raw millisecond differences and the
 * elapsed-realtime clock.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Calendar;
import java.util.Date;

public final class TimeUtils
{
    private TimeUtils() {}

    public static int getCurrentHour()
    {
        // Get hour of the day from the local device clock
        Calendar cal = Calendar.getInstance();
        java.util.Date currentTime = new Date();
        cal.setTime(currentTime);
        // HOUR_OF_DAY runs from 0 to 23 in the default time zone.
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Checks if a reference timestamp (UNIX) is before another timestamp
     *
     * @param moment the instant we're querying for
     * @param reference the reference instant
     *
     * @return true if reference comes before moment, false otherwise
     */
    public static boolean isBefore(long moment, long reference)
    {
        // True when reference is less than moment, e.g. moment 100 and reference 50 give -50 and
        // return true; equal values give false.
        return reference - moment < 0;
    }

    /**
     * Checks if a certain amount of time has elapsed since the start time.
     *
     * @param startTime time we're measuring from
     * @param moment the current time
     * @param durationMillis the amount of time that has to elapse since the start time in order to
     *                       consider the time elapsed
     *
     * @return true if the startTime is 0, or the difference between moment and startTime is greater
     * than or equal to the duration
     */
    public static boolean isElapsed(long startTime, long moment, long durationMillis)
    {
        // A start time of 0 counts as never started and is always elapsed; otherwise start 1000,
        // moment 4000 and duration 3000 give 3000 >= 3000, which is true.
        return startTime == 0 || moment - startTime >= durationMillis;
    }

    /**
     * Converts {@link SystemClock#elapsedRealtime()} to UTC wall time
     */
    public static long elapsedToWallTime(long timeMillis)
    {
        // The first two terms give the wall time at boot, e.g. wall 1000000, elapsed 200000 and
        // input 150000 give 950000. The result shifts if the wall clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime() + timeMillis;
    }

    /**
     * Returns {@link java.util.Calendar Calendar} for today at specified time.
     * Seconds and milliseconds are set to 0.
     * @return {@link java.util.Calendar Calendar}
     */
    public static Calendar todayAt(int hour, int minute)
    {
        // Keeps today's date in the default time zone and overwrites only the time fields.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }
}
