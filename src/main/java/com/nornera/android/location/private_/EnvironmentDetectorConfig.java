/*
 * Maps the environment detector section: access point counts, orders and average levels, plus
 * outdoor and indoor integer ranges. build passes the six scalar values, nulls included, to
 * EnvironmentDetectorSettings.Builder.
 */
package com.nornera.android.location.private_;

import com.nornera.android.core.private_.JsonSerializable2;

public class EnvironmentDetectorConfig extends JsonSerializable2
{

    @JsonSerializable2.ConfigKey(key = "first_ap_number")
    private Integer firstApNumber;

    @JsonSerializable2.ConfigKey(key = "second_ap_number")
    private Integer secondApNumber;

    @JsonSerializable2.ConfigKey(key = "first_order_aps")
    private Integer firstOrderAps;

    @JsonSerializable2.ConfigKey(key = "second_order_aps")
    private Integer secondOrderAps;

    @JsonSerializable2.ConfigKey(key = "first_ap_avg_level")
    private Double firstApAvgLevel;

    @JsonSerializable2.ConfigKey(key = "second_ap_avg_level")
    private Double secondApAvgLevel;

    @JsonSerializable2.ConfigKey(key = "outdoor_range")
    private RangeConfig outdoorRange;

    @JsonSerializable2.ConfigKey(key = "indoor_range")
    private RangeConfig indoorRange;

    public EnvironmentDetectorSettings build()
    {
        EnvironmentDetectorSettings.Builder builder = new EnvironmentDetectorSettings.Builder()
                .setFirstApNumber(firstApNumber)
                .setSecondApNumber(secondApNumber)
                .setFirstOrderAps(firstOrderAps)
                .setSecondOrderAps(secondOrderAps)
                .setFirstApAvgLevel(firstApAvgLevel)
                .setSecondApAvgLevel(secondApAvgLevel);

        // Ranges are converted only when present, so a missing range leaves the builder's own
        // value in place.
        if (outdoorRange != null) builder.setOutdoorRange(outdoorRange.toRange());

        if (indoorRange != null) builder.setIndoorRange(indoorRange.toRange());

        return builder.build();
    }

    /**
     * Clears everything including both ranges, so a following build sets no range at all.
     */
    public void reset()
    {
        firstApNumber = null;
        secondApNumber = null;
        firstOrderAps = null;
        secondOrderAps = null;
        firstApAvgLevel = null;
        secondApAvgLevel = null;
        outdoorRange = null;
        indoorRange = null;
    }
}
