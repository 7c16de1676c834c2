/*
 * Lists movement activities, each with a fixed int code from 0 to 5 exposed through getValue.
 */
package unnamed;

import org.apache.thrift.TEnum;

public enum ActivityType2 implements TEnum {

    NO_ACTIVITY(0), STATIONARY(1), WALKING(2), RUNNING(3), IN_VEHICLE(4), ON_BICYCLE(5);

    private final int value;

    ActivityType2(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Maps a code back to its constant with an explicit switch, so codes do not depend on
     * declaration order; any value outside 0 to 5, for example 6 or -1, gives null rather than an
     * exception, so callers must check the result.
     */
    public static ActivityType2 fromValue(int value) {
        ActivityType2 result = null;
        switch (value) {
            case 0:
                result = ActivityType2.NO_ACTIVITY;
            break;
            case 1:
                result = ActivityType2.STATIONARY;
                break;
            case 2:
                result = ActivityType2.WALKING;
                break;
            case 3:
                result = ActivityType2.RUNNING;
                break;
            case 4:
                result = ActivityType2.IN_VEHICLE;
                break;
            case 5:
                result = ActivityType2.ON_BICYCLE;
                break;
        }

        return result;
    }

}
