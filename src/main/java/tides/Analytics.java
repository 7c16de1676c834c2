package tides;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Usage events. No analytics service is linked into this build, so events go to the log.
 */
public class Analytics {

    public static void start(Activity activity) {
        Log.i("Analytics", "session start: " + activity.getClass().getSimpleName());
    }

    public static void trackFavoriteAdded(Context context) {
        Log.i("Analytics", "favorite added");
    }
}
