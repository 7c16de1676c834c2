package tides;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads what AppRater records in its "apprater" preferences: the first launch and whether the
 * user has already rated the app or declined to.
 */
public class UsageTracker {

    /**
     * Seconds since the epoch of the first recorded launch, or 0 when none is recorded yet.
     */
    public static long getFirstLaunchTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        return prefs.getLong("date_firstlaunch", 0) / 1000;
    }

    public static boolean shouldHideRateApp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        return prefs.getBoolean("dontshowagain", false);
    }
}
