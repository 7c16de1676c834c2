/*
 * Writes messages to the Android log under one fixed tag, and prints a null message as the text
 * "null".
 */
package com.my.target;

import android.support.annotation.Nullable;
import android.util.Log;

public final class Logger {

    /**
     * A global switch: debug and error print nothing until it is set to true, while info always
     * logs.
     */
    public static boolean enabled = false;

    private static final String TAG = "[myTarget]";

    public static void debug(@Nullable String message) {
        if (!enabled) {
            return;
        }
        Log.d(TAG, message == null ? "null" : message);
    }

    public static void error(@Nullable String message) {
        if (!enabled) {
            return;
        }
        Log.e(TAG, message == null ? "null" : message);
    }

    public static void info(@Nullable String message) {
        Log.i(TAG, message == null ? "null" : message);
    }

    private Logger() {
    }
}
