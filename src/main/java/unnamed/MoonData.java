/*
 * Mutable result holder that computeMoonData fills field by field and returns, with no checks of
 * its own. Units follow the producers: illumination is a 0 to 1 fraction, distance is km, altitude
 * is radians with refraction, and age is days. phases holds the next four major phases sorted by
 * date. Location-dependent fields stay 0 or null without a location.
 */
package unnamed;

import java.util.ArrayList;

public class MoonData {
    private PhaseEntry.MoonPhase phase;
    private double illumination;
    /**
     * Filled by the RiseSetCalc path. It is null when the Calendar is not exactly a
     * GregorianCalendar.
     */
    private TimeRange riseSetLibrary;
    /**
     * Filled by the parabola scan. Either end may be null.
     */
    private TimeRange riseSet;
    private double distance;
    private double age;
    private double altitude;
    private ArrayList<PhaseEntry> phases;
    private TimeRange twilight;
    private TwilightPair twilightPair;

    public PhaseEntry.MoonPhase getPhase() {
        return phase;
    }

    public void setPhase(PhaseEntry.MoonPhase phase) {
        this.phase = phase;
    }

    public double getIllumination() {
        return illumination;
    }

    public void setIllumination(double illumination) {
        this.illumination = illumination;
    }

    public TimeRange getRiseSetLibrary() {
        return riseSetLibrary;
    }

    public void setRiseSetLibrary(TimeRange riseSetLibrary) {
        this.riseSetLibrary = riseSetLibrary;
    }

    public TimeRange getRiseSet() {
        return riseSet;
    }

    public void setRiseSet(TimeRange riseSet) {
        this.riseSet = riseSet;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getAge() {
        return age;
    }

    public void setAge(double age) {
        this.age = age;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public ArrayList<PhaseEntry> getPhases() {
        return phases;
    }

    public void setPhases(ArrayList<PhaseEntry> phases) {
        this.phases = phases;
    }

    public TimeRange getTwilight() {
        return twilight;
    }

    public void setTwilight(TimeRange twilight) {
        this.twilight = twilight;
    }

    public TwilightPair getTwilightPair() {
        return twilightPair;
    }

    public void setTwilightPair(TwilightPair twilightPair) {
        this.twilightPair = twilightPair;
    }
}
