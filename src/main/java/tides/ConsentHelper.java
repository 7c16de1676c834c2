/*
 * A single shared instance, built on the first getInstance call, reads and writes one boolean.
 * requestConsent stores the pressed answer from the button listeners and only then runs the
 * caller's callback from the dismiss listener, so isConsentGiven read inside that callback already
 * reflects the answer.
 */
package tides;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.evlalor.mytidetimespro.R;

/**
 * Keeps the user's consent to data use and logs consent-related events. The answer is asked for
 * in a dialog and kept in the "Consent" preferences.
 */
public class ConsentHelper {

    private static ConsentHelper instance;

    private SharedPreferences preferences;

    private ConsentHelper(Context context) {
        preferences = context.getSharedPreferences("Consent", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, so the shared instance never
            // holds on to an activity.
            instance = new ConsentHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String event) {
        Log.i("ConsentHelper", event);
    }

    public boolean isConsentGiven() {
        // False until the user has pressed yes, so a user never asked counts as not consenting.
        return preferences.getBoolean("consentGiven", false);
    }

    /**
     * Asks the user again; onFinished runs on the UI thread once the dialog has been answered or
     * dismissed.
     */
    public void requestConsent(Activity activity, final Runnable onFinished) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_text)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply changes the in-memory value at once and writes to disk later, so
                        // isConsentGiven in onFinished sees it.
                        preferences.edit().putBoolean("consentGiven", true).apply();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean("consentGiven", false).apply();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Also runs when the dialog is cancelled without a button, and the stored
                        // answer then stays as it was.
                        onFinished.run();
                    }
                })
                .show();
    }
}
