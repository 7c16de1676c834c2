/*
 * Registers and removes a platform proximity alert that fires one PendingIntent, built once in the
 * constructor from the geofencing intents. Because both calls use that same intent,
 * removeProximityAlert cancels the alert that addProximityAlert set. Both calls act only when fine
 * location permission is held.
 */
package com.nornera.android.location.private_;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.location.geofencing.GeofencingIntents;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;

/**
 * A simple helper class for managing proximity alerts.
 */
@SuppressWarnings("MissingPermission")
public class ProximityAlertManager
{

  private static final String TAG = LogHelper.buildClassTag(ProximityAlertManager.class);

  private PendingIntent proximityIntent;

  public ProximityAlertManager(Context context)
  {
    // Stores the context globally; later calls read it back from ContextHolder instead of keeping
    // their own reference.
    ContextHolder.setContext(context);
    proximityIntent = GeofencingIntents.getProximityAlertIntent(context);
  }

  public boolean addProximityAlert(double latitude, double longitude, float radius)
  {
    try
    {
      if (RuntimeChecks.hasPermission(ContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION))
      {
        LocationManager locationManager = (LocationManager) ContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null)
        {
          // An expiration of -1 means the alert never expires on its own and stays until removed.
          locationManager.addProximityAlert(latitude, longitude, radius, -1L, proximityIntent);
          return true;
        }
      }
    }
    catch (NullPointerException e)
    {
      // Ignore for null context
    }
    // False covers a missing permission, an unavailable location service and a null context.
    return false;
  }

  public void removeProximityAlert()
  {
    try
    {
      if (RuntimeChecks.hasPermission(ContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION))
      {
        LocationManager locationManager = (LocationManager) ContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null)
        {
          locationManager.removeProximityAlert(proximityIntent);
        }
      }
    }
    catch (NullPointerException e)
    {
      // Ignore for null context
    }
  }

}
