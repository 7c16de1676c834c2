/*
 * Tracks whether first-run onboarding is finished by keeping two boolean flags,
 * "onboarding_complete" and "onboarding_skipped", in the OnboardingKey preferences file;
 * isOnboardingDone returns true if either one is set. autoSkipOnboarding sets the skipped flag for
 * users who already have location permission, who have a first-launch record below a fixed cutoff,
 * or whose Android version is older than M. A static list of pending items and a static ready flag
 * are held only in memory for the life of the process and are never saved.
 */
package tides;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class OnboardingManager {
    /**
     * Static and shared across the process, and the shown code only ever appends to it.
     */
    private static ArrayList<String> pendingItems = new ArrayList<>();
    private static boolean ready = false;

    public static void addPending(String item) {
        pendingItems.add(item);
    }

    public static void markOnboardingComplete(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "OnboardingKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply writes to disk in the background, so a read straight afterwards in the same
        // process still sees true from memory.
        editor.putBoolean("onboarding_complete", true).apply();
    }

    public static boolean isOnboardingDone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "OnboardingKey", Context.MODE_PRIVATE);
        boolean onboardingComplete = preferences.getBoolean("onboarding_complete", false);
        boolean onboardingSkipped = preferences.getBoolean("onboarding_skipped", false);

        return onboardingComplete || onboardingSkipped;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady() {
        ready = true;
    }

    private static void markOnboardingSkipped(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "OnboardingKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("onboarding_skipped", true).apply();
    }

    // Marks onboarding as skipped for users who already have location access,
    // first launched before a fixed time, or run an Android version without runtime permissions
    public static void autoSkipOnboarding(Context context) {
        // Returning early leaves a completed or skipped state untouched, so repeat calls are
        // cheap.
        if (isOnboardingDone(context)) {
            return;
        }

        // Either fine or coarse location permission counts as having access.
        boolean hasPermission =
                (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        ||
                        (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        // Check if they are a legacy user
        boolean isLegacyUser = false;
        long firstLaunch = UsageTracker.getFirstLaunchTime(context);
        // A first-launch value of 0 or less means no record, so that user is not treated as
        // legacy.
        if (firstLaunch > 0 && firstLaunch < 1694094348L) {
            isLegacyUser = true;
        }

        // Validate it is an Android version that can display onboarding
        boolean needsOnboarding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        // If onboarding needed, try to auto-skip it in certain scenarios
        if (hasPermission || isLegacyUser || !needsOnboarding) {

            // Only the skipped flag is set; onboarding_complete stays false, yet isOnboardingDone
            // still returns true. Runtime permission prompts started with API 23 (M), which is why
            // older versions are skipped.
            markOnboardingSkipped(context);
        }
    }
}
