/*
 * Returns null for a null context, a geocoder failure or an empty result. Otherwise it returns the
 * first non-null result, possibly completed from later ones, and that Address object is modified
 * in place.
 */
package com.nornera.android.location.private_;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;

/**
 * Resolves an address for a coordinate through the platform geocoder, merging the missing fields
 * of the first result with the following ones.
 */
public final class AddressResolver
{
  private static final String TAG = LogHelper.buildClassTag(AddressResolver.class);

  private AddressResolver()
  {
  }

  @Nullable
  public static Address reverseGeocode(Context context, double latitude, double longitude)
  {
    Address address = null;
    if (context != null)
    {

      List<Address> addresses = null;
      try
      {
        Geocoder geocoder = new Geocoder(context.getApplicationContext(), Locale.ENGLISH);
        // maxResults is 1, so the merge below has an effect only if the geocoder returns more than
        // one entry.
        addresses = geocoder.getFromLocation(latitude, longitude, 1);
      }
      catch (NullPointerException | IOException e)
      {
      }

      // A thrown exception leaves addresses null, so failures fall through to a null return
      // without any log.
      if (addresses != null)
      {
        Address current = null;
        for (Address tempAddress : addresses)
        {

          current = tempAddress;

          // Only fields still null on the first address are taken from later results; a field
          // holding an empty string is kept as it is. Example: if the first result lacks a postal
          // code and the second has one, the second's postal code is copied in.
          if (address != null)
          {
            if (address.getCountryName() == null)
            {
              address.setCountryName(current.getCountryName());
            }
            if (address.getCountryCode() == null)
            {
              address.setCountryCode(current.getCountryCode());
            }
            if (address.getAdminArea() == null)
            {
              address.setAdminArea(current.getAdminArea());
            }
            if (address.getSubAdminArea() == null)
            {
              address.setSubAdminArea(current.getSubAdminArea());
            }
            if (address.getLocality() == null)
            {
              address.setLocality(current.getLocality());
            }
            if (address.getSubLocality() == null)
            {
              address.setSubLocality(current.getSubLocality());
            }
            if (address.getPostalCode() == null)
            {
              address.setPostalCode(current.getPostalCode());
            }
            if (address.getThoroughfare() == null)
            {
              address.setThoroughfare(current.getThoroughfare());
            }
            if (address.getSubThoroughfare() == null)
            {
              address.setSubThoroughfare(current.getSubThoroughfare());
            }
          }
          else
          {
            address = current;
          }

          // Stops as soon as all nine fields are non-empty, since later results would have nothing
          // left to add.
          if (address != null && RuntimeChecks.allNotEmpty(address.getCountryName(), address.getCountryCode(), address.getAdminArea(), address.getSubAdminArea(), address.getPostalCode(), address.getThoroughfare(), address
              .getSubThoroughfare(), address.getLocality(), address.getSubLocality()))
          {
            break;
          }
        }

        address = address != null ? address : current;

      }
    }
    return address;
  }


}
