/*
 * Immutable hour-and-minute value with equals and hashCode, so it can serve as a set element, as
 * in HomeWorkStrategy's request tags.
 */
package com.nornera.android.location.private_;

public class MeaningfulTime
{
    private int hour;
    private int minute;

    /**
     * No range check is made, so any int values are stored.
     */
    public MeaningfulTime(int hour, int minute)
    {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour()
    {
        return hour;
    }

    public int getMinute()
    {
        return minute;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MeaningfulTime that = (MeaningfulTime) o;

        if (hour != that.hour) return false;
        return minute == that.minute;
    }

    @Override
    public int hashCode()
    {
        // For example, 11:30 hashes to 11*31+30 = 371 and 14:00 hashes to 434.
        int result = hour;
        result = 31 * result + minute;
        return result;
    }

    @Override
    public String toString()
    {
        return "MeaningfulTime{" +
                "hour=" + hour +
                ", minute=" + minute +
                '}';
    }
}
