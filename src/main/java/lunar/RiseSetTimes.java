/*
 * Pairs a rise Date and a set Date, either of which may be null; the set can be replaced later, as
 * getMoonPhaseInfo does.
 */
package lunar;

import java.util.Date;

public class RiseSetTimes {

    public RiseSetTimes(Date rise, Date set) {
        this.rise = rise;
        this.set = set;
    }

    private Date rise;
    private Date set;

    public Date getRiseTime() {
        return rise;
    }

    public Date getSetTime() {
        return set;
    }

    public void setSetTime(Date set) {
        this.set = set;
    }
}
