/*
 * Holds one Wi-Fi scan result as an immutable value. fromScanResult copies the platform ScanResult
 * through the Builder: it lowercases the BSSID, derives an authentication flag from the
 * capabilities text, and adds the timestamp and venue name only on platform levels that provide
 * them. The timestamp is converted from microseconds since boot to epoch milliseconds. equals and
 * hashCode cover every stored field, including the optional ones.
 */
package com.nornera.android.location.private_;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.os.SystemClock;
import android.support.annotation.VisibleForTesting;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.RuntimeChecks;

public class NetworkScanResult
{

    /**
     * find matches anywhere in the text, so "[WPA2-PSK-CCMP][ESS]" counts as secured through
     * "WPA", while "[ESS]" does not.
     */
    @VisibleForTesting
    static final Pattern securityPattern = Pattern.compile("(WPA)|(WEP)");

    private final String ssid;
    private final String bssid;

    private final int level;
    private final int frequency;
    private final boolean connected;
    private final Long timestamp;
    private final boolean authenticationEnabled;

    private final String venueName;

    /**
     * Not final and left out of toString, but it is compared in equals and hashCode.
     */
    private String capabilities;

    private NetworkScanResult(Builder builder)
    {
        this.ssid = builder.ssid;
        this.bssid = builder.bssid;
        this.capabilities = builder.capabilities;
        this.level = builder.level;
        this.frequency = builder.frequency;
        this.connected = builder.connected;
        this.authenticationEnabled = builder.authenticationEnabled;
        this.venueName = builder.venueName;
        this.timestamp = builder.timestamp;
    }

    /**
     * The lint check is suppressed because the newer ScanResult fields are read only behind the
     * runtime version checks below.
     */
    @SuppressLint("NewApi")
    public static NetworkScanResult fromScanResult(ScanResult scanResult, boolean connected)
    {
        NetworkScanResult.Builder networkScanResultBuilder = new NetworkScanResult.Builder()
                .setSsid(scanResult.SSID)
                .setBssid(scanResult.BSSID != null ? scanResult.BSSID.toLowerCase(Locale.US) : null)
                .setCapabilities(scanResult.capabilities)
                .setLevel(scanResult.level)
                .setFrequency(scanResult.frequency)
                .setConnected(connected)
                .setAuthenticationEnabled(matchesPattern(scanResult.capabilities, securityPattern));

        // ScanResult.timestamp is read only on Jelly Bean MR1 or later. On older platforms the
        // timestamp stays null and hasTimestamp returns false.
        if (isTimestampSupported())
        {
            networkScanResultBuilder.setTimestamp(toEpochMillis(scanResult.timestamp));
        }

        // The venue name is read only on Marshmallow or later; otherwise it stays null.
        if (isVenueNameSupported())
        {
            networkScanResultBuilder.setVenueName(String.valueOf(scanResult.venueName));
        }

        return networkScanResultBuilder.build();
    }

    public String getSsid()
    {
        return ssid;
    }

    public String getBssid()
    {
        return bssid;
    }

    public int getLevel()
    {
        return level;
    }

    public int getFrequency()
    {
        return frequency;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public boolean isAuthenticationEnabled()
    {
        return authenticationEnabled;
    }

    public Long getTimestamp()
    {
        return timestamp;
    }

    public String getVenueName()
    {
        return venueName;
    }

    public boolean hasTimestamp()
    {
        return timestamp != null;
    }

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

        NetworkScanResult that = (NetworkScanResult) o;

        return level == that.level &&
                frequency == that.frequency &&
                connected == that.connected &&
                authenticationEnabled == that.authenticationEnabled &&
                (ssid != null ? ssid.equals(that.ssid) : that.ssid == null)
                && (bssid != null ? bssid.equals(that.bssid) : that.bssid == null)
                && (capabilities != null ? capabilities.equals(that.capabilities) : that.capabilities == null)
                && (venueName != null ? venueName.equals(that.venueName) : that.venueName == null)
                && (timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null);
    }

    @Override
    public int hashCode()
    {
        int result = ssid != null ? ssid.hashCode() : 0;
        result = 31 * result + (bssid != null ? bssid.hashCode() : 0);
        result = 31 * result + (capabilities != null ? capabilities.hashCode() : 0);
        result = 31 * result + level;
        result = 31 * result + frequency;
        result = 31 * result + (connected ? 1 : 0);
        result = 31 * result + (authenticationEnabled ? 1 : 0);
        result = 31 * result + (venueName != null ? venueName.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "NetworkScanResult{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", level=" + level +
                ", frequency=" + frequency +
                ", connected=" + connected +
                ", timestamp=" + timestamp +
                ", authenticationEnabled=" + authenticationEnabled +
                ", venueName=" + venueName +
                '}';
    }

    /**
     * Adds the scan's time since boot to the epoch time of the boot. For example, with
     * elapsedRealtime at 50,000 ms and a scan timestamp of 40,000,000 µs (40,000 ms), the result
     * is currentTimeMillis minus 10,000, that is, ten seconds ago.
     */
    private static long toEpochMillis(long timestampMicros)
    {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime() + TimeUnit.MICROSECONDS.toMillis
                (timestampMicros);
    }

    /**
     * Returns false for null text, so a scan with no capabilities is treated as unauthenticated.
     */
    static boolean matchesPattern(String text, Pattern pattern)
    {
        return text != null && pattern.matcher(text).find();
    }

    private static boolean isTimestampSupported()
    {
        return RuntimeChecks.isAtLeastJellyBeanMr1();
    }

    private static boolean isVenueNameSupported()
    {
        return RuntimeChecks.isAtLeastMarshmallow();
    }

    /**
     * Fields never set keep their defaults: null strings, 0 level and frequency, false flags, and
     * a null timestamp.
     */
    public static class Builder
    {

        private String ssid;
        private String bssid;
        private String capabilities;
        private int level;
        private int frequency;
        private boolean connected;
        private boolean authenticationEnabled;
        private String venueName;
        private Long timestamp;

        public Builder setSsid(String ssid)
        {
            this.ssid = ssid;
            return this;
        }

        public Builder setBssid(String bssid)
        {
            this.bssid = bssid;
            return this;
        }

        public Builder setCapabilities(String capabilities)
        {
            this.capabilities = capabilities;
            return this;
        }

        public Builder setLevel(int level)
        {
            this.level = level;
            return this;
        }

        public Builder setFrequency(int frequency)
        {
            this.frequency = frequency;
            return this;
        }

        public Builder setConnected(boolean connected)
        {
            this.connected = connected;
            return this;
        }

        public Builder setAuthenticationEnabled(boolean authenticationEnabled)
        {
            this.authenticationEnabled = authenticationEnabled;
            return this;
        }

        public Builder setVenueName(String venueName)
        {
            this.venueName = venueName;
            return this;
        }

        /**
         * Takes a primitive and boxes it, so a timestamp can only be null if this is never called.
         */
        public Builder setTimestamp(long timestampMillis)
        {
            this.timestamp = timestampMillis;
            return this;
        }

        public NetworkScanResult build()
        {
            return new NetworkScanResult(this);
        }

    }

}
