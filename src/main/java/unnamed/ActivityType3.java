/*
 * Maps activity kinds to the integers 0 to 5. findByValue is the reverse lookup and returns null
 * for anything outside that range, for example 6 or -1.
 */
package unnamed;

public enum ActivityType3 {
    NO_ACTIVITY(0),
    STATIONARY(1),
    WALKING(2),
    RUNNING(3),
    IN_VEHICLE(4),
    ON_BICYCLE(5);

    /**
     * Assigned only by the constructor, so each constant keeps its number.
     */
    private int value;

    private ActivityType3(int value) {
        this.value = value;
    }

    public static ActivityType3 findByValue(int value) {
        switch (value) {
            case 0:
                return NO_ACTIVITY;
            case 1:
                return STATIONARY;
            case 2:
                return WALKING;
            case 3:
                return RUNNING;
            case 4:
                return IN_VEHICLE;
            case 5:
                return ON_BICYCLE;
            default:
                return null;
        }
    }

    public int getValue() {
        return this.value;
    }
}
