/*
 * Estimates TT minus UT in seconds for a calendar date. It first turns the date into a fractional
 * year, then picks one polynomial from a chain of year ranges. decimalYear feeds deltaT. Each
 * range writes its polynomial in its own variable u: centuries for the oldest and outermost
 * ranges, and years from a base year for the rest. The class keeps no state and cannot be
 * instantiated.
 */
package unnamed;

import java.util.GregorianCalendar;

/**
 * Approximates delta T, the difference between Terrestrial Time (TT) and Universal Time (UT):
 * deltaT = TT-UT, using piecewise polynomials in the decimal year.
 */
public final class DeltaT {
    private DeltaT() {

    }

    /**
     * returns deltaT for the given gregorian date
     *
     * @param date gregorian date to calculate deltaT for
     * @return the delta t for the given GregorianCalendar
     */
    public static double deltaT(GregorianCalendar date) {
        double deltaT;
        // The branches below are tested in ascending order, so each covers the years from the
        // previous bound up to, but not including, its own. For example, March 2000 gives
        // 2000.2083, lands in the year < 2005 branch with u = 0.2083, and yields about 63.93.
        double year = decimalYear(date);

        double u;

        // Years before -500 and from 2150 on share the same parabola in centuries from 1820.
        if (year < -500) {
            u = (year - 1820) / 100;
            deltaT = -20 + (32 * u * u);
        } else if (year < 500) {
            u = year / 100;
            deltaT = 10583.6 - 1014.41 * u + 33.78311 * (Math.pow(u, 2)) - 5.952053 * (Math.pow(u, 3)) - 0.1798452
                    * (Math.pow(u, 4)) + 0.022174192 * (Math.pow(u, 5)) + 0.0090316521 * (Math.pow(u, 6));
        } else if (year < 1600) {
            u = (year - 1000) / 100;
            deltaT = 1574.2 - 556.01 * u + 71.23472 * (Math.pow(u, 2)) + 0.319781 * (Math.pow(u, 3)) - 0.8503463
                    * (Math.pow(u, 4)) - 0.005050998 * (Math.pow(u, 5)) + 0.0083572073 * (Math.pow(u, 6));
        } else if (year < 1700) {
            u = year - 1600;
            deltaT = 120 - 0.9808 * u - 0.01532 * u * u + Math.pow(u, 3) / 7129;
        } else if (year < 1800) {
            u = year - 1700;
            deltaT = 8.83 + 0.1603 * u - 0.0059285 * (Math.pow(u, 2)) + 0.00013336 * (Math.pow(u, 3)) - (Math.pow(u, 4)) / 1174000;
        } else if (year < 1860) {
            u = year - 1800;
            deltaT = 13.72 - 0.332447 * u + 0.0068612 * (Math.pow(u, 2)) + 0.0041116 * (Math.pow(u, 3)) - 0.00037436
                    * (Math.pow(u, 4)) + 0.0000121272 * (Math.pow(u, 5)) - 0.0000001699 * (Math.pow(u, 6))
                    + 0.000000000875 * (Math.pow(u, 7));
        } else if (year < 1900) {
            u = year - 1860;
            deltaT = 7.62 + 0.5737 * u - 0.251754 * u * u + 0.01680668 * Math.pow(u, 3) - 0.0004473624 * (Math.pow(u, 4))
                    + (Math.pow(u, 5)) / 233174;
        } else if (year < 1920) {
            u = year - 1900;
            deltaT = -2.79 + 1.494119 * u - 0.0598939 * (Math.pow(u, 2)) + 0.0061966 * (Math.pow(u, 3)) - 0.000197
                    * (Math.pow(u, 4));
        } else if (year < 1941) {
            u = year - 1920;
            deltaT = 21.20 + 0.84493 * u - 0.0761 * (Math.pow(u, 2)) + 0.0020936 * (Math.pow(u, 3));
        } else if (year < 1961) {
            u = year - 1950;
            deltaT = 29.07 + 0.407 * u - (Math.pow(u, 2)) / 233 + (Math.pow(u, 3)) / 2547;
        } else if (year < 1986) {
            u = year - 1975;
            deltaT = 45.45 + 1.067 * u - (Math.pow(u, 2)) / 260 - (Math.pow(u, 3)) / 718;
        } else if (year < 2005) {
            u = year - 2000;
            deltaT = 63.86 + 0.3345 * u - 0.060374 * u * u + 0.0017275 * Math.pow(u, 3) + 0.000651814
                    * (Math.pow(u, 4)) + 0.00002373599 * (Math.pow(u, 5));
        } else if (year < 2050) {
            u = year - 2000;
            deltaT = 62.92 + 0.32217 * u + 0.005589 * u * u;
        } else if (year < 2150) {
            // The extra term -0.5628 * (2150 - year) shrinks to zero at 2150, so this branch meets
            // the final parabola at that bound without a jump.
            u = (year - 1820) / 100;
            deltaT = -20 + (32 * Math.pow(u, 2)) - 0.5628 * (2150 - year);
        } else {
            u = (year - 1820) / 100;
            deltaT = -20 + (32 * Math.pow(u, 2));
        }

        return deltaT;
    }

    /**
     * returns a decimal year for the given gregorian date, taken at the middle of its month.
     *
     * @param date a gregorian calendar date
     * @return the equivalent decimal year
     */
    private static double decimalYear(GregorianCalendar date) {
        // GregorianCalendar reports BC years as positive counts, so the era check below negates
        // them; 1 BC becomes -1 here, with no year zero between it and 1 AD.
        double year = date.get(GregorianCalendar.YEAR);
        if (date.get(GregorianCalendar.ERA) == GregorianCalendar.BC) {
            year = -year;
        }
        // MONTH is zero-based, so adding one and then subtracting 0.5 puts the result mid-month:
        // January maps to year + 0.0417 and December to year + 0.9583. Day and time of day are
        // ignored.
        double month = date.get(GregorianCalendar.MONTH) + 1;
        return year + (month - 0.5) / 12;
    }
}
