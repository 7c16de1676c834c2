/*
 * Builds a DeviceInfo for the location module. The inherited RequestParamsFactory fills the
 * general request fields from the app id, TimeProvider, DisplayHelper and ConsentState given at
 * construction. This class then adds the permissions the app's manifest requests and the subset of
 * them currently granted. loadParams sends the base-class entry point through the same path.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import com.nornera.android.core.private_.ConsentState;
import com.nornera.android.core.private_.TimeProvider;

import unnamed.DisplayHelper;
import unnamed.LogHelper;
import unnamed.RequestParamsFactory;
import unnamed.RuntimeChecks;
import unnamed.TargetingData;

public class DeviceInfoFactory extends RequestParamsFactory {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    private static final String LOG_TAG = LogHelper.buildClassTag(DeviceInfoFactory.class);

    ///////////////////////////////////////////////////////////////////////////
    // Overrides
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public TargetingData loadParams(Context context) {
        return collectDeviceInfo(context);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    DeviceInfoFactory(String appId, TimeProvider session, DisplayHelper provider, ConsentState settings) {
        super(new Builder<DeviceInfo>()
                .setRequestClass(DeviceInfo.class)
                .setAppId(appId)
                .setInfoProvider(session)
                .setDisplayHelper(provider)
                .setSettings(settings));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Collection
    ///////////////////////////////////////////////////////////////////////////

    public DeviceInfo collectDeviceInfo(Context context) {
        // The cast throws ClassCastException if createParams yields anything other than a
        // DeviceInfo; the constructor registers DeviceInfo.class as the request class. Requested
        // permissions must be added before granted ones, because the granted set is built by
        // scanning the requested list.
        DeviceInfo deviceInfo = (DeviceInfo) super.createParams(context);
        addRequestedPermissions(context, deviceInfo);
        addGrantedPermissions(context, deviceInfo);
        return deviceInfo;
    }

    private void addRequestedPermissions(Context context, DeviceInfo deviceInfo) {
        // The empty list is set before the lookup so that permissions is never null afterwards. If
        // the package lookup throws, or it reports no requested permissions, DeviceInfo keeps an
        // empty list.
        deviceInfo.setPermissions(new ArrayList<String>());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                Collections.addAll(deviceInfo.getPermissions(), packageInfo.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // Purposely blank
        }
    }

    private void addGrantedPermissions(Context context, DeviceInfo deviceInfo) {
        // Example: requested [CAMERA, INTERNET] with only INTERNET passing
        // RuntimeChecks.hasPermission gives runtimePermissions {INTERNET}. An empty requested list
        // gives an empty set, never null.
        deviceInfo.setRuntimePermissions(new HashSet<String>());
        if (deviceInfo.getPermissions() != null) {
            for (String permission : deviceInfo.getPermissions()) {
                if (RuntimeChecks.hasPermission(context, permission)) {
                    deviceInfo.getRuntimePermissions().add(permission);
                }
            }
        }
    }
}
