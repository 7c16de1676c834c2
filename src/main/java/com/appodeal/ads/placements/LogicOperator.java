/*
 * Two logic operators, each matched from its exact string form.
 */
package com.appodeal.ads.placements;

public enum LogicOperator {
    AND("AND"),
    OR("OR");

    private final String value;

    LogicOperator(String value) {
        this.value = value;
    }

    static LogicOperator fromValue(String v) {
        for (LogicOperator c: LogicOperator.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Returns null when no constant matches, including for null input.
        return null;
    }
}
