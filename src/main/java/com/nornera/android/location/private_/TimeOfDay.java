/*
 * Holds an hour and a minute as JSON fields and converts them to and from MeaningfulTime.
 * VisitConfig uses it to store its list of meaningful times.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

@SuppressWarnings({"unused"})
public class TimeOfDay extends JsonSerializable2
{
    @ConfigKey(key = "hour")
    private int hour;

    @ConfigKey(key = "minute")
    private int minute;

    public TimeOfDay()
    {
    }

    public TimeOfDay(@NonNull MeaningfulTime model)
    {
        this.hour = model.getHour();
        this.minute = model.getMinute();
    }

    public MeaningfulTime toModel()
    {
        // Values pass through unchecked, so any range rule for hour and minute is up to
        // MeaningfulTime.
        return new MeaningfulTime(hour, minute);
    }
}
