/*
 * Wraps the system WifiManager behind WifiDataProvider, gating each call on permissions, API level
 * and Wi-Fi state. The manager is fetched once, in the constructor, and only if the Wi-Fi-state
 * permission is held then; otherwise wifiManager stays null for the object's life, and
 * isAvailable, scans and state queries report false or null. Every permission check reads the
 * Context that the constructor stored in ContextHolder.
 */
package com.nornera.android.location.private_;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.Nullable;

import com.nornera.android.core.ContextHolder;

import java.util.List;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;

public class WifiDataSource
  implements WifiDataProvider {

  private static final String TAG = LogHelper.buildClassTag(WifiDataSource.class);

  private WifiManager wifiManager;

  public WifiDataSource(Context context) {

    // Must run before isWifiSupported, which reads the context back from ContextHolder.
    ContextHolder.setContext(context);

    if (isWifiSupported()) {
      wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
  }

  @Override
  @SuppressLint("HardwareIds")
  public @Nullable WifiConnectionInfo getConnectionInfo() {

    WifiConnectionInfo connectionInfo = null;

    if (wifiManager != null && isWifiSupported()) {
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      // A WifiInfo without a BSSID counts as no connection, so null is returned.
      if (wifiInfo != null && wifiInfo.getBSSID() != null) {
        connectionInfo = WifiConnectionInfo.fromWifiInfo(wifiInfo);
      }
    }

    return connectionInfo;
  }

  @Override
  public boolean isAvailable() {
    return wifiManager != null;
  }

  @Override
  public boolean isWifiEnabled() {
    return wifiManager != null
        && isWifiSupported()
        && wifiManager.isWifiEnabled();
  }

  @Override
  public boolean isScanAlwaysAvailable() {
    return wifiManager != null
        && isWifiSupported()
        && RuntimeChecks.isAtLeastJellyBeanMr2()
        && wifiManager.isScanAlwaysAvailable();
  }

  @Override
  public List<ScanResult> getScanResults() {
    // Returns null, not an empty list, when there is no manager or canScan fails.
    return wifiManager != null && canScan() ? wifiManager.getScanResults() : null;
  }

  @Override
  public boolean startScan() {
    try {
      // A NullPointerException from the platform call is swallowed and reported as false, the same
      // as a refused scan.
      if (wifiManager != null && canStartScan()) {
        return wifiManager.startScan();
      }
    } catch (NullPointerException e) {
    }

    return false;
  }

  @Override
  public boolean isWifiSupported() {
    return Permissions.hasWifiStatePermission(ContextHolder.getContext());
  }

  @Override
  public boolean isLocationEnabled() {
    // Before Marshmallow location always counts as enabled; from then on the system location
    // setting decides.
    return !RuntimeChecks.isAtLeastMarshmallow() || Permissions.isLocationEnabled(ContextHolder.getContext());
  }

  @Override
  public Boolean is5GHzSupported() {

    // null means unknown: no manager, no permission, or a release before Lollipop.
    if (wifiManager == null || !isWifiSupported()) {
      return null;
    }
    if (!RuntimeChecks.isAtLeastLollipop()) {
      return null;
    }

    return wifiManager.is5GHzBandSupported();
  }

  private boolean canScan() {

    // Location permission matters only from Marshmallow on; a scan also needs Wi-Fi on or
    // always-available scanning.
    boolean hasPermission = RuntimeChecks.isPreMarshmallow()
        || Permissions.hasLocationPermission(ContextHolder.getContext());

    return hasPermission && (isWifiEnabled() || isScanAlwaysAvailable());
  }

  private boolean canStartScan() {

    // Starting a scan additionally requires the change-Wi-Fi permission.
    return canScan() && Permissions.hasChangeWifiPermission(ContextHolder.getContext());
  }
}
