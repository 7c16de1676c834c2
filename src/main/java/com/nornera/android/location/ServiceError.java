/*
 * Pairs an error kind with the component that raised it. Instances come only from the static
 * factories, which fix the error kind and take the component as an int. getErrorMessage and the
 * private name lookup turn both codes into text for toString, and equals and hashCode compare the
 * two codes.
 */
package com.nornera.android.location;

/**
 * Generic model that encodes an error and the component responsible for it.
 *
 */
public class ServiceError
{

    /* Error types */
    private static final int TIMEOUT = 1;
    /**
     * Error numbers and service numbers are separate sets, each checked against its own field, so
     * the shared value 10 means system policy in errorCode and mobile network in requestType.
     */
    private static final int SERVICE_UNAVAILABLE = 2;
    private static final int EXTERNAL_API_ERROR = 3;
    private static final int SYSTEM_SERVICE_ERROR = 8;
    private static final int SYSTEM_POLICY_ERROR = 10;

    /* Service types */
    private static final int WIFI_SCAN = 4;
    private static final int GPS_SCAN = 5;
    private static final int GEOFENCING = 6;
    private static final int BLUETOOTH_SCAN = 7;
    private static final int ACTIVITY_TRANSITIONS = 9;
    private static final int MOBILE_NETWORK = 10;

    /**
     * Error code
     */
    private int errorCode = 0;

    /**
     * Type of the service subject to the error
     */
    private int requestType = 0;

    private ServiceError()
    {
    }

    private ServiceError(int errorCode, int requestType)
    {
        this.errorCode = errorCode;
        this.requestType = requestType;
    }

    public String getErrorMessage()
    {
        String errorMessage;
        // Any unrecognised code, including the 0 left by the no-argument constructor, reads as
        // "Unknown error".
        switch (errorCode)
        {
            case TIMEOUT:
                errorMessage = "Timeout";
                break;
            case SERVICE_UNAVAILABLE:
                errorMessage = "Service Unavailable";
                break;
            case SYSTEM_SERVICE_ERROR:
                errorMessage = "System service error";
                break;
            case EXTERNAL_API_ERROR:
                errorMessage = "External API error";
                break;
            case SYSTEM_POLICY_ERROR:
                errorMessage = "System policy error";
                break;
            default:
                errorMessage = "Unknown error";
                break;
        }

        return errorMessage;
    }

    private String getRequestTypeName()
    {
        String requestTypeName;

        // Same fallback here: any other requestType reads as "Unknown".
        switch (requestType)
        {
            case WIFI_SCAN:
                requestTypeName = "Wifi";
                break;
            case GPS_SCAN:
                requestTypeName = "Gps";
                break;
            case GEOFENCING:
                requestTypeName = "Geofencing";
                break;
            case BLUETOOTH_SCAN:
                requestTypeName = "Bluetooth";
                break;
            case ACTIVITY_TRANSITIONS:
                requestTypeName = "ActivityRecognition";
                break;
            case MOBILE_NETWORK:
                requestTypeName = "MobileNetwork";
                break;
            default:
                requestTypeName = "Unknown";
                break;
        }

        return requestTypeName;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public int getRequestType()
    {
        return requestType;
    }

    public static ServiceError forTimeout(int requestType)
    {
        return new ServiceError(TIMEOUT, requestType);
    }

    public static ServiceError forServiceUnavailable(int requestType)
    {
        return new ServiceError(SERVICE_UNAVAILABLE, requestType);
    }

    public static ServiceError forSystemService(int requestType)
    {
        return new ServiceError(SYSTEM_SERVICE_ERROR, requestType);
    }

    public static ServiceError forGeofencing()
    {
        // Geofencing errors are always external API errors, so callers pass no type.
        return new ServiceError(EXTERNAL_API_ERROR, GEOFENCING);
    }

    public static ServiceError forSystemPolicy(int requestType)
    {
        return new ServiceError(SYSTEM_POLICY_ERROR, requestType);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceError that = (ServiceError) o;

        // Two errors are equal when both codes match, whichever instances they are.
        if (errorCode != that.errorCode) return false;
        return requestType == that.requestType;

    }

    @Override
    public int hashCode()
    {
        int result = errorCode;
        // Example: forTimeout(4) gives 31 * 1 + 4 = 35.
        result = 31 * result + requestType;
        return result;
    }

    @Override
    public String toString()
    {
        // Example: forTimeout(5) prints as "ServiceError{error=Timeout, requestType=Gps}".
        return "ServiceError{error=" + getErrorMessage() + ", requestType=" + getRequestTypeName() + "}";
    }
}
