/*
 * Decides when to ask the user for a rating, and shows three modal dialogs whose answers are
 * remembered in the "apprater" preferences file. checkAndShowRateDialog runs once per launch: it
 * raises a launch counter, stamps the first-launch time, and hands its own uncommitted editor to
 * showRateDialog once the launch and day thresholds are met. The rate dialog's buttons then write
 * "dontshowagain" through that same editor and commit it. showProDialog uses whatever editor its
 * caller passes in to record "pro_dialog". showFavoritesDialog opens its own editor and stops
 * showing once its flag is set.
 */
package com.evlalor.mytidetimes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evlalor.mytidetimespro.R;

public class AppRater {

    private final static String APP_NAME =
            "My Tide Times";
    private final static String PACKAGE_NAME =  "com.example.mytidetimes";
    private final static String PRO_PACKAGE_NAME =  "com.example.mytidetimespro";
    /**
     * Both thresholds must hold at once: the third launch at the earliest, and at least two days
     * after the first recorded launch.
     */
    private final static int MIN_DAYS = 2;
    private final static int MIN_LAUNCH_COUNT = 3;

    /**
     * Counts launches and shows the rate dialog once enough launches and days have passed.
     */
    public static void checkAndShowRateDialog(final Context mContext) {
        // Context.MODE_PRIVATE keeps the file readable only by this app.
        final SharedPreferences prefs = mContext.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);
        boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);

        // One editor batches the counter and the first-launch stamp, which are committed together
        // at the end of the method; the same editor is passed into the dialog.
        final SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded yet, so the current time starts the
        // waiting period; later launches keep that first value.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= MIN_LAUNCH_COUNT
                        && !dontShowAgain &&
                        System.currentTimeMillis() >= date_firstLaunch +
                                (MIN_DAYS * 24 * 60 * 60 * 1000)) {
            // Example: with MIN_DAYS 2 the wait is 2*24*60*60*1000 = 172,800,000 ms. A user first
            // seen at time T therefore gets the dialog on any launch from the third onward at or
            // after T + 172,800,000, until "dontshowagain" is true. AlertDialog.show() does not
            // block, so the commit below still runs right after.
            showRateDialog(mContext, editor);
        }

        // Read but not used
        prefs.getBoolean("pro_dialog", false);

        // Writes the counter and first-launch values synchronously. The dialog buttons later put
        // their flag on this same editor and commit again.
        editor.commit();
    }

    /**
     * Either button sets "dontshowagain", so checkAndShowRateDialog never shows the dialog again.
     * setCancelable(false) forces the user to pick a button, and R.string.rate_message is used as
     * a format string whose placeholder receives APP_NAME.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                mContext);
        builder.setTitle("Rate My Tide Times");
        builder.setMessage(
                String.format(mContext.getString(R.string.rate_message), APP_NAME)).setCancelable(false)
               .setPositiveButton(mContext.getString(R.string.yes_rate_app), new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                       if (editor != null) {
                           editor.putBoolean("dontshowagain", true);
                           editor.commit();
                       }

                       mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PRO_PACKAGE_NAME)));
                       dialog.dismiss();
                   }
               })
               .setNegativeButton(mContext.getString(R.string.no_polite), new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                       if (editor != null) {
                           editor.putBoolean("dontshowagain", true);
                           editor.commit();
                       }
                       dialog.dismiss();
                   }
               });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Both answers set "pro_dialog" to true, but only the positive one opens the store page. When
     * the caller passes a null editor, nothing is recorded.
     */
    public static void showProDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                mContext);
        builder.setTitle(mContext.getString(R.string.pro_version));
        builder.setMessage(mContext.getString(R.string.pro_message)).setCancelable(false)
               .setPositiveButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                       if (editor != null) {
                           editor.putBoolean("pro_dialog", true);
                           editor.commit();
                       }

                       mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PRO_PACKAGE_NAME)));
                       dialog.dismiss();
                   }
               })
               .setNegativeButton(mContext.getString(R.string.no), new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                       if (editor != null) {
                           editor.putBoolean("pro_dialog", true);
                           editor.commit();
                       }
                       dialog.dismiss();
                   }
               });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the favourites explanation until OK is pressed. The dialog cannot be cancelled, so OK
     * is the only way to set "dontshowagainFavoriteDialog" and reach the early return.
     */
    public static void showFavoritesDialog(final Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagainFavoriteDialog", false)) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                mContext);
        builder.setTitle(mContext.getString(R.string.favorites));
        builder.setMessage(mContext.getString(R.string.favorites_dialog_text)).setCancelable(false)
               .setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                       if (editor != null) {
                           editor.putBoolean("dontshowagainFavoriteDialog", true);
                           editor.commit();
                       }
                       dialog.dismiss();
                   }
               });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
