/*
 * Holds the outcome of a trigger check as a trigger type and a state code: not triggered,
 * triggered while stationary, or triggered in transit. It flattens these and its extras into a
 * metadata set.
 */
package com.nornera.android.location.private_;

import android.support.annotation.VisibleForTesting;

import java.util.HashSet;
import java.util.Set;

public class TriggerResult
{

    //region Static Fields
    public static final int NOT_TRIGGERED = 0;
    public static final int TRIGGERED_STATIONARY = 1;
    public static final int TRIGGERED_IN_TRANSIT = 2;
    //endregion

    //region Instance Fields
    private String triggerType;
    private int state;
    private Set<Attribute> extras;
    //endregion

    //region Constructors
    public TriggerResult(String triggerType, int state)
    {
        this.triggerType = triggerType;
        this.state = state;
        this.extras = new HashSet<>();
    }
    //endregion

    //region Auxiliary Methods
    public boolean isTriggeredStationary()
    {
        return state == TRIGGERED_STATIONARY;
    }

    public boolean isTriggeredInTransit()
    {
        return state == TRIGGERED_IN_TRANSIT;
    }

    /**
     * Any nonzero state counts, not only the two named ones, so a state of 3 is triggered but
     * neither stationary nor in transit.
     */
    public boolean isTriggered()
    {
        return state != NOT_TRIGGERED;
    }

    /**
     * Each call makes a new set whose trigger_type and triggered attributes go in first; extras
     * equal to either are not added again.
     */
    public Set<Attribute> toEntrySet()
    {
        Set<Attribute> metadataEntrySet = new HashSet<>();
        metadataEntrySet.add(new Attribute("trigger_type", triggerType));
        metadataEntrySet.add(new Attribute("triggered", describeState(this.state)));
        for (Attribute extra : extras)
        {
            if (!metadataEntrySet.contains(extra))
            {
                metadataEntrySet.add(extra);
            }
        }
        return metadataEntrySet;
    }

    @VisibleForTesting
    static String describeState(int state)
    {
        switch (state)
        {
            case TriggerResult.TRIGGERED_STATIONARY:
                return "triggered_stationary";
            case TriggerResult.TRIGGERED_IN_TRANSIT:
                return "triggered_in_transit";
            default:
                return "not_triggered";
        }
    }
    //endregion

}
