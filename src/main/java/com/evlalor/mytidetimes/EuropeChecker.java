/*
 * Decides whether the device counts as being in Europe from four independent signals, any one of
 * which is enough. The signals are the network country code, the locale's country, the static
 * MainActivity.lastLocation and the last known network-provider fix. Each signal is read in its
 * own try block, so a missing service or permission only drops that one signal.
 */
package com.evlalor.mytidetimes;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

public class EuropeChecker {

    /**
     * Upper-case two-letter country codes, which is why both looked-up codes are upper-cased
     * before the contains checks.
     */
    public static List<String> EUROPE_COUNTRY_CODES = Arrays.asList(
            "AT", "BE", "BG", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "HR",
            "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB",
            "IS", "NO", "LI"
												);

    public static boolean isInEurope(Context context) {
        String networkCountryISO = "";
        String localeCountryISO = "";
        boolean inEurope = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountry = telephonyManager.getNetworkCountryIso();
            if (networkCountry != "") {
                networkCountryISO = networkCountry.toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String locale = context.getResources().getConfiguration().locale.getCountry();
            if (locale != "") {
                localeCountryISO = locale.toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rough bounding box around Europe
        try {
					// Box test: longitude from -27 to 32 and latitude 35 or more, with no northern
					// limit. For example, longitude 10 and latitude 50 pass, while longitude 40
					// fails.
					if (MainActivity.lastLocation != null) {
						Location location = MainActivity.lastLocation;
						if (location != null &&
							location.getLongitude() >= -27.0 &&
							location.getLongitude() <= 32.0 &&
							location.getLatitude() >= 35.0) {
							inEurope = true;
						}
					}
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getLastKnownLocation returns null when no fix is cached, which counts as not in
            // Europe. A missing location permission raises the SecurityException caught below.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            Location location =
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null &&
                location.getLongitude() >= -27.0 &&
                location.getLongitude() <= 32.0 &&
                location.getLatitude() >= 35.0) {
                inEurope = true;
            }
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Codes left empty after a failed lookup never match the list, so only a known code or a
        // location inside the box gives true.
        if (EUROPE_COUNTRY_CODES.contains(networkCountryISO) || EUROPE_COUNTRY_CODES.contains(localeCountryISO) || inEurope) {
            return true;
        }
        return false;
    }

}
