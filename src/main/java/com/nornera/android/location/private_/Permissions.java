/*
 * Static checks on how the host app is set up: whether it is registered with an app id, which
 * optional permissions and components its manifest declares, and whether location providers are
 * on. initPermissionChecks runs the manifest check plus the optional-permission and service
 * warnings, which only log; ensureRegistered is the one that throws. Registration means
 * AuthenticationManager's current AppIdConfig passes RuntimeChecks.isRegistered, so it depends on
 * initialize having run first.
 */
package com.nornera.android.location.private_;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Build;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.private_.IncompatibleSdkException;
import com.nornera.android.core.private_.UnregisteredAppException;
import com.nornera.android.location.NorneRaService;
import com.nornera.android.location.LocationReceiver;

import java.util.List;

import unnamed.RuntimeChecks;
import unnamed.SdkLog;

public final class Permissions
{

    public static void ensureRegistered(Context context) throws IncompatibleSdkException,
            UnregisteredAppException
    {
        // The platform version is checked first, so an unsupported platform fails with
        // IncompatibleSdkException before registration is looked at.
        RuntimeChecks.requireMinSdk();
        if (!isRegistered(context))
        {
            throw new UnregisteredAppException(
                    "You must register your application for ads before using this service");
        }
    }

    public static boolean isRegistered(Context context)
    {
        return RuntimeChecks.isRegistered(AuthenticationManager
                .getInstance(context));
    }

    public static boolean isMediaServiceRegistered(Context context)
    {
        // An explicit intent for NorneRaService; the package manager lists the matching
        // service declarations.
        Intent intent = new Intent(context, NorneRaService.class);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list means the service is not declared in the manifest.
        return services.size() > 0;
    }

    public static void logMissingService(Context context)
    {
        if (!isMediaServiceRegistered(context))
        {
            String missingServiceMessage = "Missing optional Service: " +
                    NorneRaService.class.getName() +
                    ". It's recommended to include the service in your AndroidManifest file " +
                    "for better performance";
            SdkLog.warn(missingServiceMessage);
        }
    }

    public static void checkOptionalPermissions(Context context)
    {
        if (!hasWifiStatePermission(context))
        {
            SdkLog.warn("Missing optional " +
                    "permission: " + Manifest.permission.ACCESS_WIFI_STATE + ". It's " +
                    "recommended " +
                    "to include the permission in your AndroidManifest file for better " +
                    "performance");
        }
        if (!hasChangeWifiPermission(context))
        {
            SdkLog.warn("Missing optional " +
                    "permission: " + Manifest.permission.CHANGE_WIFI_STATE + ". It's " +
                    "recommended to include the permission in your AndroidManifest file for " +
                    "better performance");
        }
        // Location permission is only checked below API 23, where manifest permissions are granted
        // at install time, so a missing one means it is not declared.
        if (Build.VERSION.SDK_INT < 23)
        {
            if (!RuntimeChecks.hasPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !RuntimeChecks.hasPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION))
            {
                SdkLog.warn("Missing optional " +
                        "permission: " + Manifest.permission.ACCESS_FINE_LOCATION + " | " +
                        Manifest.permission.ACCESS_COARSE_LOCATION + ". It's recommended " +
                        "to include either permission in your " +
                        "AndroidManifest file for better performance");
            }
        }
    }

    public static boolean isBootReceiverRegistered(Context context)
    {
        // True when LocationReceiver is declared for the boot-completed broadcast.
        return RuntimeChecks.isReceiverDeclared(context, LocationReceiver.class,
                Intent.ACTION_BOOT_COMPLETED);
    }

    public static boolean hasWifiStatePermission(Context context)
    {
        return RuntimeChecks.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public static boolean hasChangeWifiPermission(Context context)
    {
        return RuntimeChecks.hasPermission(context, Manifest.permission.CHANGE_WIFI_STATE);
    }

    public static boolean hasBootPermission(Context context)
    {
        return RuntimeChecks.hasPermission(context, Manifest.permission.RECEIVE_BOOT_COMPLETED);
    }

    public static boolean hasLocationPermission(Context context)
    {
        return RuntimeChecks.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                RuntimeChecks.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void initPermissionChecks(Context context)
    {
        // Manifest verification runs before the optional warnings.
        RuntimeChecks.verifyManifest(context);
        checkOptionalPermissions(context);
        logMissingService(context);
    }

    public static void resetState()
    {
        // Despite its name, the method only runs the support-library check.
        RuntimeChecks.checkSupportLibrary();
    }

    public static boolean isLocationEnabled(Context context) {
        // The LocationManager comes from the argument's application context, while the permission
        // checks use the context in ContextHolder.
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean fineLocation = RuntimeChecks.hasPermission(ContextHolder.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarseLocation = RuntimeChecks.hasPermission(ContextHolder.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean isLocationEnabled = false;
        // Without a LocationManager the result is false.
        if (locationManager != null) {

            // GPS counts only with fine permission, while the network provider counts with either;
            // a coarse-only app with GPS on and network off therefore gets false.
            boolean gpsLocationEnabled = fineLocation && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkLocationEnabled = (fineLocation || coarseLocation) && locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            isLocationEnabled = gpsLocationEnabled || networkLocationEnabled;
        }
        return isLocationEnabled;
    }
}
