/*
 * Holds the result that LunarCalculator.getMoonPhaseInfo assembles: age, phase type, illumination
 * and sorted phase dates, plus distance, altitude and several rise/set results when a location was
 * given.
 */
package lunar;

import java.util.ArrayList;

public class MoonPhaseInfo {

    /**
     * Days into the current synodic cycle, from calculateMoonAge.
     */
    private double age;
    private double distance;
    private double altitude;
    /**
     * Lit fraction of the disc, from 0 to 1.
     */
    private double illumination;
    /**
     * The four phase dates, sorted ascending by date.
     */
    private ArrayList<MoonPhase> phases;
    private MoonPhase.PhaseType phase;
    /**
     * Pair of windows from calculateTwilightRanges, mirrored about the transit.
     */
    private DualRangeTimes twilight;
    /**
     * From findRiseSetTimes; its set time may come from the following day.
     */
    private RiseSetTimes riseSet;
    private RiseSetTimes moonRiseSet;
    private RiseSetTimes moonTimes;

    public double getAge() {
        return age;
    }
    public double getDistance() {
        return distance;
    }
    public MoonPhase.PhaseType getPhase() {
        return phase;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setTwilight(DualRangeTimes twilight) {
        this.twilight = twilight;
    }

    public void setPhases(ArrayList<MoonPhase> phases) {
        this.phases = phases;
    }

    public void setMoonRiseSet(RiseSetTimes moonRiseSet) { this.moonRiseSet = moonRiseSet; }

    public void setAge(double age) { this.age = age; }

    public void setDistance(double distance) { this.distance = distance; }

    public void setRiseSet(RiseSetTimes riseSet) {
        this.riseSet = riseSet;
    }

    public void setPhase(MoonPhase.PhaseType phase) {
        this.phase = phase;
    }

    public void setMoonTimes(RiseSetTimes moonTimes) {
        this.moonTimes = moonTimes;
    }

    public void setIllumination(double illumination) {
        this.illumination = illumination;
    }
}
