/*
 * Holds two rise/set windows: the direct one after transit and its mirror image before transit.
 */
package lunar;

public class DualRangeTimes {
    private RiseSetTimes directRange;
    private RiseSetTimes reflectedRange;

    public void setDirectRange(RiseSetTimes directRange) {
        this.directRange = directRange;
    }

    public void setReflectedRange(RiseSetTimes reflectedRange) {
        this.reflectedRange = reflectedRange;
    }
}
