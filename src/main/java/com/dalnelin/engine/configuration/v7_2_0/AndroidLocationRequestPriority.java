/*
 * Maps integer codes 1 to 4 to location request priorities and back through getValue.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import org.apache.thrift.TEnum;

public enum AndroidLocationRequestPriority implements TEnum {
    PRIORITY_HIGH_ACCURACY(1),
    PRIORITY_BALANCED_POWER_ACCURACY(2),
    PRIORITY_LOW_POWER(3),
    PRIORITY_NO_POWER(4);
    
    private final int value;

    private AndroidLocationRequestPriority(int value) {
        this.value = value;
    }

    /**
     * Any other code, such as 0 or 5, gives null rather than an exception, so callers must check
     * for a missing priority.
     */
    public static AndroidLocationRequestPriority findByValue(int value) {
        switch (value) {
            case 1:
                return PRIORITY_HIGH_ACCURACY;
            case 2:
                return PRIORITY_BALANCED_POWER_ACCURACY;
            case 3:
                return PRIORITY_LOW_POWER;
            case 4:
                return PRIORITY_NO_POWER;
            default:
                return null;
        }
    }

    public int getValue() {
        return this.value;
    }
}
