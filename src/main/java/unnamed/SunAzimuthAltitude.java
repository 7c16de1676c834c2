/*
 * Computes the sun's azimuth and zenith angle in degrees from a second, self-contained set of
 * formulas. It converts the instant to a GMT calendar, derives an integer Julian day number and
 * counts fractional days from J2000 noon. From that count it gets ecliptic coordinates, right
 * ascension, declination and the local hour angle. The class is stateless and reached only through
 * its static method.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.e175.klaus.solarpositioning.AzimuthZenithAngle;
import java.util.TimeZone;

public final class SunAzimuthAltitude {
    private final static double PI = Math.PI; // pi
    private final static double TWOPI = 2 * PI; // 2pi
    private final static double DEG2RAD = PI / 180.0; // degrees to radians conversion factor

    // kilometers
    private final static double EARTH_RADIUS_KM = 6371.01; // mean earth radius
    private final static double ASTRONOMICAL_UNIT_KM = 149597890.0; // astronomical unit (distance between sun and earth)

    private SunAzimuthAltitude() {

    }

    public static AzimuthZenithAngle azimuthAltitude(GregorianCalendar theDate, double theLatitude, double theLongitude) {
        Calendar gmtTime = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        gmtTime.setTimeInMillis(theDate.getTimeInMillis());

        double timeOfDay = gmtTime.get(Calendar.HOUR_OF_DAY)
                + (gmtTime.get(Calendar.MINUTE) + gmtTime.get(Calendar.SECOND) / 60.0) / 60.0;

        // julian day number of the current date
        long monthOffset = (gmtTime.get(Calendar.MONTH) + 1 - 14) / 12;
        // monthOffset is -1 for January and February and 0 otherwise, because Java integer
        // division truncates toward zero: (1 - 14) / 12 = -1 and (3 - 14) / 12 = 0. For 2000-01-01
        // the three terms give 2483334 + 336 - 51 = 2483619. Adding day 1 and subtracting 32075
        // below gives 2451545, so 12:00 GMT that day yields elapsedJulianDays 0.
        long julianDayNumber = 1461L * (gmtTime.get(Calendar.YEAR) + 4800 + monthOffset) / 4L
                + 367L * (gmtTime.get(Calendar.MONTH) + 1 - 2 - 12L * monthOffset) / 12L
                - (monthOffset + (gmtTime.get(Calendar.YEAR) + 4900)) / 100L * 3L / 4L;

        // days since 1.1.2000 12:00
        double elapsedJulianDays = gmtTime.get(Calendar.DAY_OF_MONTH) + julianDayNumber - 32075L - 0.5
                + timeOfDay / 24.0 - 2451545.0;

        // ecliptic coordinates of the sun
        double omega = 2.1429 - 0.0010394594 * elapsedJulianDays;
        double meanAnomaly = 6.24006 + 0.0172019699 * elapsedJulianDays;
        double eclipticLongitude = 4.895063 + 0.017202791698 * elapsedJulianDays + 0.03341607 * Math.sin(meanAnomaly)
                + Math.sin(meanAnomaly * 2.0) * 0.00034894 - 0.0001134 - 2.03e-05 * Math.sin(omega);
        double eclipticObliquity = 0.4090928 - 6.214e-09 * elapsedJulianDays + Math.cos(omega) * 3.96e-05;

        // right ascension and declination
        double sinEclipticLongitude = Math.sin(eclipticLongitude);
        double alpha = Math.atan2(Math.cos(eclipticObliquity) * sinEclipticLongitude, Math.cos(eclipticLongitude));
        // atan2 gives -PI..PI, and negative results are lifted into 0..2PI.
        double rightAscension = alpha < 0.0 ? alpha + TWOPI : alpha;
        double declination = Math.asin(Math.sin(eclipticObliquity) * sinEclipticLongitude);

        // local hour angle from the greenwich mean sidereal time
        double hourAngle = ((timeOfDay + (elapsedJulianDays * 0.0657098283 + 6.6974243242)) * 15.0 + theLongitude) * DEG2RAD
                - rightAscension;
        // The hour angle above is left unnormalized; only its sine and cosine are used, so whole
        // turns cancel out.
        double latitudeRad = DEG2RAD * theLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double sinLatitude = Math.sin(latitudeRad);
        double cosHourAngle = Math.cos(hourAngle);
        // acos yields 0..PI radians, so the zenith angle needs no range fix.
        double zenithAngle = Math.acos(cosLatitude * cosHourAngle * Math.cos(declination) + Math.sin(declination) * sinLatitude);

        double az = Math.atan2(-Math.sin(hourAngle), cosLatitude * Math.tan(declination) - sinLatitude * cosHourAngle);
        // Negative atan2 results are wrapped into 0..2PI before dividing by DEG2RAD, giving
        // degrees in [0, 360).
        double azimuth = (az < 0.0 ? az + TWOPI : az) / DEG2RAD;
        // parallax correction
        double zenith = (4.2587565907513806e-05 * Math.sin(zenithAngle) + zenithAngle) / DEG2RAD;
        // The zenith was raised by sin(zenithAngle) times 4.2587565907513806e-05, a factor equal
        // to EARTH_RADIUS_KM / ASTRONOMICAL_UNIT_KM.
        return new AzimuthZenithAngle(azimuth, zenith);
    }

}
