/*
 * Computes a snapshot of the Moon for one date and an optional location. It covers phase fraction
 * and age, illuminated fraction, sky position, rise and set times by two methods, solar twilight
 * windows, and the next new, first quarter, full and last quarter dates. computeMoonData is the
 * entry point: it passes one Calendar to every helper and stores each result in a MoonData. The
 * position, rise/set and twilight code works in radians and Julian dates. lunarPhaseFraction and
 * the phase-date search work in degrees. moonRiseSet and addHours clone the Calendar before
 * changing it, so the caller's instance still holds the selected instant for the phase search that
 * follows.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;

public class LunarCalc {
    /**
     * Calculate all data about the Moon:
     *  - Moon phase and age of the Moon (in days)
     *  - Fraction illuminated
     *  - Distance to Moon (if location is specified)
     *  - Altitude of Moon (if location is specified)
     *  - Rise and set times (if location is specified)
     *  - Twilight (if location is specified) (returns a single range around the solar transit)
     *  - Twilight (if location is specified) (returns morning and evening twilight ranges)
     *  - Dates of the major phases
    */
    public static MoonData computeMoonData(Context ctx, Date selectedDate, Location location) {
        Date _today = (Date) selectedDate.clone();

        // Set the time of the calendar element equal to the date selected.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(_today);

        // Compute lunar data (phase, illumination etc.)
        MoonData moonData = new MoonData();

        double mphase = lunarPhaseFraction(calendar);                           // Give the moon phase as a fraction from 0.0 to 1.0
        // The age is the phase fraction times the synodic month. For example, fraction 0.5 gives
        // about 14.77 days, which getPhaseType turns back into an angle of 180 degrees and so
        // FULL.
        double age = approximatePhaseAge(mphase, selectedDate);         // Compute age of Moon in days
        moonData.setAge(age);
        moonData.setPhase(getPhaseType(age));                                         // Determine the phase type
        moonData.setIllumination(illuminatedFraction(_today));            // Get fraction of the moon that is illuminated

        // Without a location, distance, altitude, both twilight fields and both rise/set ranges
        // stay at MoonData's defaults of 0 or null. Only phase, age, illumination and the phase
        // dates are filled.
        if (location != null) {
            HorizontalCoords horizontal =
                horizontalPosition(calendar, location.getLatitude(), location.getLongitude());

            // Distance is in km and altitude in radians with refraction added, both as returned by
            // horizontalPosition.
            moonData.setDistance(horizontal.getDistance());
            moonData.setAltitude(horizontal.getAltitude());

            moonData.setTwilight(computeTwilight(ctx, calendar, location.getLatitude(), location.getLongitude()));
            moonData.setTwilightPair(computeTwilightPair(ctx, calendar, location.getLatitude(), location.getLongitude()));

            // Kept beside the parabola-scan result from moonRiseSet. It is null when the
            // Calendar's class is not exactly GregorianCalendar.
            TimeRange riseSetLibrary = libraryRiseSet(calendar, location.getLatitude(), location.getLongitude());
            moonData.setRiseSetLibrary(riseSetLibrary);

            TimeRange riseSet = moonRiseSet(calendar, location.getLatitude(), location.getLongitude());

            // Need to do this to handle dates in which moonset is before moonrise. Always want to request the
            // Moon's set time on the next day. Otherwise, we'll have a range in which setTime < riseTime.
            if (riseSet != null && riseSet.getRise() != null && riseSet.getSet() != null
                    && riseSet.getSet().before(riseSet.getRise())) {
                // The shared calendar is cloned, so the phase search below still starts from the
                // selected day. The next day's set may itself be null, and it is then stored as
                // is.
                Calendar tomorrow = (Calendar) calendar.clone();
                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                riseSet.setSet(
                    moonRiseSet(tomorrow, location.getLatitude(), location.getLongitude()).getSet()
                );
            }
            moonData.setRiseSet(riseSet);
        }

        // Compute the major phases of the Moon and append to a list.

        ArrayList<PhaseEntry> phases = new ArrayList<>();

        // Each findPhaseDate call returns the next occurrence of that phase from the selected
        // instant. The four dates can therefore fall in different lunations, and the list is in no
        // date order until sorted.
        PhaseEntry newMoon = new PhaseEntry();
        newMoon.setDate(findPhaseDate(0, calendar));
        newMoon.setPhase(PhaseEntry.MoonPhase.NEW);
        newMoon.setFraction(0);

        PhaseEntry fullMoon = new PhaseEntry();
        fullMoon.setDate(findPhaseDate(0.5, calendar));
        fullMoon.setPhase(PhaseEntry.MoonPhase.FULL);
        fullMoon.setFraction(0.5);

        PhaseEntry firstQuarter = new PhaseEntry();
        firstQuarter.setDate(findPhaseDate(0.25, calendar));
        firstQuarter.setPhase(PhaseEntry.MoonPhase.FIRST_QUARTER);
        firstQuarter.setFraction(0.25);

        PhaseEntry lastQuarter = new PhaseEntry();
        lastQuarter.setDate(findPhaseDate(0.75, calendar));
        lastQuarter.setPhase(PhaseEntry.MoonPhase.LAST_QUARTER);
        lastQuarter.setFraction(0.75);

        phases.add(firstQuarter);
        phases.add(lastQuarter);
        phases.add(newMoon);
        phases.add(fullMoon);

        // Sort phases arraylist by date
        Collections.sort(phases, new Comparator<Object>() {
            @Override
            public int compare(Object o, Object o1) {
                // Each element is cast to PhaseEntry and ordered by ascending date, so the
                // earliest upcoming phase comes first.
                return compareByDate((PhaseEntry) o, (PhaseEntry) o1);
            }

            public int compareByDate(PhaseEntry phase1, PhaseEntry phase2) {
                return phase1.getDate().compareTo(phase2.getDate());
            }
        });

        moonData.setPhases(phases);

        return moonData;
    }

    /**
     * Give the moon phase as a fraction from 0.0 to 1.0
     * @param calendar
     * @return the phase fraction
     */
    public static double lunarPhaseFraction(Calendar calendar) {
        calendar.getTimeInMillis();
        // day counts days from the fixed Julian date 2444238.5. The mean motions below are in
        // degrees per day, and normalizeDegrees reduces each angle to [0, 360).
        double day = toJulianDate(calendar) - 2444238.5;

        /* Sun */
        double sunMeanAnomaly = normalizeDegrees(278.83354 + normalizeDegrees(0.9856473803520203 * day) - 282.596403);
        // The sun's mean anomaly is passed through Kepler's equation for eccentricity 0.016718.
        // The half-angle tangent formula then turns the eccentric anomaly into a true anomaly,
        // which is added to 282.596403, the same constant subtracted from the mean anomaly above.
        double eccentricAnomaly = solveKepler(sunMeanAnomaly, 0.016718);
        double sunLongitude = normalizeDegrees(282.596403
                + toDegrees(Math.atan(Math.sqrt((1.0 + 0.016718) / (1.0 - 0.016718)) * Math.tan(eccentricAnomaly / 2.0))) * 2.0);

        /* Moon */
        double moonLongitude = normalizeDegrees(13.176396369934082 * day + 64.975464);
        double moonAnomaly = normalizeDegrees(moonLongitude - 0.11140409857034683 * day - 349.383063);
        double nodeLongitude = normalizeDegrees(151.950429 - day * 0.052953898906707764);
        // The evection and annual-equation terms correct the moon's mean anomaly and longitude.
        // Every sine here takes degrees through toRadians.
        double evection = 1.273900032043457 * Math.sin(toRadians(2.0 * (moonLongitude - sunLongitude) - moonAnomaly));
        double annualEquation = 0.1858000010251999 * Math.sin(toRadians(sunMeanAnomaly));
        double correctedAnomaly = moonAnomaly + evection - annualEquation
                - 0.3700000047683716 * Math.sin(toRadians(sunMeanAnomaly));
        double correctedLongitude = moonLongitude + evection + 6.288599967956543 * Math.sin(toRadians(correctedAnomaly))
                - annualEquation + Math.sin(toRadians(correctedAnomaly * 2.0)) * 0.21400000154972076;
        // One more term in twice the moon-sun longitude difference gives the true longitude. The
        // returned phase is the moon's lead over the sun as a fraction of a turn: 0 at new moon,
        // 0.5 at full, and a 90-degree lead gives 0.25.
        double trueLongitude = correctedLongitude
                + 0.65829998254776 * Math.sin(toRadians(2.0 * (correctedLongitude - sunLongitude)));
        double correctedNode = nodeLongitude - Math.sin(toRadians(sunMeanAnomaly)) * 0.1599999964237213;
        double moonEclipticLongitude = correctedNode + toDegrees(Math.atan2(
                Math.sin(toRadians(trueLongitude - correctedNode)) * Math.cos(toRadians(5.145396)),
                Math.cos(toRadians(trueLongitude - correctedNode))));

        /* phase 0-1 */
        return normalizeDegrees(trueLongitude - sunLongitude) / 360.0;
    }

    /**
     * Compute the approximate age of the Moon from a given phase fraction and date
     * @param phase the fraction of the phase
     * @return the approximate age of the moon in days
     */
    private static double approximatePhaseAge(double phase, Date date) {
        // d is the number of whole years from 1 February 2000 to date, one less when date falls
        // before 1 February in its year. For example, 15 March 2024 gives 24 and 10 January 2024
        // gives 23. Only year, month and day are compared.
        Calendar dateOfI = Calendar.getInstance();

        dateOfI.set(Calendar.DAY_OF_MONTH, 1);
        dateOfI.set(Calendar.MONTH,        Calendar.FEBRUARY);
        dateOfI.set(Calendar.YEAR,         2000);

        Calendar now = Calendar.getInstance();
        now.setTime(date);

        int nowOfYear = now.get(Calendar.YEAR);
        int iOfYear   = dateOfI.get(Calendar.YEAR);

        int d = nowOfYear - iOfYear;
        if (dateOfI.get(Calendar.MONTH) > now.get(Calendar.MONTH)
                || (dateOfI.get(Calendar.MONTH) == now.get(Calendar.MONTH) && dateOfI.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH))) {
            d = nowOfYear - iOfYear - 1;
        }

        // The mean synodic month in days grows by 0.000000002162 for each year in d. Multiplying
        // it by the phase fraction gives the age, so fraction 0.25 gives about 7.38 days.
        double avgAge = 29.530588853;
        avgAge += 0.000000002162 * d;

        double age = avgAge * phase;

        return age;
    }

    /**
     * get julian day from a normal year, month, day value
     */
    public static double toJulianDay(int y, int m, int d) {
        // There is no year zero, so negative years move up by one. Month m is 1-based, as the
        // Gregorian cutoff (1582*12+10)*31+15 = 588829 shows. January and February are moved into
        // the previous year with 12 added to m_.
        if (y < 0) {
            y++;
        }
        double y_ = y;
        double m_ = m + 1;
        double jul;
        if (m <= 2) {
            y_ = y_ - 1;
            m_ = m_ + 12;
        }
        jul = Math.floor(365.25 * y_) + Math.floor(30.6001 * m_) + d + 1720995.0;

        // From the cutoff on, the century correction 2 - A + floor(A/4), with A = floor(y_/100),
        // is added. y_ is overwritten with A inside the expression.
        if (((y * 12 + m) * 31 + d) >= 588829) { /* 1582 Oct 15 Gregorian */
            jul += 2 - (y_ = Math.floor(0.01 * y_)) + Math.floor(0.25 * y_);
        }
        return (jul);
    }

    /**
     * Returns a shifted copy and leaves the argument unchanged. Fractional hours become
     * milliseconds truncated toward zero, so 5.5 hours adds 19,800,000 ms.
     */
    public static Calendar addHours(Calendar calendar, double hours) {
        Calendar newCalendar = (Calendar) calendar.clone();

        newCalendar.setTimeInMillis((long) (newCalendar.getTimeInMillis() + hours * 60 * 60 * 1000));

        return newCalendar;
    }

    /**
     * Times are UTC
     * @param calendar
     * @return julian date
     */
    public static double toJulianDate(Calendar calendar) {

        // Epoch milliseconds divided by the milliseconds in a day, plus 2440587.5. For example, 0
        // ms gives 2440587.5 and noon UTC of that day gives 2440588.0.
        long milliSeconds = calendar.getTimeInMillis();

        double millisecondsPerDay = 1000 * 60 * 60 * 24;
        double julianDate = (milliSeconds / millisecondsPerDay) - 0.5 + 2440588;

        return julianDate;
    }

    /**
     * Returns days, fractional and possibly negative, since Julian date 2451545, which the sun and
     * moon position formulas below count from.
     */
    public static double toJ2000Days(Calendar date) {
        double daysPastJ2000 = toJulianDate(date) - 2451545;

        return daysPastJ2000;
    }
    // -----------------------------------------------------
    //  Ecliptic and aquatorial coords
    static final double PI = Math.PI;
    /**
     * Multiplying by rad turns degrees into radians. Every function from here through moonPosition
     * takes and returns radians.
     */
    static final double rad = Math.PI / 180;
    static final double e = 0.40909994067971484; // obliquity of the ecliptic

    /**
     * Rotates ecliptic longitude l and latitude b by the obliquity into right ascension.
     * sunPosition and moonPosition store the result as their right ascension.
     */
    public static double azimuthAngle(double l, double b) {
        return Math.atan2(Math.sin(l) * Math.cos(e) - Math.tan(b) * Math.sin(e), Math.cos(l));
    }

    /**
     * The same rotation gives declination. With b = 0 it is the sun's declination for ecliptic
     * longitude l.
     */
    public static double altitudeAngle(double l, double b) {
        return Math.asin(Math.sin(b) * Math.cos(e) + Math.cos(b) * Math.sin(e) * Math.sin(l));
    }

    /**
     * Sidereal angle in radians at d days past J2000, minus the west longitude lw. Subtracting a
     * right ascension from it gives the local hour angle.
     */
    public static double localSiderealTime(double d, double lw) {
        return rad * (280.16 + 360.9856235 * d) - lw;
    }

    /**
     * Altitude above the horizon from hour angle H, latitude phi and declination dec, all in
     * radians.
     */
    public static double elevationAngle(double H, double phi, double dec) {
        return Math.asin(Math.sin(phi) * Math.sin(dec) + Math.cos(phi) * Math.cos(dec) * Math.cos(H));
    }

    /**
     * Azimuth for the same inputs, measured from south with west positive, as the atan2 argument
     * order gives 0 on the meridian and positive values for positive H.
     */
    public static double azimuthOf(double H, double phi, double dec) {
        return Math.atan2(Math.sin(H), Math.cos(H) * Math.sin(phi) - Math.tan(dec) * Math.cos(phi));
    }

    /**
     * Get the position of the moon at a given time and position
     * @param calendar
     * @param latitude degrees
     * @param longitude degrees
     * @return The moon's position in the sky
     */
    public static HorizontalCoords horizontalPosition(Calendar calendar, double latitude, double longitude) {
        // lw is the negated longitude in radians, so callers pass the usual east-positive
        // longitude in degrees.
        double phi = latitude * rad;
        double lw = rad * -longitude;

        double d = toJ2000Days(calendar);
        EclipticCoords moonEquatorial = moonPosition(d);
        double localHourAngle = localSiderealTime(d, lw) - moonEquatorial.getRightAscension();
        // This is the geometric altitude. A refraction term in radians is then added to it, so the
        // altitude stored below is the corrected one.
        double altitude = elevationAngle(localHourAngle, phi, moonEquatorial.getDeclination());
        // refraction correction
        double refractionAltitude = Math.max(altitude, 0);
        double correctedAltitude = 0.000296705972839036 / Math.tan(0.1790707812546182 * rad / (0.0890117918517108 + refractionAltitude) + refractionAltitude) + altitude;
        HorizontalCoords position = new HorizontalCoords();
        position.setAzimuth(azimuthOf(localHourAngle, phi, moonEquatorial.getDeclination()));
        position.setAltitude(correctedAltitude);
        // Azimuth and altitude are radians, and distance is km from moonPosition.
        position.setDistance(moonEquatorial.getDistance());
        return position;
    }

    /**
     * Returns true if the value is neither the -9999 placeholder nor zero
     * @param value the double to be checked
     * @return True if the value has been set
     */
    public static boolean isValidValue(double value) {
        // Both -9999 and 0 count as unset, so an event found at an offset of exactly 0 hours is
        // treated as not found.
        return (value != -9999 && value != 0);
    }

    public static TimeRange moonRiseSet(Calendar calendar, double latitude, double longitude) {
        // Works on a copy set to 00:00:00.000 in the Calendar's own time zone, so the 24-hour scan
        // covers that local day.
        Calendar utc = (Calendar) calendar.clone();
        utc.set(Calendar.HOUR_OF_DAY, 0);
        utc.set(Calendar.MINUTE, 0);
        utc.set(Calendar.SECOND, 0);
        utc.set(Calendar.MILLISECOND, 0);

        // -9999 marks rise and set as not yet found; see isValidValue.
        double rise = -9999D, set3 = -9999D;
        double y1, ye, x, xe, y, root1 = 0, root2 = 0;

        // Holds the vertex altitude of the most recently fitted parabola. After a scan with no
        // crossing, its sign decides whether the moon stayed up or down.
        double maxYValue = 0;

        /* Altitude of centre of the Moon less refraction correction */
        ye = horizontalPosition(utc, latitude, longitude).getAltitude() -
                0.0023212879051524586;
        // Fit a parabola through the altitudes of three consecutive hours and look for its roots
        for (int i = 1; i <= 24; i += 2) {
            // Each pass uses altitudes at hours i-1 (ye), i (y) and i+1 (y1), with x counted from
            // i. Stepping by 2 from 1 to 23 gives twelve windows covering hours 0 to 24.
            x = i;
            y = horizontalPosition(addHours(utc, i), latitude, longitude).getAltitude() -
                    0.0023212879051524586;
            y1 = horizontalPosition(addHours(utc, i + 1), latitude, longitude).getAltitude() -
                    0.0023212879051524586;
            int nz = 0;

            // Fits a*t*t + b*t + c through (-1, ye), (0, y) and (1, y1). xe is the vertex and
            // maxYValue the altitude there, which is a maximum when a is negative.
            double a = (ye + y1) / 2. - y;
            double b = (y1 - ye) / 2.;
            xe = -b / (2 * a);
            double c = y;
            maxYValue = xe * (a * xe + b) + c;
            double discriminant = b * b - 4 * a * c;
            if (discriminant >= 0.) {
                discriminant = Math.sqrt(discriminant);
                // Dividing by abs(a) keeps root1 <= root2. Only roots within one hour of i, with
                // abs at most 1, are counted in nz.
                root1 = xe - discriminant / (Math.abs(a) * 2);
                root2 = xe + discriminant / (Math.abs(a) * 2);
                if (Math.abs(root1) <= 1.0) {
                    nz++;
                }
                if (Math.abs(root2) <= 1.0) {
                    nz++;
                }
                // If the lower root lies before the window, the single in-window crossing is
                // root2, so it replaces root1 for the one-crossing case.
                if (root1 < -1.0) {
                    root1 = root2;
                }
            }
            // With one crossing, starting below the horizon makes it a rise, otherwise a set. For
            // example, ye = -0.01 with root1 = 0.4 at i = 5 gives a rise 5.4 hours after midnight.
            if (nz == 1) {
                if (ye < 0.0) {
                    rise = x + root1;
                }
                else {
                    set3 = x + root1;
                }
            }
            // With two crossings, a negative vertex value means the curve dips below the horizon
            // between them. Set then comes first at root1 and rise at root2; otherwise rise
            // precedes set.
            if (nz == 2) {
                if (maxYValue < 0) {
                    rise = x + root2;
                    set3 = x + root1;
                }
                else {
                    rise = x + root1;
                    set3 = x + root2;
                }
            }
            // Stops once both are found, so a later window cannot overwrite them.
            if (isValidValue(rise) && isValidValue(set3)) {
                break;
            }
            // The window's last sample becomes the next window's first, so each hour is sampled
            // once.
            ye = y1;
        }
        // Both default to midnight, so a day with only one event pairs it with midnight of that
        // day for the missing end.
        Calendar riseCal = (Calendar) utc.clone();
        Calendar setCal = (Calendar) utc.clone();

        if (isValidValue(rise)) {
            riseCal = addHours(utc, rise);
        }

        if (isValidValue(set3)) {
            setCal = addHours(utc, set3);
        }

        TimeRange range;
        // With no crossing at all, a positive final vertex value gives rise at midnight and a null
        // set. Otherwise rise is null and set is midnight.
        if (isValidValue(rise) || isValidValue(set3)) {
            range = new TimeRange(riseCal.getTime(), setCal.getTime());
        }
        else {
            range = maxYValue > 0.0 ? new TimeRange(riseCal.getTime(), null) :
                    new TimeRange(null, setCal.getTime());
        }

        return range;
    }

    private static TimeRange computeTwilight(Context ctx, Calendar calendar, double latitude, double longitude) {
        /**
         * Twilight calculation
         */
        double l = -longitude * rad;

        double J2000Days = toJ2000Days(calendar);
        // n is the whole day count since J2000 nearest to local solar noon at this longitude. os,
        // M and C then describe the sun at that noon, and D is its declination.
        double n = nearestCycle(J2000Days, l);
        double os = julianCycle(0, l, n);
        double M = meanAnomaly(os);
        double C = eclipticLongitude(M);
        double D = altitudeAngle(C, 0);

        // Jt is the Julian date of solar transit, including the equation-of-time terms from
        // solarTransit.
        double Jt = solarTransit(os, M, C);

        double phi = rad * latitude;

        // Sun 6 degrees above the horizon
        double Dt = twilightTime(0.10471975511965978, l, phi, D, n, M, C);
        // Mirroring the afternoon crossing Dt about Jt gives the morning time at the same
        // altitude. For example, transit at 12:00 and a crossing at 16:30 give a start of 07:30.
        double unixSeconds = toUnixSeconds(Jt - (Dt - Jt));
        Date startDate = new Date((long) (unixSeconds * 1000));

        unixSeconds = toUnixSeconds(Dt);
        Date endDate = new Date((long) (unixSeconds * 1000));

        return new TimeRange(startDate, endDate);
    }

    private static TwilightPair computeTwilightPair(Context ctx, Calendar calendar, double latitude, double longitude) {
        /**
         * Twilight calculation
         */
        double l = -longitude * rad;
        // The solar setup is the same as in computeTwilight, with phi as latitude in radians.
        double phi = latitude * rad;

        double J2000Days = toJ2000Days(calendar);
        double n = nearestCycle(J2000Days, l);
        double os = julianCycle(0, l, n);
        double M = meanAnomaly(os);
        double C = eclipticLongitude(M);
        double D = altitudeAngle(C, 0);

        double Jt = solarTransit(os, M, C);

        // Sun 4 and 6 degrees below the horizon in the evening
        double H1 = twilightTime(-0.06981317007977318, l, phi, D, n, M, C);
        // H1 and H2 are afternoon Julian dates. The shallower angle is reached first, so the
        // evening range runs forward from H1 to H2.
        double H2 = twilightTime(-0.10471975511965978, l, phi, D, n, M, C);

        double UnixTimePM = toUnixSeconds(H1);
        Date PMStartDate = new Date((long) (UnixTimePM * 1000));

        UnixTimePM = toUnixSeconds(H2);
        Date PMEndDate = new Date((long) (UnixTimePM * 1000));

        TimeRange evening = new TimeRange(PMStartDate, PMEndDate);

        // The morning times mirror the evening times around the solar transit
        double UnixTimeAM = toUnixSeconds(Jt - (H2 - Jt));
        // The morning start mirrors H2 and the end mirrors H1, so the morning range also runs
        // forward in time. For example, H1 at 18:40 and H2 at 19:00 with transit at 12:10 give
        // 05:20 to 05:40.
        Date AMStartDate = new Date((long) (UnixTimeAM * 1000));

        UnixTimeAM = toUnixSeconds(Jt - (H1 - Jt));
        Date AMEndDate = new Date((long) (UnixTimeAM * 1000));

        TimeRange morning = new TimeRange(AMStartDate, AMEndDate);
        TwilightPair result = new TwilightPair();
        result.setMorning(morning);
        result.setEvening(evening);
        return result;
    }

    private static double twilightTime(double h, double lw, double phi, double dec, double n, double M, double C) {
        // hourAngle returns acos in [0, pi], so the result is always the afternoon crossing. When
        // the sun never reaches altitude h, the acos argument leaves [-1, 1] and the result is
        // NaN.
        return solarTransit(julianCycle(hourAngle(h, phi, dec), lw, n), M, C);
    }

    private static double toUnixSeconds(double ts) {
        double newdate;
        long out;
        // Converts a Julian date to epoch milliseconds, truncates it to a long, then to whole
        // seconds. For example, 2440588.0 gives 43200. A NaN input casts to 0, the epoch.
        newdate = 0.5 + ts - 2440588;
        newdate = newdate * 1000 * 60 * 60 * 24;
        out = (long) newdate;
        java.util.Date date = new Date(out);

        return (date.getTime() / 1000);
    }

    private static double hourAngle(double h, double phi, double decl) {
        // This is the altitude formula solved for the cosine of the hour angle at altitude h,
        // latitude phi and declination decl.
        double cosH = (Math.sin(h) - Math.sin(phi) * Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl));
        return Math.acos(cosH);
    }

    private static double solarTransit(double os, double M, double C) {
        // Adding 2451545 turns the day count back into a Julian date. The two sine terms are the
        // equation-of-time correction from anomaly and ecliptic longitude.
        return 2451545 + os + 0.0053 * Math.sin(M)
                - 0.0069 * Math.sin(2 * C);
    }

    private static double meanAnomaly(double d) {
        // The sun's mean anomaly in radians at d days past J2000, not reduced to one turn.
        return ((rad * (357.5291 + 0.98560028 * d)));
    }

    private static double eclipticLongitude(double M) {
        return rad * (1.9148 * Math.sin(M) + 0.02 * Math.sin(2 * M) +
                0.0003 * Math.sin(3 * M)) // equation of center
                + M
                + 1.796593062783907 // perihelion of the Earth
                + Math.PI;
    }

    private static double julianCycle(double h, double lw, double n) {
        // Days past J2000 of the sun's transit shifted by hour angle h, for cycle n and west
        // longitude lw in radians. With h = 0 it gives the approximate transit.
        return 0.0009 + (h + lw) / (2 * Math.PI) + n;
    }

    private static int nearestCycle(double J2000Days, double l) {
        // Rounds to the nearest whole day count, so that julianCycle(0, l, n) lands near the
        // current solar noon. For example, 8766.3 days with l = 0 gives 8766.
        return (int) Math.round(J2000Days - 0.0009 - (l / (2 * Math.PI)));
    }

    private static PhaseEntry.MoonPhase getPhaseType(double age) {
        // take the age in days and turn it into an angle
        double angle = 360.0 * (age / 29.530588853);

        for (int i = 1; i < 8; i++) {
            // Sector i spans 45 degrees starting at 22.5 + 45*(i-1). For example, an angle of 100
            // falls in i = 2 (67.5 to 112.5), which is FIRST_QUARTER. Bounds are inclusive, so an
            // exact boundary goes to the lower sector.
            double half = ((i - 1) * 45) + 22.5;
            double lower = half;
            double upper = lower + 45.0;
            if (angle >= lower && angle <= upper) {
                switch (i){
                    case 0:
                        return PhaseEntry.MoonPhase.NEW;
                    case 1:
                        return PhaseEntry.MoonPhase.WAXING_CRESCENT;
                    case 2:
                        return PhaseEntry.MoonPhase.FIRST_QUARTER;
                    case 3:
                        return PhaseEntry.MoonPhase.WAXING_GIBBOUS;
                    case 4:
                        return PhaseEntry.MoonPhase.FULL;
                    case 5:
                        return PhaseEntry.MoonPhase.WANING_GIBBOUS;
                    case 6:
                        return PhaseEntry.MoonPhase.LAST_QUARTER;
                    case 7:
                        return PhaseEntry.MoonPhase.WANING_CRESCENT;
                }
            }
        }

        // Angles below 22.5 or above 337.5 match no sector and land here.
        return PhaseEntry.MoonPhase.NEW;
    }

    /**
     * Get the fraction of the moon's visible surface that's illuminated
     * @param date Date in UTC
     */
    private static double illuminatedFraction(Date date) {

        Calendar utc = Calendar.getInstance();
        utc.setTime(date);

        // Sun and moon use the same J2000 day count. The sun's distance is a fixed mean value in
        // km.
        double d = toJ2000Days(utc);

        EclipticCoords sun = sunPosition(d);
        EclipticCoords moon = moonPosition(d);
        // distance to the moon in km
        double moonDistance = moon.getDistance();
        // distance to the sun in km
        double sunDistance = 149598000;

        double sunM = Math.sin(sun.getDeclination()) * Math.sin(moon.getDeclination());
        double sunN = Math.cos(sun.getDeclination()) * Math.cos(moon.getDeclination());
        double sunO = Math.cos(sun.getRightAscension() - moon.getRightAscension());

        // Elongation is the angle between sun and moon seen from Earth, found from their right
        // ascensions and declinations by the spherical law of cosines.
        double elongationRad = Math.acos(sunM + sunN * sunO);

        // Phase angle
        double phaseAngle = Math.atan2(sunDistance * Math.sin(elongationRad), moonDistance - sunDistance * Math.cos(elongationRad));

        // A phase angle of 0 gives 1 and pi gives 0. At elongation 180 degrees, atan2(0,
        // moonDistance + sunDistance) is 0. At elongation 0, atan2(0, moonDistance - sunDistance)
        // is pi because the moon is nearer.
        double fi = (1 + Math.cos(phaseAngle)) / 2;

        return fi;
    }

    /**
     * @param d days past J2000
     * @return the Sun's right ascension and declination
     */
    private static EclipticCoords sunPosition(double d) {
        // Ecliptic latitude is taken as 0 and distance is left unset.
        double M = meanAnomaly(d);
        double C = eclipticLongitude(M);

        EclipticCoords sun = new EclipticCoords();
        sun.setDeclination(altitudeAngle(C, 0));
        sun.setRightAscension(azimuthAngle(C, 0));

        return sun;
    }

    /**
     * @param d days past J2000
     * @return the Moon's right ascension, declination and distance in km
     */
    private static EclipticCoords moonPosition(double d) {
        // Mean anomaly, longitude with one periodic term, and latitude are all in radians.
        // Distance swings between 364096 and 405906 km with the anomaly.
        double M = rad * (134.963 + 13.064993 * d);   // Moon mean anomaly
        double L = rad * (218.316 + 13.176396 * d) + 0.10976375665792339 * Math.sin(M);   // Moon longitude
        double eclipticLatitude = Math.sin(rad * (93.272 + 13.22935 * d)) * 0.08950048404226922;   // Moon latitude
        double r = 385001 - 20905 * Math.cos(M);              // Distance to the moon in km

        EclipticCoords moonEquatorial = new EclipticCoords();
        moonEquatorial.setRightAscension(azimuthAngle(L, eclipticLatitude));
        moonEquatorial.setDeclination(altitudeAngle(L, eclipticLatitude));
        moonEquatorial.setDistance(r);

        return moonEquatorial;
    }

    /**
     * Library rise set calculations
     * @param calendar Date
     * @param latitude
     * @param longitude
     * @return TimeRange
     */
    private static TimeRange libraryRiseSet(Calendar calendar, double latitude, double longitude) {
        TimeRange result = null;

        // Only an exact GregorianCalendar is passed on; a subclass or any other Calendar type
        // leaves the result null.
        if (calendar.getClass() == GregorianCalendar.class) {
            GregorianCalendar riseSetTimes[] = RiseSetCalc.calculate((GregorianCalendar) calendar, latitude, longitude,
                    DeltaT.deltaT((GregorianCalendar) calendar));

            // Index 0 is read as rise and index 2 as set, and either may be null. An array shorter
            // than three entries also leaves the result null.
            if (riseSetTimes.length >= 3) {
                Date rise = null;
                Date set = null;

                if (riseSetTimes[0] != null) {
                    rise = riseSetTimes[0].getTime();
                }

                if (riseSetTimes[2] != null) {
                    set = riseSetTimes[2].getTime();
                }

                result = new TimeRange(rise, set);
            }
        }

        return result;
    }

    /**
     * Find when the next major moon phase will occur in the future.
     * @param timeFraction The phase in a fraction from 0 to 1.
     * @param calendar
     * @return Date of next moon phase
     */
    private static Date findPhaseDate(double timeFraction, Calendar calendar) {
        // jDate is the Julian date of the selected instant. The search starts 45 days (3888000
        // seconds) earlier.
        double jDate = toJulianDate(calendar);
        // start 45 days before the given date
        double startSeconds = calendar.getTimeInMillis() / 1000 - 3888000L;

        Calendar start = Calendar.getInstance();
        start.setTimeInMillis((long) (startSeconds * 1000));

        // k is a floored lunation index counted from 1900 at 12.3685 lunations per year. The loop
        // steps it one mean new moon at a time.
        double k = Math.floor((start.get(Calendar.YEAR) + ((start.get(Calendar.MONTH) - 1) * (1 / 12)) - 1900) * 12.3685);
        double tNext = meanPhaseJd(jDate - 45, k);
        double tPrev = tNext;

        // The loop runs until lunation k brackets jDate. It relies on k starting at a new moon at
        // or before jDate.
        while (true) {
            tNext += 29.53058868;
            double kNext = k + 1;
            double tNow = meanPhaseJd(tNext, kNext);

            // Within 0.75 day of the target, the mean time is replaced by the true new moon, so
            // the bracket test uses the corrected instant.
            if (Math.abs(tNow - jDate) < 0.75) {
                tNow = truePhaseJd(kNext, 0.0);
            }

            // The requested phase is first taken in lunation k. If that moment precedes the
            // selected instant, lunation k+1 is used instead, so a phase already past is replaced
            // by the next one. Julian date minus 2440587.5, times 86400000, gives epoch
            // milliseconds.
            if ((tPrev <= jDate) && (tNow > jDate)) {
                double jdt = truePhaseJd(k, timeFraction);
                Date date = new Date((long) ((jdt - 2440587.5) * 86400 * 1000));

                if (date.before(calendar.getTime())) {
                    jdt = truePhaseJd(kNext, timeFraction);
                    date = new Date((long) ((jdt - 2440587.5) * 86400 * 1000));
                }

                return date;
            }

            k = kNext;
            tPrev = tNow;
        }
    }

    /**
     * Calculate time of the mean new Moon for a given base date.  This argument K to this function
     * is the precomputed synodic month index, given by:
     * <br/>K = (year-1900) 12.3685 where year is expressed as a year and
     * fraction of a year.
     * @param baseDate The date to begin the calculation from (Julian date)
     * @param k
     * @return The Julian date of the mean new Moon
     */
    private static double meanPhaseJd(double baseDate, double k) {
        double i, t2, t;

        // t is Julian centuries since Julian date 2415020. The mean new moon advances 29.53058868
        // days per lunation k, plus small t-squared, t-cubed and periodic terms.
        t = (baseDate - 2415020) / 36525;
        t2 = t * t;

        i = 2415020.75933 + // Mean new Moon Day
        29.53058868 * k + // Days in synodic month
        0.0001178 * t2 - // square of T
        t2 * t * 0.000000155; // cube of T

        i += 0.00033 *               // correction term
                Math.sin((t * 132.87 + 166.56 - t2 * 0.009173) * 0.0174533);

        return i;
    }

    private static double truePhaseJd(double k, double phase) {
        double jd, m, ap, f;
        double t, t2, t3;

        boolean done = false;

        // Adding the phase fraction to k makes k + 0.5 the full moon of lunation k. t is derived
        // from that index rather than from a date.
        k += phase;
        t = k / 1236.85; // Time in Julian cent.
        t2 = t * t;
        t3 = t2 * t;

        jd = 2415020.75933 + 29.53058868 * k +
                0.0001178 * t2 -
                0.000000155 * t3 +
                0.00033 * Math.sin(0.0174533 * (166.56 +
                        132.87 * t - 0.009173 * t2));

        m = 359.2242 + // Sun's mean anomaly
        29.10535608 * k -
                0.0000333 * t2 -
                0.00000347 * t3;

        ap = 306.0253 + // Moon's mean anomaly
        385.81691806 * k +
                0.0107306 * t2 +
                0.00001236 * t3;

        f = 21.2964 + // Moon's argument of latitude
        390.67050646 * k -
                0.0016528 * t2 -
                0.00000239 * t3;

        // Only phases within 0.01 of 0, 0.25, 0.5 or 0.75 get corrections. Any other phase leaves
        // done false and returns 0.
        if (phase < 0.01 ||
                Math.abs(phase - 0.5) < 0.01)
        {
            // Corrections for New and Full Moon.
            jd += (0.1734 - 0.000393 * t) * Math.sin(0.0174533 * m) +
                    0.0021 * Math.sin(0.0174533 * (2 * m)) -
                    0.4068 * Math.sin(0.0174533 * ap) +
                    0.0161 * Math.sin(0.0174533 * (2 * ap)) -
                    0.0004 * Math.sin(0.0174533 * (3 * ap)) +
                    0.0104 * Math.sin(0.0174533 * (2 * f)) -
                    0.0051 * Math.sin(0.0174533 * (m + ap)) -
                    0.0074 * Math.sin(0.0174533 * (m - ap)) +
                    0.0004 * Math.sin(0.0174533 * (2 * f + m)) -
                    0.0004 * Math.sin(0.0174533 * (2 * f - m)) -
                    0.0006 * Math.sin(0.0174533 * (2 * f + ap)) +
                    0.0010 * Math.sin(0.0174533 * (2 * f - ap)) +
                    0.0005 * Math.sin(0.0174533 * (2 * ap + m));
            done = true;
        }

        else if (Math.abs(phase-0.25) < 0.01 ||
                Math.abs(phase-0.75) < 0.01)
        {
            // First and last quarter share this series. The extra term added next has opposite
            // signs for the two.
            jd += (0.1721 - 0.0004 * t) * Math.sin(0.0174533 * m) +
                    0.0021 * Math.sin(0.0174533 * (2 * m)) -
                    0.6280 * Math.sin(0.0174533 * ap) +
                    0.0089 * Math.sin(0.0174533 * (2 * ap)) -
                    0.0004 * Math.sin(0.0174533 * (3 * ap)) +
                    0.0079 * Math.sin(0.0174533 * (2 * f)) -
                    0.0119 * Math.sin(0.0174533 * (m + ap)) -
                    0.0047 * Math.sin(0.0174533 * (m - ap)) +
                    0.0003 * Math.sin(0.0174533 * (2 * f + m)) -
                    0.0004 * Math.sin(0.0174533 * (2 * f - m)) -
                    0.0006 * Math.sin(0.0174533 * (2 * f + ap)) +
                    0.0021 * Math.sin(0.0174533 * (2 * f - ap)) +
                    0.0003 * Math.sin(0.0174533 * (2 * ap + m)) +
                    0.0004 * Math.sin(0.0174533 * (m - 2 * ap)) -
                    0.0003 * Math.sin(0.0174533 * (2 * m + ap));
            // extra terms for quarter phases
            jd += phase < 0.5 ? (0.0028 - 0.0004 * Math.cos(0.0174533 * m) + 0.0003 * Math.cos(0.0174533 * ap)) :
                    (-0.0028 + 0.0004 * Math.cos(0.0174533 * m) - 0.0003 * Math.cos(0.0174533 * ap));
            done = true;
        }

        return(done ? jd : 0);
    }

    private static double normalizeDegrees(double degrees) {
        // Maps any angle into [0, 360) using floor, so negatives wrap upward: -30 gives 330 and
        // 725 gives 5.
        degrees = degrees - 360 * (Math.floor(degrees / 360));
        return degrees;
    }

    private static double solveKepler(double m, double e) {
        // solve Kepler's equation E - e * sin(E) = M with Newton's method
        double M = toRadians(m);
        // The first delta equals -e*sin(M), giving an initial Newton step from M. Iteration
        // repeats until the residual of E - e*sin(E) - M is within about 1e-6, and E is returned
        // in radians.
        double delta = M - Math.sin(M) * e - M;
        double E = M - delta / (1 - Math.cos(M) * e);

        while (Math.abs(delta) > 0.000001f) {
            delta = E - Math.sin(E) * e - M;
            E -= delta / (1 - Math.cos(E) * e);
        }

        return E;
    }

    private static double toRadians(double degrees) {
        return degrees * (Math.PI / 180.0);
    }

    private static double toDegrees(double radians) {
        return radians * (180.0 / Math.PI);
    }
}
