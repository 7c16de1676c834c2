/*
 * Inclusive integer interval compared by value, built through of or the package constructor.
 */
package com.nornera.android.core.private_;

public class IntegerRange {

    private int min;
    private int max;

    IntegerRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Both ends are inclusive: of(1, 5) contains 1 and 5 but not 6. Nothing checks that min is at
     * most max, and with min above max no value is contained.
     */
    public boolean contains(int value) {
        return value >= min && value <= max;
    }

    public static IntegerRange of(int min, int max) {
        return new IntegerRange(min, max);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance is never equal to a plain
        // IntegerRange.
        if (o == null || getClass() != o.getClass()) return false;

        IntegerRange that = (IntegerRange) o;

        return min == that.min && max == that.max;
    }

    @Override
    public int hashCode() {
        // Example: min 2 and max 3 give 31 * 2 + 3 = 65.
        int result = min;
        result = 31 * result + max;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IntegerRange{");
        sb.append("min=").append(min);
        sb.append(", max=").append(max);
        sb.append('}');
        return sb.toString();
    }
}
