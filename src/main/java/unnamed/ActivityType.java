/*
 * Enumerates motion activities, each holding a fixed integer that getValue exposes and fromValue
 * maps back.
 */
package unnamed;

public enum ActivityType implements IntValue {
    NO_ACTIVITY(0),
    STATIONARY(1),
    WALKING(2),
    RUNNING(3),
    IN_VEHICLE(4),
    ON_BICYCLE(5);

    private final int value;

    ActivityType(int value) {
        this.value = value;
    }

    /**
     * Maps 0 through 5 back to their constants; any other integer, such as -1 or 6, returns null,
     * so callers must check the result.
     */
    public static ActivityType fromValue(int value) {
        switch (value) {
            case 0:
                return ActivityType.NO_ACTIVITY;
            case 1:
                return ActivityType.STATIONARY;
            case 2:
                return ActivityType.WALKING;
            case 3:
                return ActivityType.RUNNING;
            case 4:
                return ActivityType.IN_VEHICLE;
            case 5:
                return ActivityType.ON_BICYCLE;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
