/*
 * Reports whether Google Play services is usable on this device, showing the library's resolution
 * dialog when the user can fix the problem.
 */
package tides;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesChecker {
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // 9000 is the request code the dialog uses when it starts its resolution activity;
                // the method returns false whether or not a dialog is shown.
                googleAPI.getErrorDialog(activity, result,
                        9000).show();
            }

            return false;
        }
        return true;
    }
}
