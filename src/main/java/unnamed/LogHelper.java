/*
 * Builds logcat tags of the form TAG_PREFIX + ":" + name and wraps android.util.Log. The
 * WithContext variants also pass the message text, without the throwable, to LogStore.logMessage.
 * logCriticalError is the route CrashReporter uses: it chooses between those two paths based on
 * whether a context is available.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class LogHelper {

    public static final String TAG_PREFIX = "NorneRa";

    private LogHelper() {
    }

    /**
     * buildTag("Ads") yields TAG_PREFIX followed by ":Ads"; buildClassTag uses the class's simple
     * name instead, so CrashReporter.class yields TAG_PREFIX + ":CrashReporter".
     */
    public static String buildTag(String subTag) {
        return TAG_PREFIX + ":" + subTag;
    }

    public static String buildClassTag(Class<?> clazz) {
        return TAG_PREFIX + ":" + clazz.getSimpleName();
    }

    public static void logErrorWithContext(Context context, String tag, String message, Throwable t) {
        Log.e(tag, message, t);
        // Only the message reaches LogStore; the stack trace goes to logcat alone.
        LogStore.logMessage(context, message);
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logErrorMessage(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logWarningWithException(String tag, String message, Exception e) {
        Log.w(tag, message, e);
    }

    public static void logWarningMessage(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logInfoMessage(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logDebugMessage(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWarningWithContext(Context context, String tag, String message) {
        Log.w(tag, message);
        LogStore.logMessage(context, message);
    }

    public static void logWarningWithError(Context context, String tag, String message, Throwable error) {
        Log.w(tag, message, error);
        // The stored text joins the message with the error's getMessage(); when that is null,
        // string concatenation writes "null" into it.
        LogStore.logMessage(context, message + ". Error: " + error.getMessage());
    }

    public static void logInfoWithContext(Context context, String tag, String message) {
        Log.i(tag, message);
        LogStore.logMessage(context, message);
    }

    public static void logDebugWithContext(Context context, String tag, String message) {
        Log.d(tag, message);
        LogStore.logMessage(context, message);
    }

    static void logCriticalError(String tag, Throwable e) {
        // Reads the static field b.a directly rather than the accessor, so the context path is
        // taken only after a context has been set. Without one the error still reaches logcat but
        // not LogStore.
        if (com.nornera.android.core.b.a != null)
            logErrorWithContext(com.nornera.android.core.b.a(), tag, "NorneRa critical error: " + e.getMessage(), e);
        else
            logError(tag, "NorneRa critical error", e);
    }

}
