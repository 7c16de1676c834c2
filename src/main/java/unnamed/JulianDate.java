/*
 * Converts a calendar instant into a Julian day and holds it with an optional offset in seconds,
 * such as delta T. The GregorianCalendar constructors first move the instant to a UTC calendar,
 * then julianDayOf computes the day. The getters derive the adjusted day and Julian centuries or
 * millennia from day 2451545.0. Instances are immutable, and SunPosition also uses toUtcCalendar.
 */
package unnamed;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * class for calculating and representing julian day and derivatives.
 */
public final class JulianDate {
    /**
     * Unadjusted fractional Julian day; as the example in julianDayOf shows, whole values fall at
     * 12:00 UTC.
     */
    private final double julianDay;
    /**
     * Used only by getAdjustedJulianDay and the values built on it. It is zero for the
     * single-argument constructor, so adjusted and unadjusted values then match.
     */
    private final double offsetSeconds;

    public JulianDate(GregorianCalendar theDate) {
        julianDay = julianDayOf(toUtcCalendar(theDate));
        offsetSeconds = 0.0;
    }

    /**
     * create a new JulianDate instance with the given julian day and second offset (delta T).
     * @param aJulianDay julian day
     * @param anOffsetSeconds offset in seconds
     */
    public JulianDate(double aJulianDay, double anOffsetSeconds) {
        julianDay = aJulianDay;
        offsetSeconds = anOffsetSeconds;
    }

    /**
     * create a new JulianDate instance with the given GregorianCalendar instance and delta t value.
     * @param theDate date to calculate julian date for
     * @param deltaT julian date time offset (delta t)
     */
    public JulianDate(GregorianCalendar theDate, double deltaT) {
        julianDay = julianDayOf(toUtcCalendar(theDate));
        offsetSeconds = deltaT;
    }

    static GregorianCalendar toUtcCalendar(GregorianCalendar theDate) {
        // Copies the instant into a UTC calendar, then copies ERA from the source calendar's own
        // fields.
        GregorianCalendar utcDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utcDate.setTimeInMillis(theDate.getTimeInMillis());
        utcDate.set(GregorianCalendar.ERA, theDate.get(GregorianCalendar.ERA));
        return utcDate;
    }

    /**
     * returns julian day for the given gregorian date.
     */
    private double julianDayOf(GregorianCalendar date) {
        // era independent version of julian day calculation
        // uses a negative value for years BC
        int year;
        // BC years become negative, so 1 BC is -1.
        if (date.get(GregorianCalendar.ERA) == GregorianCalendar.AD) {
            year = date.get(GregorianCalendar.YEAR);
        } else {
            year = -date.get(GregorianCalendar.YEAR);
        }

        int month = date.get(GregorianCalendar.MONTH) + 1;

        // if month is January or February, treat as 13th or 14th month of previous year
        if (month < 3) {
            month += 12;
            year--;
        }

        // Hours, minutes and seconds are folded into a fractional day of the month.
        double day = date.get(GregorianCalendar.DAY_OF_MONTH) +
            (date.get(GregorianCalendar.HOUR_OF_DAY) +
            (date.get(GregorianCalendar.MINUTE) +
                    date.get(GregorianCalendar.SECOND) / 60.0) / 60.0) / 24.0;

        // Example, 2000-01-01 12:00 UTC: year 1999, month 13 and day 1.5 give 2452653 + 428 + 1.5
        // - 1524.5 = 2451558. The century step then adds 2 - 19 + 4 = -13, giving 2451545.0.
        double jd = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day - 1524.5;
        // The Gregorian century correction applies only to results above 2299160; smaller day
        // numbers keep the uncorrected value.
        if (jd > 2299160) {
            int century = (int) (Math.floor(year / 100.0));
            jd += (2 - century + Math.floor(century / 4.0));
        }

        return jd;
    }

    /**
     *
     * @return the un-adjusted julian day
     */
    public double getJulianDay() {
        return julianDay;
    }

    /**
     *
     * @return the julian day adjusted with the offset (converted to days)
     */
    public double getAdjustedJulianDay() {
        // There are 86400 seconds per day, so an offset of 64 s adds about 0.00074 days.
        return julianDay + (offsetSeconds / 86400);
    }

    /**
     * returns the number of julian centuries between J2000 and the given date.
     * returns a negative value for dates prior to J2000.
     *
     * @return the number of julian centuries between J2000 and the given date
     */
    public double julianCenturies() {
        // Uses the unadjusted day, unlike adjustedJulianCenturies; 2000-01-01 12:00 UTC gives 0,
        // and one day later gives 1/36525.
        return (julianDay - 2451545.0) / 36525;
    }

    /**
     * returns the adjusted number of julian centuries between J2000 and the given date.
     * returns a negative value for dates prior to J2000.
     *
     * @return the adjusted number of julian centuries between J2000 and the given date
     */
    public double adjustedJulianCenturies() {
        return (getAdjustedJulianDay() - 2451545.0) / 36525;
    }

    /**
     * returns the adjusted number of julian millennia between J2000 and the given date.
     * returns a negative value for dates prior to J2000.
     *
     * @return the adjusted number of julian millennia between J2000 and the given date
     */
    public double julianMillennia() {
        // Built on the adjusted centuries, so the offset is included here.
        return adjustedJulianCenturies() / 10.0;
    }

    @Override
    public String toString() {
        // String.format uses the default locale, so the decimal separator can vary.
        return String.format("%.5f", julianDay);
    }
}
