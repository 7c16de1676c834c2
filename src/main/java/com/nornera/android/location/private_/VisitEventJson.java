/*
 * Serializable mirror of a VisitEvent2 that converts in both directions. The constructor from a
 * model wraps each Wi-Fi, GPS, mobile network and Bluetooth scan, and each metadata attribute, in
 * its JSON counterpart and copies the scalar fields. toModel reverses this and passes everything
 * to the VisitEvent2 builder. Each ConfigKey annotation names the JSON key of its field. Reading
 * from a JSONObject goes through the inherited parseFromJSON.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.StorageException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class VisitEventJson
        extends JsonSerializable2
{

    @ConfigKey(key = "wifi_scans")
    @NonNull
    private List<WifiScanJson> wifiScans;

    @ConfigKey(key = "gps_scans")
    @NonNull
    private List<GpsData> gpsScans;

    @ConfigKey(key = "mobile_network_scans")
    private List<CellScanData> mobileNetworkScans;

    @ConfigKey(key = "bt_scans")
    @NonNull
    private List<BluetoothScanData> btScans;

    @ConfigKey(key = "metadata")
    private Set<KeyValuePair> metadata;

    @ConfigKey(key = "time_zone")
    private String timeZone;

    @ConfigKey(key = "event_type")
    private String eventType;

    /**
     * Both timestamps are primitive longs, so an instance that is never filled holds 0 for each.
     */
    @ConfigKey(key = "event_ts")
    private long eventTimestamp;

    @ConfigKey(key = "detection_ts")
    private long detectionTimestamp;

    @ConfigKey(key = "visit_id")
    private String visitId;

    //region methods

    public VisitEventJson()
    {
        // The empty collections let toModel iterate without null checks on an instance that was
        // created but never filled.
        this.wifiScans = new ArrayList<>();
        this.gpsScans = new ArrayList<>();
        this.mobileNetworkScans = new ArrayList<>();
        this.btScans = new ArrayList<>();
        this.metadata = new HashSet<>();
    }

    public VisitEventJson(@NonNull JSONObject object)
        throws StorageException
    {
        // this() runs first, so every collection has an empty default before parseFromJSON runs. A
        // parse failure surfaces as StorageException.
        this();
        parseFromJSON(object);
    }

    /**
     * Each collection is built completely in a local variable and then assigned. The scan lists
     * keep the event's iteration order. Metadata goes into a HashSet, so its order is not kept.
     */
    public VisitEventJson(@NonNull VisitEvent2 event)
    {

        List<WifiScanJson> wifiScanJsons = new ArrayList<>();
        List<GpsData> gpsScanJsons = new ArrayList<>();
        List<CellScanData> mobileNetworkScanJsons = new ArrayList<>();
        List<BluetoothScanData> btScanJsons = new ArrayList<>();
        Set<KeyValuePair> metadataSet = new HashSet<>();

        for (WifiScan wifiScan : event.getWifiScanList())
        {
            wifiScanJsons.add(new WifiScanJson(wifiScan));
        }
        for (GpsScan gpsScan : event.getGpsScanList())
        {
            gpsScanJsons.add(new GpsData(gpsScan));
        }
        for (MobileNetworkScan mobileScan : event.getMobileNetworkScanList())
        {
            mobileNetworkScanJsons.add(new CellScanData(mobileScan));
        }
        for (BluetoothScan btScan : event.getBluetoothScanList())
        {
            btScanJsons.add(new BluetoothScanData(btScan));
        }
        for (Attribute attribute : event.getMetadataEntrySet())
        {
            metadataSet.add(new KeyValuePair(attribute));
        }

        this.wifiScans = wifiScanJsons;
        this.gpsScans = gpsScanJsons;
        this.mobileNetworkScans = mobileNetworkScanJsons;
        this.btScans = btScanJsons;
        this.metadata = metadataSet;

        this.timeZone = event.getEventTimeZone();
        this.eventType = event.getEventType();
        this.eventTimestamp = event.getEventTimestamp();
        this.detectionTimestamp = event.getDetectionTimestamp();
        this.visitId = event.getVisitId();

    }

    /**
     * Each wrapper converts itself back with its own toModel. The converted values, together with
     * the timestamps, time zone, event type and visit id, are set on a new VisitEvent2 builder.
     */
    public VisitEvent2 toModel()
    {
        List<WifiScan> wifiScanModels = new ArrayList<>();
        List<GpsScan> gpsScanModels = new ArrayList<>();
        List<MobileNetworkScan> mobileNetworkScanModels = new ArrayList<>();
        List<BluetoothScan> btScanModels = new ArrayList<>();
        Set<Attribute> metadataModels = new HashSet<>();

        for (WifiScanJson wifiScanJson : wifiScans)
        {
            wifiScanModels.add(wifiScanJson.toModel());
        }

        for (GpsData gpsData : gpsScans)
        {
            gpsScanModels.add(gpsData.toModel());
        }

        for (CellScanData cellScanData : mobileNetworkScans)
        {
            mobileNetworkScanModels.add(cellScanData.toModel());
        }

        for (BluetoothScanData btScanData : btScans)
        {
            btScanModels.add(btScanData.toModel());
        }

        Attribute attributeModel;
        for (KeyValuePair keyValuePair : metadata)
        {
            attributeModel = keyValuePair.toModel();
            // Metadata pairs that convert to null are dropped, so the model set can hold fewer
            // entries than metadata.
            if(attributeModel != null)
            {
                metadataModels.add(attributeModel);
            }
        }

        return new VisitEvent2.Builder()
                .setWifiScanList(wifiScanModels)
                .setGpsScanList(gpsScanModels)
                .setMobileNetworkScanList(mobileNetworkScanModels)
                .setBluetoothScanList(btScanModels)
                .setMetadataEntrySet(metadataModels)
                .setEventTimestamp(eventTimestamp)
                .setDetectionTimestamp(detectionTimestamp)
                .setEventTimeZone(timeZone)
                .setEventType(eventType)
                .setVisitId(visitId)
                .build();
    }

    //endregion

}
