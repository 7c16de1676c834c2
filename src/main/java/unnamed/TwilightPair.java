/*
 * Mutable holder for the morning and evening twilight ranges built by computeTwilightPair. Both
 * are null until set.
 */
package unnamed;

public class TwilightPair {
    private TimeRange morning;
    private TimeRange evening;

    public TimeRange getMorning() {
        return morning;
    }

    public void setMorning(TimeRange morning) {
        this.morning = morning;
    }

    public TimeRange getEvening() {
        return evening;
    }

    public void setEvening(TimeRange evening) {
        this.evening = evening;
    }
}
