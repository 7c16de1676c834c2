/*
 * Value object pairing a data-collection status string with a timestamp from
 * SystemClock.elapsedRealtime; it has no setters. equals and hashCode use both fields, so two
 * events with the same status at different times differ.
 */
package com.nornera.android.location.private_;

import android.os.SystemClock;

public class DataCollectionDisabledEvent
{
    private String dataCollectionStatus;

    private long elapsedTimestamp;

    public DataCollectionDisabledEvent(String dataCollectionStatus)
    {
        this.dataCollectionStatus = dataCollectionStatus;
        // elapsedRealtime counts milliseconds since boot, including sleep, so the value is not a
        // wall-clock time and resets after a reboot.
        this.elapsedTimestamp = SystemClock.elapsedRealtime();
    }

    public DataCollectionDisabledEvent(String dataCollectionStatus, long elapsedTimestamp)
    {
        this.dataCollectionStatus = dataCollectionStatus;
        this.elapsedTimestamp = elapsedTimestamp;
    }

    public String getDataCollectionStatus()
    {
        return dataCollectionStatus;
    }

    public long getElapsedTimestamp()
    {
        return elapsedTimestamp;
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

        DataCollectionDisabledEvent that = (DataCollectionDisabledEvent) o;

        if (elapsedTimestamp != that.elapsedTimestamp)
        {
            return false;
        }
        // A null status equals only another null status.
        return dataCollectionStatus != null ? dataCollectionStatus.equals(that
                .dataCollectionStatus) : that.dataCollectionStatus == null;

    }

    @Override
    public int hashCode()
    {
        int result = dataCollectionStatus != null ? dataCollectionStatus.hashCode() : 0;
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves. For a
        // timestamp of 5 the high half is 0, so 5 is added to 31 times the status hash.
        result = 31 * result + (int) (elapsedTimestamp ^ (elapsedTimestamp >>> 32));
        return result;
    }

    @Override
    public String toString()
    {
        return "DataCollectionDisabledEvent{" +
                "dataCollectionStatus='" + dataCollectionStatus + '\'' +
                ", elapsedTimestamp=" + elapsedTimestamp +
                '}';
    }
}
