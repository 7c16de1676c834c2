/*
 * Computes the Moon's phase, age, illumination, sky position and rise/set times for a date and an
 * optional location, and bundles them into a MoonPhaseInfo. getMoonPhaseInfo is the entry point.
 * It derives the elongation fraction, turns it into an age and a phase type, and computes
 * illumination from simplified Sun and Moon equatorial positions. When a location is given it also
 * adds altitude, distance and several rise/set windows, then searches for the four principal phase
 * dates. Between methods, angles travel in radians and time as days since J2000 or as Julian
 * dates. All members are static and share no state.
 */
package lunar;

import android.content.Context;
import android.location.Location;

import net.e175.klaus.solarpositioning.SPA;
import unnamed.DeltaT;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;

public class LunarCalculator {

    /**
     * Converts ecliptic longitude l and latitude b (radians) to right ascension in radians; atan2
     * keeps the quadrant, so the result lies in (-π, π], and l = 0 with b = 0 gives 0.
     */
    public static double rightAscension(double l, double b) {
        double e = 0.40909994067971484;  // obliquity of the ecliptic (about 23.4397 degrees) in radians
        return Math.atan2(Math.sin(l) * Math.cos(e) - Math.tan(b) * Math.sin(e), Math.cos(l));
    }

    /**
     * Returns the sidereal angle in radians for dOfJ2000 days after J2000, less longInRad; callers
     * pass a negated longitude, so a positive input longitude adds to the angle. The value is not
     * wrapped to one turn; its only use here goes through sin and cos, which ignore whole turns.
     */
    public static double localSiderealTime(double dOfJ2000, double longInRad) {
        return  toRadians(280.16  + 360.9856235 * dOfJ2000) - longInRad;
    }

    // general calculations for position

    private static double sunMeanAnomaly(double dOfJ2000) {
        // Mean anomaly in radians growing linearly with days since J2000; at d = 0 it is 357.5291
        // degrees, and it is never reduced to one turn.
        return  toRadians(357.5291 + 0.98560028 *dOfJ2000);
    }


    /**
     * Turns an approximate transit, in days since J2000, into a Julian date by adding the J2000
     * Julian date and a small correction driven by the mean anomaly and ecliptic longitude
     * (radians); every Julian date built in the rise/set window methods passes through here.
     */
    private static double julianDateCorrection(double approxTransitJ2000, double sunMeanAnomaly, double sunEclipticLong){
        // The correction is in days and, since both sines are bounded, stays within about ±0.0122
        // days.
        double jdotC = 0.0053 * Math.sin(sunMeanAnomaly)
                - 0.0069 * Math.sin(2 * sunEclipticLong);
        return 2451545.0 + approxTransitJ2000 + jdotC;
    }

    /**
     * Approximates the Sun's equatorial coordinates for a day count: mean anomaly, then ecliptic
     * longitude, then declination and right ascension with ecliptic latitude 0; distance stays at
     * its default of 0.
     */
    private static EquatorialCoordinates sunPosition(double dOfJ2000){
        double M = sunMeanAnomaly(dOfJ2000);
        double L = sunEclipticLongitude(M);
        EquatorialCoordinates equatorial = new EquatorialCoordinates();
        equatorial.setDeclination(calculateDeclination(L, 0.0));
        equatorial.setRightAscension(rightAscension(L, 0));
        return equatorial;
    }

    /**
     * Returns the lit fraction of the Moon's disc, from 0 to 1, for the instant in today; the
     * Calendar only carries that instant, so its time zone does not change the result.
     */
    private static double calculateIllumination(Date today) {
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(today);
        double d = daysSinceJ2000(dateCal);
        EquatorialCoordinates sun = sunPosition(d);
        EquatorialCoordinates moon = getMoonEquatorial(d);
        // phi is the angular separation between Sun and Moon from the spherical law of cosines;
        // identical coordinates give acos(1) = 0.
        double phi = Math.acos(Math.sin(sun.getDeclination())
                * Math.sin(moon.getDeclination()) + Math.cos(sun.getDeclination()) * Math.cos(moon.getDeclination())
                * Math.cos(sun.getRightAscension() - moon.getRightAscension()));
        // inc is the phase angle derived from phi and the Moon's distance; because sin(phi) is
        // never negative, atan2 keeps it in [0, π].
        double inc = Math.atan2(
                149598000 * Math.sin(phi),
                moon.getDistance() - 149598000 * Math.cos(phi));
        // Maps the phase angle to the lit fraction: inc = 0 gives 1, inc = π/2 gives 0.5 and inc =
        // π gives 0.
        return (1 + Math.cos(inc)) / 2;
    }



    /**
     * Fractional days since Julian date 2451545; for 2000-01-01 12:00 UTC (946728000000 ms),
     * julianDate gives 2451545, so this returns 0.
     */
    public static double daysSinceJ2000(Calendar dateCal){
        return julianDate(dateCal) - 2451545;
    }

    /**
     * Julian date from epoch milliseconds: millis 0 gives 0 − 0.5 + 2440588 = 2440587.5. The
     * result depends only on the instant, not on the Calendar's time zone.
     */
    public static double julianDate(Calendar dateCal) {
        return dateCal.getTimeInMillis() / 86400000.0d - 0.5 + 2440588;
    }

    private static double toDegrees(double radians) {
        return 180 / Math.PI  * radians;
    }

    private static double toRadians(double degrees) {
        return 2 * Math.PI / 360 * degrees;
    }

    /**
     * Returns the Julian ephemeris date of a principal phase for lunation index k, where quarter
     * 0, 0.25, 0.5 or 0.75 selects new, first quarter, full or last quarter. Each lunation adds
     * 29.53058868 days to the mean date, and then the periodic correction series for that phase
     * kind is added. A quarter more than 0.01 from all four values yields 0.0 instead of a date.
     */
    private static double calculatePreciseMoonPhase(double k, double quarter) {
        double totalPhase = k + quarter;

        // Calculate T (time in Julian centuries)
        double T = totalPhase / 1236.85;

        // Step 1: Calculate the mean time of phase
        double JDE = 2415020.75933 + 29.53058868 * totalPhase +
                0.0001178 * Math.pow(T, 2) -
                0.000000155 * Math.pow(T, 3) +
                0.00033 * Math.sin((166.56 + 132.87 * T - 0.009173 * Math.pow(T, 2)) * 0.0174533);

        // Step 2: Calculate the Sun's mean anomaly (deg)
        double M = 359.2242 + 29.10535608 * totalPhase - 0.0000333 * Math.pow(T, 2) - 0.00000347 * Math.pow(T, 3);

        // Step 3: Calculate the Moon's mean anomaly (deg)
        double Mp = 306.0253 + 385.81691806 * totalPhase + 0.0107306 * Math.pow(T, 2) +
                0.00001236 * Math.pow(T, 3);

        // Step 4: Calculate the Moon's argument of latitude (deg)
        double F = 21.2964 + 390.67050646 * totalPhase - 0.0016528 * Math.pow(T, 2) -
                0.00000239 * Math.pow(T, 3);

        // The 0.01 tolerance absorbs floating-point error in quarter; 0 and 0.5 share one
        // correction series, while 0.25 and 0.75 share the other.
        boolean isNewOrFull = quarter < 0.01 || Math.abs(quarter - 0.5) < 0.01;
        boolean isQuarter = Math.abs(quarter - 0.25) < 0.01 || Math.abs(quarter - 0.75) < 0.01;

        if (isNewOrFull) {
            // Corrections for New and Full Moons
            JDE += (0.1734 - 0.000393 * T) * Math.sin(M * 0.0174533) +
                    0.0021 * Math.sin(2 * M * 0.0174533) -
                    0.4068 * Math.sin(Mp * 0.0174533) +
                    0.0161 * Math.sin(2 * Mp * 0.0174533) -
                    0.0004 * Math.sin(3 * Mp * 0.0174533) +
                    0.0104 * Math.sin(2 * F * 0.0174533) -
                    0.0051 * Math.sin((M + Mp) * 0.0174533) -
                    0.0074 * Math.sin((M - Mp) * 0.0174533) +
                    0.0004 * Math.sin((2 * F + M) * 0.0174533) -
                    0.0004 * Math.sin((2 * F - M) * 0.0174533) -
                    0.0006 * Math.sin((2 * F + Mp) * 0.0174533) +
                    0.0010 * Math.sin((2 * F - Mp) * 0.0174533) +
                    0.0005 * Math.sin((M + 2 * Mp) * 0.0174533);
        } else if (isQuarter) {
            // Corrections for Quarter Moons
            JDE += (0.1721 - 0.0004 * T) * Math.sin(M * 0.0174533) +
                    0.0021 * Math.sin(2 * M * 0.0174533) -
                    0.6280 * Math.sin(Mp * 0.0174533) +
                    0.0089 * Math.sin(2 * Mp * 0.0174533) -
                    0.0004 * Math.sin(3 * Mp * 0.0174533) +
                    0.0079 * Math.sin(2 * F * 0.0174533) -
                    0.0119 * Math.sin((M + Mp) * 0.0174533) -
                    0.0047 * Math.sin((M - Mp) * 0.0174533) +
                    0.0003 * Math.sin((2 * F + M) * 0.0174533) -
                    0.0004 * Math.sin((2 * F - M) * 0.0174533) -
                    0.0006 * Math.sin((2 * F + Mp) * 0.0174533) +
                    0.0021 * Math.sin((2 * F - Mp) * 0.0174533) +
                    0.0003 * Math.sin((M + 2 * Mp) * 0.0174533) +
                    0.0004 * Math.sin((M - 2 * Mp) * 0.0174533) -
                    0.0003 * Math.sin((2 * M + Mp) * 0.0174533);

            // Additional corrections for quarter phases (first quarter vs. last quarter)
            if (quarter < 0.5) {
                // This branch and the else branch are exact negations, so first and last quarter
                // are shifted by equal and opposite amounts of about 0.0028 days plus the cosine
                // terms.
                JDE += 0.0028 - 0.0004 * Math.cos(M * 0.0174533) + 0.0003 * Math.cos(Mp * 0.0174533);
            } else {
                JDE += 0.0004 * Math.cos(M * 0.0174533) - 0.0028 - 0.0003 * Math.cos(Mp * 0.0174533);
            }
        } else {
            // findPhaseDate only passes 0, 0.25, 0.5 or 0.75, so it always receives a date from
            // one of the branches above.
            return 0.0;
        }

        return JDE;
    }

    /**
     * Altitude in radians of a body with hour angle H and declination dec seen from latitude phi,
     * all in radians; asin keeps it in [-π/2, π/2], and H = 0 with dec = phi gives π/2, the
     * zenith.
     */
    public static double calculateAltitude(double H, double phi, double dec){
        return Math.asin(Math.sin(phi)*Math.sin(dec) + Math.cos(phi) * Math.cos(dec) * Math.cos(H));
    }

    /**
     * Converts hour angle d in radians plus west longitude lw into a day offset, one full turn
     * being one day, then adds the cycle index n and a fixed 0.0009 days; d = 0 and lw = 0 give n
     * + 0.0009.
     */
    private static double julianCycle(double d, double lw, double n){
        // approximate transit
        return (d + lw) / (2 * Math.PI) + 0.0009 + n;
    }

    /**
     * Azimuth in radians from hour angle, latitude and declination; atan2 keeps the full (-π, π]
     * range, and on the meridian (H = 0) with a positive denominator it returns 0.
     */
    public static double calculateAzimuth(double H, double phi, double dec){
        return Math.atan2(Math.sin(H), Math.cos(H) * Math.sin(phi) - Math.tan(dec) * Math.cos(phi));
    }

    /**
     * Returns the date of the given phase fraction within the lunation that brackets currentDate,
     * or within the next lunation when that date has already passed. It starts from a lunation
     * index estimated from the year 45 days earlier. It then steps forward one mean synodic month
     * at a time until two consecutive estimates bracket the current Julian date, and finally
     * computes the precise phase date for the earlier lunation.
     */
    private static Date findPhaseDate(double phase, Calendar currentDate) {
        // Get current date's Julian Day
        double currentJD = LunarCalculator.julianDate(currentDate);

        // Convert to lunar month number
        // First approximate the month number based on the date 45 days earlier
        double currentTime = currentDate.getTimeInMillis() / 1000;
        double approxSeconds = currentTime - 3888000;  // 45 days earlier, in seconds
        Calendar approxTime = Calendar.getInstance();
        approxTime.setTimeInMillis((long)(approxSeconds * 1000));
        int year = approxTime.get(Calendar.YEAR);
        approxTime.get(Calendar.MONTH);
        // Lunations since 1900 at 12.3685 per year, floored to a whole index; for the year 2024
        // this is floor(124 × 12.3685) = floor(1533.694) = 1533.
        double k = Math.floor((year - 1900) * 12.3685);

        // Initialize with a date before current date
        double previousJD = estimatePhaseJulianDate(currentJD - 45, k);  // Start 45 days before
        double previousK = k;
        double searchJD = previousJD;

        // Each pass increments k, so successive estimates grow by about one synodic month until
        // one passes currentJD and the bracket test succeeds.
        while (true) {
            searchJD += 29.53058868;
            k++;
            double candidateJD = estimatePhaseJulianDate(searchJD, k);

            // Verify against astronomical solution if necessary
            if (Math.abs(candidateJD - currentJD) < 0.75) {
                // Within 0.75 days of the current date, the mean estimate is replaced by the
                // precise new-moon date for k, so the bracket test uses the refined value where it
                // is closest.
                candidateJD = calculatePreciseMoonPhase(k, 0);
            }

            // If we've found the next phase after current date
            if (previousJD <= currentJD && candidateJD > currentJD) {
                // Get the calculated Julian date
                double calculatedJD = calculatePreciseMoonPhase(previousK, phase);

                // Convert Julian date to milliseconds since Unix epoch
                // Julian date 2440587.5 corresponds to January 1, 1970 00:00:00 UTC
                // Multiply by 86400 * 1000 for seconds in a day * milliseconds per second
                long millisSinceEpoch = (long)((calculatedJD - 2440587.5) * 86400.0 * 1000.0);
                Date phaseDate = new Date(millisSinceEpoch);

                // If the phase has already occurred before our current date,
                // return the next occurrence
                if (phaseDate.before(currentDate.getTime())) {
                    // k is the lunation after previousK, so the returned date moves forward by
                    // about one synodic month.
                    calculatedJD = calculatePreciseMoonPhase(k, phase);
                    millisSinceEpoch = (long)((calculatedJD - 2440587.5) * 86400.0 * 1000.0);
                    phaseDate = new Date(millisSinceEpoch);
                }

                return phaseDate;
            }

            // Slides the bracket forward so the next pass compares the new candidate against this
            // one.
            previousJD = candidateJD;
            previousK = k;
        }
    }

    /**
     * Declination in radians from ecliptic coordinates: callers pass ecliptic longitude as H and
     * ecliptic latitude as phi. Both 0 give 0; longitude π/2 with latitude 0 gives the obliquity
     * e.
     */
    public static double calculateDeclination(double H, double phi){
        double e = 0.40909994067971484;  // obliquity of the ecliptic (about 23.4397 degrees) in radians
        return Math.asin(Math.sin(phi) * Math.cos(e) + Math.cos(phi) * Math.sin(e) * Math.sin(H));
    }

    /**
     * Adds the equation of centre C (three sine terms in degrees, converted to radians), the
     * perihelion longitude P and π to the mean anomaly M; the radian sum is not reduced to one
     * turn.
     */
    private static double sunEclipticLongitude(double M) {
        double C = toRadians(1.9148 * Math.sin(M) + 0.02 * Math.sin(2 * M) + 0.0003 * Math.sin(3 * M));
        double P = 1.796593062783907;  // perihelion of the Earth (about 102.9372 degrees) in radians
        // ecliptic longitude
        return M + C + P + Math.PI;
    }

    /**
     * Wraps an angle into [0, 360): 725 gives 5, and -30 gives 330 because Math.floor rounds the
     * negative quotient down to -1.
     */
    private static double normalizeDegrees(double degrees) {
        return degrees - 360 * Math.floor(degrees / 360);
    }


    /**
     * Converts a Julian date to Unix seconds: JD 2440587.5 gives 0. The long cast truncates
     * milliseconds toward zero, and the integer division below drops the sub-second part before
     * the value is widened back to double.
     */
    private static double toUnixSeconds(double julianDate) {
        long unixTimeMillis = (long)((julianDate + 0.5 - 2440588.0) * 1000.0 * 60 * 60 * 24);

        // Create Date object and get seconds
        Date date = new Date(unixTimeMillis);
        return date.getTime() / 1000;
    }

    /**
     * Builds two windows between the altitudes −4 and −6 degrees, using the mean anomaly, ecliptic
     * longitude and declination from sunMeanAnomaly and sunEclipticLongitude for the day's cycle.
     * calculateRiseTime yields the times after transit, because its hour angle is never negative.
     * Each time is then mirrored about Jtransit to give the matching pair before transit.
     */
    private static DualRangeTimes calculateTwilightRanges(
            Context context, Calendar calendar, double latitude, double longitude) {


        // Convert inputs to radians (east is negative)
        double lw = -toRadians(longitude);
        double phi = toRadians(latitude);

        // Get days since J2000.0
        double d = LunarCalculator.daysSinceJ2000(calendar);
        // Calculate the cycle of the current day
        double n = calculateLunarCycleIndex(d, lw);
        // Day offset of the transit at hour angle 0; for example n = 8800 and lw = 0 give
        // 8800.0009.
        double ds = LunarCalculator.julianCycle(0, lw, n);

        double M = sunMeanAnomaly(ds);
        double L = sunEclipticLongitude(M);
        double dec = calculateDeclination(L, 0);  // ecliptic latitude 0
        // Jtransit is the Julian date of that transit, the axis about which the event times below
        // are mirrored.
        double Jtransit = julianDateCorrection(ds, M, L);

        // First altitude: 4 degrees below the horizon
        double altitudeRise = -0.06981317007977318;

        // If −4 degrees is never reached for this latitude and declination, the hour angle is NaN.
        // The long casts in toUnixSeconds then turn it into 0, so that time becomes the Unix
        // epoch.
        double H1 = calculateRiseTime(
                altitudeRise,
                lw,
                phi,
                dec,
                n,
                M,
                L);

        // Second altitude: 6 degrees below the horizon
        double altitudeSet = -0.10471975511965978;

        double H2 = calculateRiseTime(
                altitudeSet,
                lw,
                phi,
                dec,
                n,
                M,
                L);

        // Generate the first range
        RiseSetTimes directRange = new RiseSetTimes(
                new Date((long)(toUnixSeconds(H1) * 1000)),
                new Date((long)(toUnixSeconds(H2) * 1000))
        );

        // The second range is the mirror image around the transit
        RiseSetTimes reflectedRange = new RiseSetTimes(
                new Date((long)(toUnixSeconds(Jtransit - (H2 - Jtransit)) * 1000)),
                new Date((long)(toUnixSeconds(Jtransit - (H1 - Jtransit)) * 1000))
        );

        // With Jtransit = 2460000.0, H1 = 2460000.30 and H2 = 2460000.32, the direct range runs
        // from .30 to .32 and the reflected range from 2459999.68 to 2459999.70.
        DualRangeTimes dualRange = new DualRangeTimes();
        dualRange.setReflectedRange(reflectedRange);  // Before noon range
        dualRange.setDirectRange(directRange); // After noon range

        return dualRange;
    }

    /**
     * Returns one window centred on the transit. It starts at the mirror image of the time the
     * +6-degree altitude is reached and ends at that time, using the same solar inputs and cycle
     * index as calculateTwilightRanges.
     */
    private static RiseSetTimes calculateTwilightWindow(
            Context context, Calendar calendar, double latitude, double longitude) {


        // Convert inputs to radians (east is negative)
        double lw = -toRadians(longitude);
        double phi = toRadians(latitude);

        // Get days since J2000.0
        double d = LunarCalculator.daysSinceJ2000(calendar);

        // Calculate the cycle of the current day
        double n = calculateLunarCycleIndex(d, lw);
        double ds = LunarCalculator.julianCycle(0, lw, n);

        double M = sunMeanAnomaly(ds);
        double L = sunEclipticLongitude(M);
        double dec = calculateDeclination(L, 0);  // ecliptic latitude 0
        double Jtransit = julianDateCorrection(ds, M, L);

        double altitudeSet = 0.10471975511965978;   // 6 degrees above the horizon

        // If +6 degrees is out of reach for this latitude and declination, H2 is NaN and both
        // window ends become the Unix epoch through toUnixSeconds.
        double H2 = calculateRiseTime(
                altitudeSet,
                lw,
                phi,
                dec,
                n,
                M,
                L);

        // Create the window mirrored around the transit
        return  new RiseSetTimes(
            new Date((long)(toUnixSeconds(Jtransit - (H2 - Jtransit)) * 1000)),
            new Date((long)(toUnixSeconds(H2) * 1000))
        );
    }

    // returns the moon's age in days from the fraction of the synodic cycle
    private static double calculateMoonAge(double d, Date todayDate) {

        final double synodicMonth = 29.530588853;  // length of lunar month in days
        final double synodicDriftPerYear = 2.162e-09;  // drift per year

        // Reference date: 1 February 2000
        Calendar dateCal = Calendar.getInstance();
        dateCal.set(Calendar.DATE, 1); // set to first day of the month
        // Calendar months are zero-based, so 1 is February; the time of day is left as it was,
        // since only date fields are compared below.
        dateCal.set(Calendar.MONTH, 1);
        dateCal.set(Calendar.YEAR, 2000);

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(todayDate);

        // Calculate years since reference
        int yearsSince2000 = todayCal.get(Calendar.YEAR) - dateCal.get(Calendar.YEAR);
        // Counts whole years completed since 1 February 2000: 15 January 2010 gives 10 − 1 = 9,
        // while 1 February 2010 gives 10.
        if (dateCal.get(Calendar.MONTH) > todayCal.get(Calendar.MONTH) ||
                (dateCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH) &&
                        dateCal.get(Calendar.DAY_OF_MONTH) > todayCal.get(Calendar.DAY_OF_MONTH))) {
            yearsSince2000--;  // subtract a year if the date hasn't occurred yet this year
        }

        // Calculate new synodic month considering the drift
        double adjustedSynodicMonth = synodicMonth + (synodicDriftPerYear * yearsSince2000);

        // Calculate moon age in days
        double moonAge = d * adjustedSynodicMonth;

        // d is the elongation fraction in [0, 1) from calculateElongation, so the age spans 0 up
        // to one adjusted synodic month; d = 0.5 with no drift gives about 14.765 days.
        return moonAge;
    }

    /**
     * Maps an age in days to one of eight phase types, each covering 45 degrees of the cycle
     * centred on a multiple of 45. For i from 1 to 7 it tests [22.5 + 45(i − 1), start + 45],
     * inclusive at both ends, so a boundary such as 67.5 takes the lower i. Angles below 22.5 or
     * above 337.5 match no band and return NEW. For example, age 14.77 gives about 180.06 degrees,
     * which falls in 157.5 to 202.5 for i = 4, so FULL.
     */
    private static MoonPhase.PhaseType getPhaseType(double moonAge) {
        double phaseAngle = moonAge / 29.530588853 * 360;  // convert age to degrees in cycle
        int steps = 8;  // number of phase types

        for (int i = 1; i < steps; i++) {
            double start = 22.5 + 45 * (i - 1);
            double end = start + 45;
            if (phaseAngle >= start && phaseAngle <= end) {
                switch (i) {
                    case 0: return MoonPhase.PhaseType.NEW;
                    case 1: return MoonPhase.PhaseType.WAXING_CRESCENT;
                    case 2: return MoonPhase.PhaseType.FIRST_QUARTER;
                    case 3: return MoonPhase.PhaseType.WAXING_GIBBOUS;
                    case 4: return MoonPhase.PhaseType.FULL;
                    case 5: return MoonPhase.PhaseType.WANING_GIBBOUS;
                    case 6: return MoonPhase.PhaseType.LAST_QUARTER;
                    case 7: return MoonPhase.PhaseType.WANING_CRESCENT;
                }
            }
        }
        return MoonPhase.PhaseType.NEW;  // default fallback
    }

    /**
     * Builds a MoonPhaseInfo for the instant in today. Age, phase type, illumination and the four
     * sorted phase dates are always filled. Distance, altitude and every rise/set field are set
     * only when loc is non-null; otherwise they keep their defaults of 0 or null.
     */
    public static MoonPhaseInfo getMoonPhaseInfo(Context c, Date today, Location loc) {

        // set up the calendar for the given date
        Date todayDate =  (Date)today.clone();
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(todayDate);

        MoonPhaseInfo phaseInfo = new MoonPhaseInfo();

        // d here is the elongation fraction in [0, 1), not a day count; calculateMoonAge scales it
        // to days.
        double d = calculateElongation(dateCal);
        double moonAge =  calculateMoonAge(d, todayDate);
        phaseInfo.setAge(moonAge);
        phaseInfo.setPhase(getPhaseType(moonAge));
        phaseInfo.setIllumination(calculateIllumination(todayDate));

        // The location methods take latitude and longitude in degrees as Location supplies them;
        // each negates the longitude internally.
        if (loc != null ) {
            MoonPosition pos = calculateMoonPosition(dateCal, loc.getLatitude(), loc.getLongitude());
            phaseInfo.setDistance(pos.getDistance());
            phaseInfo.setAltitude(pos.getAltitude());
            phaseInfo.setMoonRiseSet(
                calculateTwilightWindow(c, dateCal, loc.getLatitude(), loc.getLongitude()));
            phaseInfo.setTwilight(
                calculateTwilightRanges(c, dateCal, loc.getLatitude(), loc.getLongitude()));
            phaseInfo.setMoonTimes(
                calculateSunTimes(dateCal, loc.getLatitude(), loc.getLongitude()));

            // Scans the calendar day of dateCal, from midnight in that Calendar's time zone.
            RiseSetTimes moonTimes = LunarCalculator.findRiseSetTimes(dateCal, loc.getLatitude(), loc.getLongitude());
            // When the set found today comes before the rise, it is replaced by the set found for
            // the following calendar day, so the pair reads rise then set; that replacement may
            // itself be null.
            if (moonTimes != null && moonTimes.getSetTime() != null && moonTimes.getRiseTime() != null
                    && moonTimes.getSetTime().before(moonTimes.getRiseTime())) {
                // Clones before adding a day, so dateCal still holds today for the phase searches
                // below.
                Calendar calendar = (Calendar) dateCal.clone();
                calendar.add(Calendar.DATE, 1);
                RiseSetTimes nextDay = LunarCalculator.findRiseSetTimes(calendar, loc.getLatitude(), loc.getLongitude());
                moonTimes.setSetTime(nextDay.getSetTime());
            }

            phaseInfo.setRiseSet(moonTimes);
        }

        // find moon phase dates and sort
        ArrayList<MoonPhase> phases = new ArrayList<>();
        // Each phase is searched independently from the same date, so the four dates can fall in
        // different lunations and in any order before sorting.
        MoonPhase newMoon = new MoonPhase();
        newMoon.setDate(findPhaseDate(0, dateCal));
        newMoon.setPhaseType(MoonPhase.PhaseType.NEW);
        newMoon.setCycleFraction(0);
        MoonPhase fullMoon = new MoonPhase();
        fullMoon.setDate(findPhaseDate(0.5, dateCal));
        fullMoon.setPhaseType(MoonPhase.PhaseType.FULL);
        fullMoon.setCycleFraction(0.5);
        MoonPhase firstQuarter = new MoonPhase();
        firstQuarter.setDate(findPhaseDate(0.25, dateCal));
        firstQuarter.setPhaseType(MoonPhase.PhaseType.FIRST_QUARTER);
        firstQuarter.setCycleFraction(0.25);
        MoonPhase lastQuarter = new MoonPhase();
        lastQuarter.setDate(findPhaseDate(0.75, dateCal));
        lastQuarter.setPhaseType(MoonPhase.PhaseType.LAST_QUARTER);
        lastQuarter.setCycleFraction(0.75);
        phases.add(firstQuarter);
        phases.add(lastQuarter);
        phases.add(newMoon);
        phases.add(fullMoon);
        // Sorts ascending by date, so the first element is the earliest of the four phases.
        Collections.sort(phases, new Comparator<MoonPhase>() {
            @Override
            public int compare(MoonPhase phase1, MoonPhase phase2) {
                return phase1.getDate().compareTo(phase2.getDate());
            }
        });
        phaseInfo.setPhases(phases);

        return phaseInfo;
    }

    /**
     * Returns the Moon's altitude, azimuth and distance for an observer. The longitude is negated
     * on entry and then subtracted in localSiderealTime, so a positive longitude adds to the
     * sidereal angle.
     */
    public static MoonPosition calculateMoonPosition(Calendar calendarTime, double latInDeg, double longInDegEastIsNegative) {
        double latInRad =  toRadians(latInDeg);

        double d = daysSinceJ2000(calendarTime);

        // Convert longitude to radians (east is negative)
        double longInRad = -toRadians(longInDegEastIsNegative);
        EquatorialCoordinates coords = getMoonEquatorial(d);

        // h is the local hour angle in radians: sidereal angle minus the Moon's right ascension.
        double h = localSiderealTime(d, longInRad) - coords.getRightAscension();
        double altInRad = calculateAltitude(h, latInRad, coords.getDeclination());
        // The correction is computed from the uncorrected altitude and added once; azimuth does
        // not use altitude, so it is unaffected.
        double refrAltInRad = Math.max(altInRad, 0);
        double atmPressureCorr = 0.0002967059728390360 / Math.tan(refrAltInRad + 0.1790707812546182 * Math.PI / 180 / (refrAltInRad + 0.0890117918517108));
        altInRad = altInRad + atmPressureCorr;
        MoonPosition position = new MoonPosition();
        position.setAzimuth(calculateAzimuth(h, latInRad, coords.getDeclination()));
        position.setAltitude(altInRad);
        position.setDistance(coords.getDistance());
        return position;
    }

    /**
     * Finds rise and set within the calendar day of date by sampling the Moon's altitude hourly
     * from midnight and fitting a parabola through each three consecutive samples. Times are hours
     * after midnight, and -9999 marks an event not found. When neither event is found, the result
     * holds midnight in one slot and null in the other: rise when the last parabola's vertex is
     * above the threshold, set otherwise.
     */
    public static RiseSetTimes findRiseSetTimes(Calendar date, double latitude, double longitude) {
        // Constant offset added to every sampled altitude, so that y = 0 marks the altitude at
        // which a rise or set is counted.
        double noMoonAltInRad = -0.0023212879051524586;
        double rise = -9999;
        double set = -9999;
        // ye must outlive the loop, because after the loop its sign picks which slot is filled
        // when no event was found.
        double xe, ye=0, ze=0;

        // Start at midnight
        Calendar startTime = (Calendar) date.clone();
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);

        MoonPosition position = calculateMoonPosition(startTime, latitude, longitude);
        double yMinus = position.getAltitude() + noMoonAltInRad;

        // Each pass covers hours j − 1, j and j + 1 for j = 1, 3, …, 23, so twelve parabolas span
        // 0 to 24 hours; each pass reuses the previous end sample as yMinus.
        for (int j = 1; j <= 24; j += 2) {
            Calendar time0 = addHours(startTime, j);
            position = calculateMoonPosition(time0, latitude, longitude);
            double y0 = position.getAltitude() + noMoonAltInRad;

            Calendar time1 = addHours(startTime, j + 1);
            position = calculateMoonPosition(time1, latitude, longitude);
            double yPlus = position.getAltitude() + noMoonAltInRad;

            // Solve quadratic equation
            double a = 0.5 * (yMinus + yPlus) - y0;
            // With x in [-1, 1] spanning hours j − 1 to j + 1, the fitted curve is y = a x² + b x
            // + y0, where a and b come from the three samples.
            double b = 0.5 * (yPlus - yMinus);
            // xe is the vertex position in x, and ye is the curve's value there.
            xe = -b / (2 * a);
            ye = (a * xe + b) * xe + y0;
            // A negative discriminant means this parabola never crosses zero, so nz stays 0.
            double dis = b * b - 4 * a * y0;
            double nz = 0;
            double z1 = 0, z2 = 0;

            if (dis >= 0) {
                // The roots are xe ± dx; only roots inside [-1, 1] lie within this two-hour span
                // and count toward nz.
                double dx = 0.5 * Math.sqrt(dis) / Math.abs(a);
                z1 = xe - dx;
                z2 = xe + dx;
                if (Math.abs(z1) <= 1) nz += 1;
                if (Math.abs(z2) <= 1) nz += 1;
                // If the smaller root lies left of the span, z1 takes the larger one, so the
                // single-crossing case below always reads the in-range root.
                if (z1 < -1) z1 = z2;
            }

            // Check for rise/set events
            if (nz == 1) {
                // With one crossing, the sign at hour j − 1 gives its direction: below zero means
                // a rise. For example, j = 5 and z1 = 0.25 give 5.25 hours, i.e. 05:15.
                if (yMinus < 0) {
                    rise = j + z1;
                } else {
                    set = j + z1;
                }
            }

            // With two crossings, a vertex below zero is a dip, so set comes at z1 and rise at z2;
            // a vertex above zero is a peak, with rise at z1 and set at z2.
            if (nz == 2) {
                rise = j + (ye < 0 ? z2 : z1);
                set = j + (ye < 0 ? z1 : z2);
            }

            // Once both events are found, later spans are skipped. An event at exactly hour 0 also
            // counts as not found, because isValidTime rejects 0.
            if (isValidTime(rise) && isValidTime(set)) {
                break;
            }

            yMinus = yPlus;
        }

        // Convert hours to Calendar times
        Calendar riseTime = (Calendar) startTime.clone();
        Calendar setTime = (Calendar) startTime.clone();

        if (isValidTime(rise)) {
            riseTime = addHours(startTime, rise);
        }
        if (isValidTime(set)) {
            setTime = addHours(startTime, set);
        }

        // Create result
        RiseSetTimes times;

        // If only one event was found, the other slot holds midnight rather than null.
        if (isValidTime(rise) || isValidTime(set)) {
            times = new RiseSetTimes(riseTime.getTime(), setTime.getTime());
        } else {
            // ye comes from the last parabola examined.
            if (ye > 0) {
                times = new RiseSetTimes(riseTime.getTime(), null);
            } else {
                times = new RiseSetTimes(null, setTime.getTime());
            }
        }

        return times;
    }

    /**
     * Julian date at which a body at declination dec reaches targetAlt after transit. The hour
     * angle becomes a day offset through julianCycle, then julianDateCorrection adds the J2000
     * base and the correction terms from M and L.
     */
    private static double calculateRiseTime(double targetAlt, double lw, double phi, 
                                          double dec, double n, double M, double L) {
        double H = calculateHourAngle(targetAlt, phi, dec);
        double ds = LunarCalculator.julianCycle(H, lw, n);
        return LunarCalculator.julianDateCorrection(ds, M, L);
    }

    /**
     * Hour angle in radians at which the given altitude is reached; acos returns a value in [0,
     * π]. When |cosH| > 1 the altitude is never reached and Math.acos returns NaN.
     */
    private static double calculateHourAngle(double altitude, double latitudeRad, double declination) {
        double cosH = (Math.sin(altitude) - Math.sin(latitudeRad) * Math.sin(declination)) /
                     (Math.cos(latitudeRad) * Math.cos(declination));
        return Math.acos(cosH);
    }

    /**
     * Delegates to SPA.calculateSunriseTransitSet only when dateCal's runtime class is exactly
     * GregorianCalendar; a subclass or any other Calendar gets null. The returned array needs at
     * least three entries. Element 0 becomes the rise and element 2 the set, and either may be
     * null.
     */
    private static RiseSetTimes calculateSunTimes(Calendar dateCal, double latitude, double longitude) {
        if (dateCal.getClass() == GregorianCalendar.class) {
            GregorianCalendar cal = (GregorianCalendar) dateCal;
            GregorianCalendar[] sunTimes = SPA.calculateSunriseTransitSet(cal,  latitude, longitude,
                    DeltaT.deltaT(cal));

            if (sunTimes.length < 3) {
                return null;
            }
            Date sunrise = sunTimes[0] != null ? sunTimes[0].getTime() : null;
            Date sunset = sunTimes[2] != null ? sunTimes[2].getTime() : null;
            return new RiseSetTimes(sunrise, sunset);
        }
        return null;
    }

    /**
     * Returns a shifted clone and leaves cal unchanged. Fractional hours are allowed and the
     * millisecond total is truncated by the long cast; for example, 1.5 hours adds 5,400,000 ms.
     */
    public static Calendar addHours(Calendar cal, double hours) {
        // move time forwards by number of hours
        double ms = hours * 60 * 60 * 1000;
        Calendar newCal = (Calendar) cal.clone();
        newCal.setTimeInMillis((long) (newCal.getTimeInMillis() + ms));
        return newCal;
    }

    /**
     * Calculates the current cycle index based on days and longitude
     *
     * @param daysSinceJ2000 Days since J2000.0 epoch
     * @param longitude Longitude in radians
     * @return The current cycle index
     */
    private static int calculateLunarCycleIndex(double daysSinceJ2000, double longitude) {
        // longitude contribution is longitude divided by 2π
        return (int) Math.round(daysSinceJ2000 - 0.0009 - longitude / (2 * Math.PI));
    }

    /**
     * Returns the eccentric anomaly in radians by Newton iteration on E − e sin E = M, stopping
     * once the residual is at most 1e-6. With M = 0 the first residual is 0, the loop is skipped
     * and the result is 0.
     */
    private static double solveKepler(double M, double e) {
        // M: mean anomaly in degrees
        // e: eccentricity
        double Mr = toRadians(M);  // Convert to radians
        // The first residual is that of the starting guess E = Mr, and eccentricAnomaly already
        // holds one Newton step from that guess.
        double diff = Mr - e * Math.sin(Mr) - Mr;
        double eccentricAnomaly = Mr - diff / (1 - e * Math.cos(Mr));
        // iterate to improve accuracy
        while (Math.abs(diff) > 0.000001f) {
            diff = eccentricAnomaly - e * Math.sin(eccentricAnomaly) - Mr;
            eccentricAnomaly = eccentricAnomaly - diff / (1 - e * Math.cos(eccentricAnomaly));
        }
        return eccentricAnomaly;
    }

    /**
     * Mean-phase estimate for lunation index k; currentJD enters only through the small century
     * terms in T. For k = 0 the result is 2415020.75933 plus those terms.
     */
    private static double estimatePhaseJulianDate(double currentJD, double k) {
        double T = (currentJD - 2415020.0) / 36525;  // Julian centuries since 1900
        return 2415020.75933
                + 29.53058868 * k
                + 0.0001178 * Math.pow(T, 2)
                - 0.000000155 * Math.pow(T, 3)
                + 0.00033 * Math.sin(
                (166.56 + 132.87 * T - 0.009173 * Math.pow(T, 2)) * 0.0174533);
    }

    /**
     * Simplified Moon position for d days since J2000: L is the mean anomaly, L0 the ecliptic
     * longitude after one sine correction and H the ecliptic latitude, all in radians. The
     * distance r swings between 364096 and 405906 as cos L runs from 1 to −1.
     */
    private static EquatorialCoordinates getMoonEquatorial(double d){
        double L = toRadians(13.064993 * d + 134.963);
        double L0 = toRadians(13.176396 * d + 218.316);
        L0 += 0.10976375665792339 * Math.sin(L);
        // ecliptic latitude
        double H = 0.08950048404226922 * Math.sin(toRadians(13.22935 * d + 93.272));
        double r = 385001 - 20905 * Math.cos(L);
        // equatorial coordinates
        EquatorialCoordinates equatorial = new EquatorialCoordinates();
        equatorial.setRightAscension(rightAscension(L0, H));
        equatorial.setDeclination(calculateDeclination(L0, H));
        equatorial.setDistance(r); // distance to the Moon
        return equatorial;
    }

    /**
     * Returns the Moon's elongation from the Sun as a fraction of a full turn, in [0, 1): 0 when
     * their longitudes coincide and 0.25 when the Moon is 90 degrees ahead. It uses a 1980-epoch
     * mean-element model with evection, annual-equation, equation-of-centre and variation terms.
     * The Calendar's instant is only read.
     */
    public static double calculateElongation(Calendar calendar) {
        calendar.getTimeInMillis();

        // Days since January 0.0, 1980
        double days = julianDate(calendar) - 2444238.5;

        // Sun's orbital parameters at epoch 1980
        double perihelionLongitude = 282.596403;  // degrees
        double eccentricity = .0167180;

        // Moon's parameters at epoch 1980
        double inclination = 5.1453960;  // degrees
        double moonMeanLongitudeAtEpoch = 64.975464; // degrees

        // Calculate mean anomaly of Sun
        double meanAnomaly = normalizeDegrees(0.9856473803520203 * days);
        // In degrees within [0, 360); it feeds solveKepler and every solar correction sine below.
        double sunMeanAnomaly = normalizeDegrees(meanAnomaly + 278.83354 - perihelionLongitude);

        // Solve Kepler's equation
        double eccentricAnomaly = solveKepler(sunMeanAnomaly, eccentricity);

        // Calculate Sun's true anomaly; 1.0340044870138985 is (1 + e) / (1 - e)
        double trueAnomaly = 2.0 * toDegrees(Math.atan(Math.sqrt(1.0340044870138985) * Math.tan(eccentricAnomaly / 2.0)));
        // Adding the perihelion longitude turns the true anomaly into the Sun's ecliptic longitude
        // in degrees, the reference from which the elongation is measured.
        double sunLongitude = normalizeDegrees(trueAnomaly + perihelionLongitude);

        // Moon's mean longitude
        double moonMeanLongitude = normalizeDegrees(13.176396369934082 * days + moonMeanLongitudeAtEpoch);

        // Calculate Moon mean anomaly
        double moonMeanAnomaly = normalizeDegrees(moonMeanLongitude - 0.11140409857034683 * days - 349.383063);

        // Moon's ascending node
        double moonAscendingNode = normalizeDegrees(151.950429 - 0.052953898906707764 * days);

        // Calculate Moon evection
        double nc = 2.0 * (moonMeanLongitude - sunLongitude) - moonMeanAnomaly;
        double evection = 1.273900032043457 * Math.sin(toRadians(nc));

        // Calculate Moon annual equation
        double annualEquation = -0.1858000010251999 * Math.sin(toRadians(sunMeanAnomaly));

        // Correct Moon anomaly for Sun's effect
        double correctedMoonAnomaly = moonMeanAnomaly + evection + annualEquation - 0.3700000047683716 * Math.sin(toRadians(sunMeanAnomaly));

        // Calculate Moon equation of centre
        double moonEquationOfCentre = 6.288599967956543 * Math.sin(toRadians(correctedMoonAnomaly));

        // Moon corrected longitude
        double moonCorrectedLongitude = moonMeanLongitude + evection + moonEquationOfCentre + annualEquation
                + 0.21400000154972076 * Math.sin(toRadians(2.0 * correctedMoonAnomaly));

        // Moon variation correction
        double variationCorrectionMoon = 0.65829998254776 * Math.sin(toRadians(2.0 * (moonCorrectedLongitude - sunLongitude)));

        // True orbital longitude of the Moon
        double trueOrbitMoon = moonCorrectedLongitude + variationCorrectionMoon;

        // Moon's corrected node and longitude on the ecliptic (the result is not used)
        double correctedNode = moonAscendingNode - 0.1599999964237213 * Math.sin(toRadians(sunMeanAnomaly));
        double nodeDistance = trueOrbitMoon - correctedNode;
        toDegrees(Math.atan2(Math.sin(toRadians(nodeDistance)) * Math.cos(toRadians(inclination)), Math.cos(toRadians(nodeDistance))));

        // Elongation of the Moon from the Sun as a fraction of the cycle
        double elongation = normalizeDegrees(trueOrbitMoon - sunLongitude) / 360.0;

        return elongation;
    }

    /**
     * Treats -9999, the not-found marker of findRiseSetTimes, and exactly 0 as invalid; any other
     * value, including a negative one, counts as valid.
     */
    public static boolean isValidTime(double time) {
        return time != -9999 && time != 0;
    }
}
