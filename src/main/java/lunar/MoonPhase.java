package lunar;

import java.util.Date;

/**
 * One principal moon phase: its date, its type and its place in the cycle (0 new, 0.25 first
 * quarter, 0.5 full, 0.75 last quarter).
 */
public class MoonPhase {

    public enum PhaseType {
        NEW, WAXING_CRESCENT, FIRST_QUARTER, WAXING_GIBBOUS, FULL, WANING_GIBBOUS, LAST_QUARTER, WANING_CRESCENT
    }

    private Date date;
    private PhaseType phaseType;
    private double cycleFraction;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setPhaseType(PhaseType phaseType) {
        this.phaseType = phaseType;
    }

    public void setCycleFraction(double cycleFraction) {
        this.cycleFraction = cycleFraction;
    }
}
