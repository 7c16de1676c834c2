/*
 * Small searches over scan data: the first connected measure or scan result, and whether any
 * network name contains one of a list of words.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class CollectionHelper
{

  @Nullable
  public static AccessPointMeasure findDefault(@NonNull Collection<AccessPointMeasure> measures)
  {
    for (AccessPointMeasure measure : measures)
    {
      if (measure.isConnected())
      {
        return measure;
      }
    }
    return null;
  }

  @Nullable
  public static AccessPointKey findEnabled(@NonNull Collection<NetworkScanResult> results)
  {
    for (NetworkScanResult result : results)
    {
      if (result.isConnected())
      {
        // Builds a new key from the connected result's BSSID and SSID; returns null when none is
        // connected.
        return new AccessPointKey(result.getBssid(), result.getSsid());
      }
    }
    return null;
  }

  public static boolean anyNameMatches(@NonNull Collection<NetworkScanResult> results, @NonNull List<String> list)
  {
    for (NetworkScanResult result : results)
    {
      String name = result.getSsid();
      if (name != null && containsAnyIgnoreCase(name, list))
      {
        return true;
      }
    }
    return false;
  }

  private static boolean containsAnyIgnoreCase(@NonNull String name, @NonNull List<String> list)
  {
    for (String stringValue : list)
    {
      // Both sides are lowercased with the default locale, so this is a case-insensitive substring
      // match: SSID "Home_Guest" matches the word "guest". Null SSIDs are skipped before this, and
      // an empty list never matches.
      if (name.toLowerCase(Locale.getDefault()).contains(stringValue.toLowerCase(Locale.getDefault())))
      {
        return true;
      }
    }

    return false;
  }
}
