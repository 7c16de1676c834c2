/*
 * Returns the distance in meters between two coordinates by delegating to Location.distanceBetween
 * and keeping only the first result slot.
 */
package com.nornera.android.location.private_;

import android.location.Location;

public class DistanceCalculator
{

  public static float distanceMeters(final double startLatitude, final double startLongitude, final double finishLatitude, final double finishLongitude)
  {
    float[] result = new float[1];
    Location.distanceBetween(startLatitude, startLongitude, finishLatitude, finishLongitude, result);
    return result[0];
  }

}
