/*
 * Holds the fixed server endpoints, built once in the static block when the class loads. Only the
 * geofences endpoint is derived from baseUrl; the others use absolute URLs. The config, geofences
 * and analytics getters return the shared instances, while the notify getters return copy()
 * results.
 */
package com.nornera.android.location.private_;

import com.nornera.android.core.private_.Endpoint;

public class ApiEndpoints
{

    // region Variables
    private static String baseUrl;
    private static final Endpoint configEndpoint;
    private static final Endpoint geofencesEndpoint;
    private static final Endpoint notifyEndpoint;
    private static final Endpoint notifyBulkEndpoint;
    private static final Endpoint analyticsEndpoint;
    // endregion

    // region Initialization
    static
    {
        // The selector is the constant 2, so case 2 sets baseUrl; both branches assign the same
        // value.
        switch (2)
        {
            case 1:
            case 2:
                baseUrl = "https://ads.adserver.example/api/v3";
                break;
            default:
                baseUrl = "https://ads.adserver.example/api/v3";
                break;
        }
        configEndpoint = Endpoint.fromUrl("https://sdk.vendor.example/v3/location_config");
        // The only endpoint built from baseUrl, with "/geofences" appended.
        geofencesEndpoint = Endpoint.fromUrl(baseUrl + "/geofences");
        notifyEndpoint = Endpoint.fromUrl("https://visits.vendor.example/v2/notify");
        notifyBulkEndpoint = Endpoint.fromUrl("https://visits.vendor.example/v2/notify/bulk");
        analyticsEndpoint = Endpoint.fromUrl("https://sdk-analytics.vendor.example/location/v2");
    }
    // endregion

    // region Getters
    // Config
    public static Endpoint getConfigEndpoint()
    {
        return configEndpoint;
    }
    // Geofences
    public static Endpoint getGeofencesEndpoint()
    {
        return geofencesEndpoint;
    }

    // Notify
    public static Endpoint getNotifyEndpoint()
    {
        // Returns notifyEndpoint.copy() instead of the shared field, as getNotifyBulkEndpoint
        // does.
        return notifyEndpoint.copy();
    }
    public static Endpoint getNotifyBulkEndpoint()
    {
        return notifyBulkEndpoint.copy();
    }
    // Analytics
    public static Endpoint getAnalyticsEndpoint()
    {
        return analyticsEndpoint;
    }
    // endregion
}
