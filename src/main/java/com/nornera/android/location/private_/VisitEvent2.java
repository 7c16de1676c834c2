/*
 * Holds one visit or localization event: the wifi, GPS, Bluetooth and mobile network scans
 * gathered for it, its type, time zone, event and detection times, an optional visit id and a set
 * of metadata attributes. Events come from the Builder or from the copy constructor. The Builder
 * fills every missing list, set, time and zone with a default, so the scan lists and the metadata
 * set are never null. Scans can be appended after construction, and adding a GPS scan also raises
 * currentGps. Equality covers every field, while ordering looks only at the event timestamp.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nornera.android.location.Event;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Comparable is used raw, so compareTo accepts any Object; see compareTo for how other types
 * compare.
 */
public class VisitEvent2 implements Event, Comparable
{

    @NonNull private List<WifiScan> wifiScanList;
    @NonNull private List<GpsScan> gpsScanList;
    @NonNull private List<BluetoothScan> bluetoothScanList;
    @NonNull private List<MobileNetworkScan> mobileNetworkScanList;
    private String eventTimeZone;
    @NonNull private String eventType;
    private long eventTimestamp;
    private long detectionTimestamp;
    private String visitId;
    /**
     * True if the builder set it or once a GPS scan is added; nothing in this class sets it back
     * to false.
     */
    private boolean currentGps;
    private Set<Attribute> metadataEntrySet;

    /**
     * Field values are taken as they are, not their contents: the new event shares the same scan
     * lists and metadata set with the source, so a scan added through either object shows up in
     * both.
     */
    public VisitEvent2(@NonNull VisitEvent2 visitEvent)
    {
        this.wifiScanList = visitEvent.getWifiScanList();
        this.gpsScanList = visitEvent.getGpsScanList();
        this.bluetoothScanList = visitEvent.getBluetoothScanList();
        this.mobileNetworkScanList = visitEvent.getMobileNetworkScanList();
        this.eventTimeZone = visitEvent.getEventTimeZone();
        this.eventType = visitEvent.getEventType();
        this.eventTimestamp = visitEvent.getEventTimestamp();
        this.detectionTimestamp = visitEvent.getDetectionTimestamp();
        this.visitId = visitEvent.getVisitId();
        this.metadataEntrySet = visitEvent.getMetadataEntrySet();
        this.currentGps = visitEvent.getCurrentGps();
    }

    /**
     * Each null list or set becomes a new empty mutable collection, so the add methods and getters
     * never meet null.
     */
    private VisitEvent2(Builder builder)
    {
        this.wifiScanList = builder.wifiScanList != null ? builder.wifiScanList : new ArrayList<>();
        this.gpsScanList = builder.gpsScanList != null ? builder.gpsScanList : new ArrayList<>();
        this.bluetoothScanList = builder.bluetoothScanList != null ? builder.bluetoothScanList : new ArrayList<>();
        this.mobileNetworkScanList = builder.mobileNetworkScanList != null
                ? builder.mobileNetworkScanList : new ArrayList<>();
        this.eventType = builder.eventType;
        // Zero means unset, so an explicit 0 can never be stored; event and detection times each
        // read the clock on their own call when both are defaulted.
        this.eventTimestamp = builder.eventTimestamp != 0 ? builder.eventTimestamp
                : ServiceLocator.getDeviceInfo().getCurrentTimeMillis();
        this.detectionTimestamp = builder.detectionTimestamp != 0 ? builder.detectionTimestamp
                : ServiceLocator.getDeviceInfo().getCurrentTimeMillis();
        this.eventTimeZone = builder.eventTimeZone != null ? builder.eventTimeZone
                : ServiceLocator.getDeviceInfo().getTimeZone();
        // The visit id has no default and stays null unless the builder set it.
        this.visitId = builder.visitId;
        this.currentGps = builder.currentGps;
        this.metadataEntrySet = builder.metadataEntrySet != null ? builder.metadataEntrySet : new HashSet<>();
    }

    @NonNull
    public List<WifiScan> getWifiScanList()
    {
        return wifiScanList;
    }

    @NonNull
    public List<GpsScan> getGpsScanList()
    {
        return gpsScanList;
    }

    @NonNull
    public List<BluetoothScan> getBluetoothScanList()
    {
        return bluetoothScanList;
    }

    @NonNull
    public List<MobileNetworkScan> getMobileNetworkScanList()
    {
        return mobileNetworkScanList;
    }

    public String getEventTimeZone()
    {
        return eventTimeZone;
    }

    @NonNull
    public String getEventType()
    {
        return eventType;
    }

    public long getEventTimestamp()
    {
        return eventTimestamp;
    }

    public long getDetectionTimestamp()
    {
        return detectionTimestamp;
    }

    public String getVisitId()
    {
        return visitId;
    }

    public boolean getCurrentGps()
    {
        return currentGps;
    }

    /**
     * Returns the scan at the end of the list, meaning the one appended last, or null when no GPS
     * scan is held.
     */
    @Nullable
    public GpsScan getLastGpsScan()
    {
        if (gpsScanList.isEmpty())
        {
            return null;
        }
        return gpsScanList.get(gpsScanList.size() - 1);
    }

    public void addWifiScan(WifiScan wifiScan)
    {
        wifiScanList.add(wifiScan);
    }

    public void addGpsScan(GpsScan gpsScan)
    {
        gpsScanList.add(gpsScan);
        // The flag only ever goes from false to true here; later events built from this one keep
        // it.
        currentGps = true;
    }

    public void addMobileNetworkScan(MobileNetworkScan mobileNetworkScan)
    {
        mobileNetworkScanList.add(mobileNetworkScan);
    }

    public void addBluetoothScan(BluetoothScan bluetoothScan)
    {
        bluetoothScanList.add(bluetoothScan);
    }

    @NonNull
    public Set<Attribute> getMetadataEntrySet()
    {
        return metadataEntrySet;
    }

    /**
     * Primitives are compared first. The scan lists are then compared element by element in order,
     * so the same scans in a different order make two events unequal. Time zone, visit id and
     * metadata set are compared null-safely.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        VisitEvent2 that = (VisitEvent2) o;

        if (eventTimestamp != that.eventTimestamp)
        {
            return false;
        }
        if (detectionTimestamp != that.detectionTimestamp)
        {
            return false;
        }
        if (currentGps != that.currentGps)
        {
            return false;
        }
        if (!wifiScanList.equals(that.wifiScanList))
        {
            return false;
        }
        if (!gpsScanList.equals(that.gpsScanList))
        {
            return false;
        }
        if (!bluetoothScanList.equals(that.bluetoothScanList))
        {
            return false;
        }
        if (!mobileNetworkScanList.equals(that.mobileNetworkScanList))
        {
            return false;
        }
        if (eventTimeZone != null ? !eventTimeZone.equals(that.eventTimeZone) : that.eventTimeZone != null)
        {
            return false;
        }
        if (!eventType.equals(that.eventType))
        {
            return false;
        }
        if (visitId != null ? !visitId.equals(that.visitId) : that.visitId != null)
        {
            return false;
        }
        return metadataEntrySet != null ? metadataEntrySet.equals(that.metadataEntrySet) : that.metadataEntrySet == null;

    }

    @Override
    public int hashCode()
    {
        // Mixes the same fields equals uses with the usual 31 multiplier, so equal events always
        // hash alike.
        int result = wifiScanList.hashCode();
        result = 31 * result + gpsScanList.hashCode();
        result = 31 * result + bluetoothScanList.hashCode();
        result = 31 * result + mobileNetworkScanList.hashCode();
        result = 31 * result + (eventTimeZone != null ? eventTimeZone.hashCode() : 0);
        result = 31 * result + eventType.hashCode();
        // The long is folded into an int by XORing its upper 32 bits onto the lower ones before
        // the cast; for 2^32 + 5 the upper half is 1, giving 2^32 + 4, which casts to 4.
        result = 31 * result + (int) (eventTimestamp ^ (eventTimestamp >>> 32));
        result = 31 * result + (int) (detectionTimestamp ^ (detectionTimestamp >>> 32));
        result = 31 * result + (visitId != null ? visitId.hashCode() : 0);
        result = 31 * result + (currentGps ? 1 : 0);
        result = 31 * result + (metadataEntrySet != null ? metadataEntrySet.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "VisitEvent{" +
                "wifiScanList=" + wifiScanList +
                ", gpsScanList=" + gpsScanList +
                ", bluetoothScanList=" + bluetoothScanList +
                ", mobileNetworkScanList=" + mobileNetworkScanList +
                ", eventTimeZone='" + eventTimeZone + '\'' +
                ", eventType='" + eventType + '\'' +
                ", eventTimestamp=" + eventTimestamp +
                ", detectionTimestamp=" + detectionTimestamp +
                ", visitId='" + visitId + '\'' +
                ", currentGps=" + currentGps +
                ", metadataEntrySet=" + metadataEntrySet +
                '}';
    }

    /**
     * Orders only by eventTimestamp, ascending via Long.compare, so two events in the same
     * millisecond compare as 0 even when equals is false; any argument that is not a VisitEvent2
     * also compares as 0.
     */
    @Override
    public int compareTo(@NonNull Object obj)
    {
        int result = 0;
        if (obj instanceof VisitEvent2)
        {
            VisitEvent2 eventObj = (VisitEvent2) obj;
            result = Long.compare(this.eventTimestamp, eventObj.eventTimestamp);
        }

        return result;
    }

    //region Builder
    public static class Builder
    {
        /**
         * The constructor replaces fields left null or 0 with defaults, and keeps non-null lists
         * and sets as the same instances.
         */
        private List<WifiScan> wifiScanList;
        private List<GpsScan> gpsScanList;
        private List<BluetoothScan> bluetoothScanList;
        private List<MobileNetworkScan> mobileNetworkScanList;
        private String eventTimeZone;
        private long eventTimestamp;
        private long detectionTimestamp;
        private String visitId;
        private boolean currentGps;
        private Set<Attribute> metadataEntrySet;
        /**
         * Used unless setEventType replaces it, so a built event always has a type.
         */
        @NonNull private String eventType = "localization";

        public Builder setWifiScanList(List<WifiScan> wifiScanList)
        {
            this.wifiScanList = wifiScanList;
            return this;
        }

        public Builder setGpsScanList(List<GpsScan> gpsScanList)
        {
            this.gpsScanList = gpsScanList;
            return this;
        }

        public Builder setBluetoothScanList(List<BluetoothScan> bluetoothScanList)
        {
            this.bluetoothScanList = bluetoothScanList;
            return this;
        }

        public Builder setMobileNetworkScanList(List<MobileNetworkScan> mobileNetworkScanList)
        {
            this.mobileNetworkScanList = mobileNetworkScanList;
            return this;
        }

        public Builder setEventTimeZone(String eventTimeZone)
        {
            this.eventTimeZone = eventTimeZone;
            return this;
        }

        public Builder setEventType(@NonNull String eventType)
        {
            this.eventType = eventType;
            return this;
        }

        public Builder setEventTimestamp(long eventTimestamp)
        {
            this.eventTimestamp = eventTimestamp;
            return this;
        }

        public Builder setDetectionTimestamp(long detectionTimestamp)
        {
            this.detectionTimestamp = detectionTimestamp;
            return this;
        }

        public Builder setVisitId(String visitId)
        {
            this.visitId = visitId;
            return this;
        }

        public Builder setCurrentGps(boolean currentGps)
        {
            this.currentGps = currentGps;
            return this;
        }

        public Builder setMetadataEntrySet(Set<Attribute> metadataEntrySet)
        {
            this.metadataEntrySet = metadataEntrySet;
            return this;
        }

        /**
         * Each call makes a new event, but lists and sets given to this builder are shared by
         * every event it builds.
         */
        public VisitEvent2 build()
        {
            return new VisitEvent2(this);
        }
    }
    //endregion
}
