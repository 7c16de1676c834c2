/*
 * Holds a visit's timestamp, last polling date and dwell flag, as stored in one visiting_geofences
 * row, with value-based equality over all three fields.
 */
package com.nornera.android.location.geofencing;

/**
 * Provides information about visit to a geofence
 */
class GeofenceVisit
{
    long
            lastPollingDate,
            visitTimestamp;
    boolean triggeredDwell;

    GeofenceVisit(long visitTimestamp, long lastPollingDate, boolean triggeredDwell)
    {
        this.visitTimestamp = visitTimestamp;
        this.lastPollingDate = lastPollingDate;
        this.triggeredDwell = triggeredDwell;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        GeofenceVisit that = (GeofenceVisit) o;

        // Two visits are equal only when all three fields match; hashCode uses the same fields, so
        // the two stay consistent.
        return lastPollingDate == that.lastPollingDate &&
                visitTimestamp == that.visitTimestamp &&
                triggeredDwell == that.triggeredDwell;
    }

    @Override
    public String toString()
    {
        return "GeofenceVisit{" +
                "lastPollingDate=" + lastPollingDate +
                ", visitTimestamp=" + visitTimestamp +
                ", triggeredDwell=" + triggeredDwell +
                '}';
    }

    @Override
    public int hashCode()
    {
        // Each long is folded to 32 bits by XOR of its halves before being combined with the
        // multiplier 31.
        int result = (int) (lastPollingDate ^ (lastPollingDate >>> 32));
        result = 31 * result + (int) (visitTimestamp ^ (visitTimestamp >>> 32));
        result = 31 * result + (triggeredDwell ? 1 : 0);
        return result;
    }
}
