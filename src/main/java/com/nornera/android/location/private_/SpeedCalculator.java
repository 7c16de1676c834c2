/*
 * Estimates a speed for the current fingerprint from its own GPS speed and from the move since the
 * previous fingerprint. The move's speed is scaled by a weight and the result is clamped to a
 * configured range.
 */
package com.nornera.android.location.private_;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SpeedCalculator
{

    private long weight;
    private double minSpeed;
    private double maxSpeed;

    public SpeedCalculator(long weight, double minSpeed, double maxSpeed)
    {
        this.weight = weight;
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    /**
     * With no previous fingerprint the value clamped is 0, even if the current scan reports a
     * speed, so a range of [1, 30] yields 1. Example: weight 1000 and 500 m covered in 100000 ms
     * give 0.005 × 1000 = 5; with a current speed of 3 the larger value, 5, is clamped to [1, 30]
     * and returned.
     */
    public double computeBoundedSpeed(@Nullable Fingerprint previous, @NonNull Fingerprint current)
    {
        GpsScan currentGpsScan = current.getGpsScan();

        double currentSpeed = currentGpsScan != null ? currentGpsScan.getSpeed() : 0D;
        double boostedPreviousSpeed = 0D;
        if (previous != null)
        {
            double previousSpeed = computeSpeed(previous.getGpsScan(), currentGpsScan);
            double boostedSpeed = previousSpeed * weight;
            boostedPreviousSpeed = Math.max(boostedSpeed, currentSpeed);
        }

        double boundedSpeed = Math.min(this.maxSpeed, Math.max(this.minSpeed, boostedPreviousSpeed));

        return boundedSpeed;
    }

    private double computeSpeed(@Nullable GpsScan from, @Nullable GpsScan to)
    {
        double result = 0;
        if (from != null && to != null)
        {
            Location fromLocation = GpsScan.toLocation(from);
            Location toLocation = GpsScan.toLocation(to);

            long timeSpan = toLocation.getTime() - fromLocation.getTime();
            // A zero or negative time span, as with equal or reversed fix times, leaves the speed
            // at 0.
            if (timeSpan > 0)
            {
                float meters = toLocation.distanceTo(fromLocation);
                result = meters / (double) timeSpan;
            }
        }

        return result;
    }

}
