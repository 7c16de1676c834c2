/*
 * Reads SIM and roaming details from the system TelephonyManager. The two SIM lookups return an
 * empty string if anything throws, while the roaming check lets exceptions propagate.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyInfo {

    /**
     * getSimOperator yields the SIM's MCC and MNC digits as one string.
     */
    public static String getSimOperator3(Context context ) {

        String simOperator = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = telephonyManager.getSimOperator();
        }catch (Exception e){

        }

        return simOperator;
    }

    public static String getSimOperatorName2(Context context ) {

        String simOperatorName = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
             simOperatorName = telephonyManager.getSimOperatorName();
        }catch (Exception e){

        }

        return simOperatorName;

    }

    /**
     * No catch here, so any exception, for example from a missing service, reaches the caller.
     */
    public static boolean isNetworkRoaming2(Context context ) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean isRoaming = telephonyManager.isNetworkRoaming();


        return isRoaming;

    }

}
