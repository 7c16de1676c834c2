/*
 * Turns a ServiceError into a two-entry map by translating its numeric error code and request type
 * into fixed lowercase names. For example, error 1 with request 5 gives error_type "timeout" and
 * request_type "gps".
 */
package com.nornera.android.location.private_;

import com.nornera.android.location.ServiceError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LocationRequestSerializer
{

  public static Map<String, Serializable> toMap(ServiceError serviceError)
  {
    Map<String, Serializable> map = new HashMap<>();

    map.put("error_type", errorTypeName(serviceError.getErrorCode()));
    map.put("request_type", requestTypeName(serviceError.getRequestType()));

    return map;
  }

  private static Serializable requestTypeName(int requestType)
  {
    // Code 0 and every unlisted value, such as 3 or 8, map to "unknown", so an unexpected request
    // type is reported as unknown instead of failing.
    switch (requestType)
    {
      case 9:
        return "activity_recognition";

      case 7:
        return "bluetooth";

      case 6:
        return "geofencing";

      case 5:
        return "gps";

      case 10:
        return "mobile_network";

      case 4:
        return "wifi";

      case 0:
      default:
        return "unknown";

    }
  }

  private static Serializable errorTypeName(int errorCode)
  {
    // Same scheme as the request type: 0 and any unlisted code become "unknown_error".
    switch (errorCode)
    {
      case 1:
        return "timeout";

      case 3:
        return "external_api_error";

      case 8:
        return "system_service_error";

      case 10:
        return "system_policy_error";

      case 2:
        return "service_unavailable";

      case 0:
      default:
        return "unknown_error";

    }
  }
}
