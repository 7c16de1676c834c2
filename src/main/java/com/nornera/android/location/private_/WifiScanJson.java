/*
 * JSON form of a WifiScan: the access point measures, the scan timestamp, the optional connection
 * info and the five-GHz support flag. The constructor wraps each non-null measure and the
 * connection info. toModel unwraps them and passes all four values to the WifiScan builder.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;

import java.util.ArrayList;
import java.util.Collection;

public class WifiScanJson
        extends JsonSerializable2
{

    //region fields

    @ConfigKey(key ="ap_measures")
    private Collection<WifiAccessPoint> apMeasures;

    @ConfigKey(key ="ts")
    private long timestamp;

    @ConfigKey(key ="connected_info")
    private WifiConnectionJson connectedInfo;

    /**
     * Boxed, so it can hold null; toModel hands it to the builder unchanged.
     */
    @ConfigKey(key ="five_ghz_band_supported")
    private Boolean fiveGhzSupported;

    //endregion

    //region methods
    public WifiScanJson()
    {
    }

    public WifiScanJson(@NonNull WifiScan wifiScan)
    {
        apMeasures = new ArrayList<>();
        for (AccessPointMeasure ap : wifiScan.getAccessPointMeasures())
        {
            // Null measures are skipped, so apMeasures can be shorter than the source collection.
            if (ap != null)
            {
                apMeasures.add(new WifiAccessPoint(ap));
            }
        }

        this.timestamp = wifiScan.getTimestamp();

        WifiConnectionInfo connectionInfo = wifiScan.getConnectionInfo();
        // With no connection info, connectedInfo stays null, and toModel passes null back to the
        // builder.
        if (connectionInfo != null)
        {
            connectedInfo = new WifiConnectionJson(connectionInfo);
        }

        fiveGhzSupported = wifiScan.isFiveGhzBandSupported();
    }

    public WifiScan toModel()
    {

        // apMeasures is null on an instance built with the no-argument constructor and never
        // filled. An empty list replaces it so that the loop and the builder always get a
        // collection.
        if (apMeasures == null)
        {
            apMeasures = new ArrayList<>();
        }
        Collection<AccessPointMeasure> measures = new ArrayList<>();

        for (WifiAccessPoint wapJson : apMeasures)
        {
            measures.add(wapJson.toModel());
        }

        WifiConnectionInfo connectionInfo = null;
        if (connectedInfo != null)
        {
            connectionInfo = connectedInfo.toModel();
        }

        return new WifiScan.Builder()
                .setAccessPointMeasures(measures)
                .setConnectionInfo(connectionInfo)
                .setTimestamp(timestamp)
                .setFiveGhzBandSupported(fiveGhzSupported)
                .build();

    }

    //endregion

}
