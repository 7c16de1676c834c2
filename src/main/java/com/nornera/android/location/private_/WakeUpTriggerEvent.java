/*
 * Records what woke the component and when, as a trigger type and a timestamp, and turns them into
 * metadata attributes; equality and hashing use both fields.
 */
package com.nornera.android.location.private_;

import com.nornera.android.location.Event;

import java.util.HashSet;
import java.util.Set;

public class WakeUpTriggerEvent implements Event
{
    private String triggerType;
    private long timestamp;

    public WakeUpTriggerEvent(String triggerType, long timestamp)
    {
        this.triggerType = triggerType;
        this.timestamp = timestamp;
    }

    /**
     * Builds a new set on each call with exactly two attributes, keyed wake_up_trigger and
     * wake_up_timestamp. The timestamp is written in decimal, so 1500 becomes "1500", and a null
     * trigger type is still added as the attribute value.
     */
    public Set<Attribute> toEntrySet()
    {
        Set<Attribute> metadataAttributes = new HashSet<>();

        Attribute triggerTypeAttr = new Attribute("wake_up_trigger", triggerType);
        metadataAttributes.add(triggerTypeAttr);

        Attribute timestampAttr = new Attribute("wake_up_timestamp", String.valueOf(timestamp));
        metadataAttributes.add(timestampAttr);

        return metadataAttributes;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WakeUpTriggerEvent that = (WakeUpTriggerEvent) o;

        if (timestamp != that.timestamp) return false;
        return triggerType != null ? triggerType.equals(that.triggerType) : that.triggerType == null;
    }

    @Override
    public int hashCode()
    {
        int result = triggerType != null ? triggerType.hashCode() : 0;
        // The upper 32 bits of the timestamp are XORed into the lower ones before the int cast.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @Override
    public String toString()
    {
        return "WakeUpTriggerEvent{" +
                "triggerType='" + triggerType + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
