/*
 * Maps a min and max pair to an IntegerRange, in that order; the int fields hold 0 until they are
 * populated.
 */
package com.nornera.android.location.private_;

import com.nornera.android.core.private_.IntegerRange;
import com.nornera.android.core.private_.JsonSerializable2;

public class RangeConfig extends JsonSerializable2
{

    @JsonSerializable2.ConfigKey(key = "min")
    private int min;

    @JsonSerializable2.ConfigKey(key = "max")
    private int max;

    public IntegerRange toRange()
    {
        return IntegerRange.of(min, max);
    }
}
