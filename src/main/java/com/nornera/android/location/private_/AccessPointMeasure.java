/*
 * Immutable snapshot of one Wi-Fi access point reading, built from a WifiScanItem or through
 * AccessPointMeasureBuilder. fromScanResult copies every field of a scan item, and fromScanResults
 * applies it to a collection while skipping null items. WifiMatcher keys these measures by BSSID
 * and SSID and weights them by level. All eight fields take part in equals and hashCode.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import java.util.ArrayList;
import java.util.Collection;

public class AccessPointMeasure
{
    private String bssid;
    private String ssid;
    /**
     * Signal level as reported by the scan item; WifiMatcher turns it into a weight of
     * 2^(level/10).
     */
    private int level;
    private int frequency;
    /**
     * Boxed so that a missing timestamp can be null; it is compared with equals, not ==.
     */
    private Long timestamp;
    private boolean connected;
    /**
     * Filled from WifiScanItem.isAuthenticationEnabled.
     */
    private boolean authenticated;
    private String venueName;
    
    /**
     * The scan item must not be null; every getter result is copied as is, with no validation.
     */
    public static AccessPointMeasure fromScanResult(@NonNull WifiScanItem scanItem)
    {
        return new AccessPointMeasureBuilder()
                .setBssid(scanItem.getBssid())
                .setSsid(scanItem.getSsid())
                .setLevel(scanItem.getLevel())
                .setFrequency(scanItem.getFrequency())
                .setTimestamp(scanItem.getTimestamp())
                .setConnected(scanItem.isConnected())
                .setAuthenticated(scanItem.isAuthenticationEnabled())
                .setVenueName(scanItem.getVenueName())
                .build();
    }

    /**
     * Returns a new ArrayList in the input's iteration order; an empty input, or one holding only
     * nulls, gives an empty list. The input collection itself must not be null.
     */
    public static Collection<AccessPointMeasure> fromScanResults(
            @NonNull Collection<WifiScanItem> scanItems)
    {
        Collection<AccessPointMeasure> measures = new ArrayList<>();
        for (WifiScanItem item : scanItems)
        {
            // Null items are dropped, so one missing item does not stop the rest from being
            // converted.
            if (item != null)
            {
                measures.add(fromScanResult(item));
            }
        }
        return measures;
    }
    
    private AccessPointMeasure(AccessPointMeasureBuilder builder)
    {
        this.bssid = builder.bssid;
        this.ssid = builder.ssid;
        this.level = builder.level;
        this.frequency = builder.frequency;
        this.timestamp = builder.timestamp;
        this.connected = builder.connected;
        this.authenticated = builder.authenticated;
        this.venueName = builder.venueName;
    }

    public String getBssid()
    {
        return bssid;
    }

    public String getSsid()
    {
        return ssid;
    }

    public int getLevel()
    {
        return level;
    }

    public int getFrequency()
    {
        return frequency;
    }

    public Long getTimestamp()
    {
        return timestamp;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public boolean isAuthenticated()
    {
        return authenticated;
    }

    public String getVenueName()
    {
        return venueName;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccessPointMeasure that = (AccessPointMeasure) o;

        // Primitive fields are compared before the strings and the boxed timestamp, so two
        // readings of the same access point with a different level or time are unequal.
        return level == that.level
           && frequency == that.frequency
           && connected == that.connected
           && authenticated == that.authenticated
           && (bssid != null ? bssid.equals(that.bssid) : that.bssid == null)
           && (ssid != null ? ssid.equals(that.ssid) : that.ssid == null)
           && (timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null)
           && (venueName != null ? venueName.equals(that.venueName) : that.venueName == null);

    }

    @Override
    public int hashCode()
    {
        // Combines all eight fields with a multiplier of 31, the same fields that equals compares,
        // so equal measures always get equal hashes.
        int result = bssid != null ? bssid.hashCode() : 0;
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        result = 31 * result + level;
        result = 31 * result + frequency;
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (connected ? 1 : 0);
        result = 31 * result + (authenticated ? 1 : 0);
        result = 31 * result + (venueName != null ? venueName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "AccessPointMeasure{" +
                "bssid='" + bssid + '\'' +
                ", ssid='" + ssid + '\'' +
                ", level=" + level +
                ", frequency=" + frequency +
                ", timestamp=" + timestamp +
                ", connected=" + connected +
                ", authenticated=" + authenticated +
                ", venueName='" + venueName + '\'' +
                '}';
    }

    public static class AccessPointMeasureBuilder
    {
        private String bssid;
        private String ssid;
        /**
         * Primitive fields default to 0 or false when their setters are not called, and object
         * fields default to null.
         */
        private int level;
        private int frequency;
        private Long timestamp;
        private boolean connected;
        private boolean authenticated;
        private String venueName;

        public AccessPointMeasureBuilder setBssid(String bssid)
        {
            this.bssid = bssid;
            return this;
        }

        public AccessPointMeasureBuilder setSsid(String ssid)
        {
            this.ssid = ssid;
            return this;
        }

        public AccessPointMeasureBuilder setLevel(int level)
        {
            this.level = level;
            return this;
        }

        public AccessPointMeasureBuilder setFrequency(int frequency)
        {
            this.frequency = frequency;
            return this;
        }

        public AccessPointMeasureBuilder setTimestamp(Long timestamp)
        {
            this.timestamp = timestamp;
            return this;
        }

        public AccessPointMeasureBuilder setConnected(boolean connected)
        {
            this.connected = connected;
            return this;
        }

        public AccessPointMeasureBuilder setAuthenticated(boolean authenticated)
        {
            this.authenticated = authenticated;
            return this;
        }

        public AccessPointMeasureBuilder setVenueName(String venueName)
        {
            this.venueName = venueName;
            return this;
        }

        /**
         * Each call builds a new measure from the builder's current values, so one builder can
         * produce several measures.
         */
        public AccessPointMeasure build()
        {
            return new AccessPointMeasure(this);
        }
    }
}
