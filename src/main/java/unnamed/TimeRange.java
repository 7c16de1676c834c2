/*
 * Mutable pair of Dates, either of which may be null. Twilight code reuses it for start and end
 * times.
 */
package unnamed;

import java.util.Date;

public class TimeRange {
    private Date rise;
    private Date set;

    public TimeRange(Date riseTime, Date setTime) {
        rise = riseTime;
        set = setTime;
    }

    public Date getRise() {
        return rise;
    }

    public void setRise(Date rise) {
        this.rise = rise;
    }

    public Date getSet() {
        return set;
    }

    public void setSet(Date set) {
        this.set = set;
    }
}
