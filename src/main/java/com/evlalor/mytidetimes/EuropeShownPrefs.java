/*
 * Sets HasShownEurope to true in the "Europe" preferences file. apply() writes asynchronously, so
 * this returns before the value reaches disk.
 */
package com.evlalor.mytidetimes;

import android.content.Context;
import android.content.SharedPreferences;

public class EuropeShownPrefs {

    public static void markEuropeShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Europe", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HasShownEurope", true);
        editor.apply();
    }

}
