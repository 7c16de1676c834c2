/*
 * Keeps one address together with the coordinate it was resolved for. Both methods are
 * synchronized, so a reader never sees an address paired with coordinates from a different call.
 */
package com.nornera.android.location.private_;

import android.location.Location;
import android.support.annotation.Nullable;

import com.nornera.android.location.models.SerializableAddress;

/**
 * This class performs some cheap caching of addresses. It caches the last known address, and the
 * location it was for, and if asked for an address that is close enough to that location, it
 * returns the cached one, otherwise it returns null.
 */
public final class AddressCache
{

  private SerializableAddress cachedAddress;
  private double lastLatitude;
  private double lastLongitude;

  @Nullable
  public synchronized SerializableAddress getAddressNear(double latitude, double longitude)
  {
    if (cachedAddress != null)
    {
      float[] results = new float[3];
      Location.distanceBetween(latitude, longitude, lastLatitude, lastLongitude, results);
      // results[0] is the distance in meters; a point 8 m away returns the cached address, and one
      // 12 m away returns null.
      if (results[0] < 10.f)
      {
        return cachedAddress;
      }
    }
    return null;
  }

  public synchronized void cacheAddress(SerializableAddress address, double latitude, double longitude)
  {
    this.cachedAddress = address;
    this.lastLatitude = latitude;
    this.lastLongitude = longitude;
  }

}
