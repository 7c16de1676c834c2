/*
 * App start and stop hooks; both method bodies are empty, so calling them does nothing.
 */
package tides;

import android.content.Context;

public class LifecycleHooks {
    public static void onAppStart(Context context) {
    }

    public static void onAppStop(Context context) {
    }

}
