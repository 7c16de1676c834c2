/*
 * Computes the sun's azimuth and zenith angle in degrees for an instant and an observer's latitude
 * and longitude. daysSinceJ2000 turns the calendar into a fractional day count in UTC. sunPosition
 * shifts that count by deltaT and derives ecliptic longitude, right ascension and declination,
 * then the local hour angle, elevation and an optional refraction term. The shorter overload
 * supplies default atmosphere values, and nothing is kept between calls.
 */
package unnamed;

import java.util.GregorianCalendar;

import net.e175.klaus.solarpositioning.AzimuthZenithAngle;

/**
 * Calculates the topocentric position of the sun for a given time and location.
 */
public final class SunPosition {
    private SunPosition() {

    }

    public static AzimuthZenithAngle sunPosition(GregorianCalendar time, double latitude, double longitude, double deltaT) {
        // Double.MIN_VALUE is the smallest positive double, so both values fall inside the
        // accepted ranges and the refraction term, scaled by pressure, comes out effectively zero.
        return sunPosition(time, latitude, longitude, deltaT, Double.MIN_VALUE, Double.MIN_VALUE);
    }

    /**
     * calculates the solar azimuth and zenith angle.
     * refraction is only applied while pressure and temperature are within their valid ranges
     * and the sun is above the horizon.
     *
     * @param time        gregorian date and time
     * @param latitude    latitude of location in degrees
     * @param longitude   longitude of location in degrees
     * @param deltaT      delta t in seconds
     * @param pressure    pressure of the refracting atmosphere, 0 to 3000
     * @param temperature temperature of the refracting atmosphere in degrees celsius
     * @return sun position object with azimuth and zenith angle in degrees
     */
    public static AzimuthZenithAngle sunPosition(GregorianCalendar time, double latitude, double longitude, double deltaT, double pressure, double temperature) {
        double days = daysSinceJ2000(time);
        // time corrected by delta t (seconds converted to days)
        double correctedDays = 1.1574e-05 * deltaT + days;
        double meanAnomalyArg = 0.0172019715 * correctedDays;
        double meanLongitude = -1.388803 + 0.01720279216 * correctedDays + 0.033366 * Math.sin(meanAnomalyArg - 0.06172);
        double eclipticLongitude = Math.sin(meanAnomalyArg * 2.0 - 0.1163) * 0.000353 + meanLongitude;
        double sinEclipticLongitude = Math.sin(eclipticLongitude);
        double cosEclipticLongitude = Math.cos(eclipticLongitude);
        double sinObliquity = Math.sin(0.4089567 - correctedDays * 6.19e-09);

        // right ascension and declination
        double alpha = Math.atan2(Math.sqrt(1.0 - sinObliquity * sinObliquity) * sinEclipticLongitude, cosEclipticLongitude);
        // atan2 returns -PI..PI, so negative results are moved into 0..2PI before the hour angle
        // subtracts them.
        double rightAscension = alpha < 0.0 ? alpha + 2 * Math.PI : alpha;
        double declination = Math.asin(sinEclipticLongitude * sinObliquity);

        // hour angle, normalized to -PI..PI
        double hourAngle = (days * 6.300388099 + 1.7528311 + Math.toRadians(longitude) - rightAscension + Math.PI) % (2 * Math.PI)
                - Math.PI;
        // Java's % keeps the sign of the dividend, so a negative sum leaves a result below -PI,
        // and adding 2PI brings it back into -PI..PI. The hour angle uses the uncorrected days,
        // while the solar coordinates use correctedDays.
        if (hourAngle < -Math.PI) {
            hourAngle += 2 * Math.PI;
        }

        double sinLatitude = Math.sin(Math.toRadians(latitude));
        // Latitude lies within -90..90 degrees and declination comes from asin, so both cosines
        // are non-negative and the square root recovers them without another trig call.
        double cosLatitude = Math.sqrt(1.0 - sinLatitude * sinLatitude);
        double sinDeclination = Math.sin(declination);
        double cosDeclination = Math.sqrt(1.0 - sinDeclination * sinDeclination);
        double sinHourAngle = Math.sin(hourAngle);
        double cosHourAngle = Math.cos(hourAngle);

        double sinElevation = sinLatitude * sinDeclination + cosLatitude * cosDeclination * cosHourAngle;
        // elevation with parallax correction
        double elevation = Math.asin(sinElevation) - Math.sqrt(1.0 - sinElevation * sinElevation) * 4.26e-05;
        double azimuth = Math.atan2(sinHourAngle, cosHourAngle * sinLatitude - sinDeclination * cosLatitude / cosDeclination);

        double refract;
        // The negated comparisons accept the closed ranges -273..273 for temperature and 0..3000
        // for pressure. Outside them, or with the sun at or below the horizon, refraction is zero.
        if (!(temperature < -273.0) && !(temperature > 273.0) && !(pressure < 0.0) && !(pressure > 3000.0)) {
            if (elevation > 0.0) {
                refract = 0.08422 * (pressure / 1000.0)
                        / ((273.0 + temperature) * Math.tan(0.003138 / (0.08919 + elevation) + elevation));
            } else {
                refract = 0.0;
            }
        } else {
            refract = 0.0;
        }
        // All angles here are in radians, and refraction lowers the zenith angle.
        double zenith = Math.PI / 2 - elevation - refract;

        // Adding PI shifts the azimuth into 0..2PI, and % 360 folds an exact 360 back to 0, so the
        // result lies in [0, 360).
        return new AzimuthZenithAngle(
                (Math.toDegrees(azimuth + Math.PI) % 360.0),
                Math.toDegrees(zenith));
    }

    /**
     * returns the days, with fractional part, relative to the epoch used by the sun position formulas.
     *
     * @return days relative to the reference epoch
     */
    private static double daysSinceJ2000(GregorianCalendar date) {
        // Fields are read from a UTC copy, so the caller's time zone does not change the count.
        GregorianCalendar gmtDate = JulianDate.toUtcCalendar(date);
        int theMonth = gmtDate.get(GregorianCalendar.MONTH) + 1;
        int theYear = gmtDate.get(GregorianCalendar.YEAR);
        int theDay = gmtDate.get(GregorianCalendar.DAY_OF_MONTH);
        double hourOfDay;
        hourOfDay = gmtDate.get(GregorianCalendar.HOUR_OF_DAY) +
                gmtDate.get(GregorianCalendar.MINUTE) / 60.0 +
                gmtDate.get(GregorianCalendar.SECOND) / 3600.0;

        // January and February count as months 13 and 14 of the previous year, and the increment
        // then feeds month + 1 into the 30.6001 term.
        if (theMonth <= 2) {
            theMonth += 12;
            --theYear;
        }
        ++theMonth;
        // The (int) casts truncate toward zero, which matters before 2000, where 365.25 * (theYear
        // - 2000) is negative. For 2000-01-01 00:00 UTC the terms are 428 - 365 - 19 + 1 - 21958,
        // giving -21913. The factor 0.0416667 turns hours into days.
        return (int) (30.6001 * theMonth) + (int) (365.25 * (theYear - 2000)) - (int) (0.01 * theYear) + theDay + 0.0416667 * hourOfDay - 21958.0;
    }
}
