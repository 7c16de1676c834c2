/*
 * Bundles one GPS, one Wi-Fi and one mobile network scan with two timestamps into a value object
 * built through FingerprintBuilder. The builder collects fields in any order, and build() copies
 * them into a new Fingerprint, which exposes them only through getters. Any scan may be null, and
 * timestamps are 0 when not set. equals and hashCode cover all five fields, so two fingerprints
 * with the same scans but different timestamps are distinct.
 */
package com.nornera.android.location.private_;

public class Fingerprint
{
    private GpsScan gpsScan;
    private WifiScan wifiScan;
    private MobileNetworkScan mobileNetworkScan;
    private long elapsedTimestamp;
    private long currentTimestamp;

    /**
     * Copies the builder's current values; the scan objects are shared by reference, not cloned.
     */
    private Fingerprint(FingerprintBuilder builder)
    {
        this.gpsScan = builder.gpsScan;
        this.wifiScan = builder.wifiScan;
        this.mobileNetworkScan = builder.mobileNetworkScan;
        this.elapsedTimestamp = builder.elapsedTimestamp;
        this.currentTimestamp = builder.currentTimestamp;
    }

    public GpsScan getGpsScan()
    {
        return gpsScan;
    }

    public WifiScan getWifiScan()
    {
        return wifiScan;
    }

    public MobileNetworkScan getMobileNetworkScan()
    {
        return mobileNetworkScan;
    }

    public long getElapsedTimestamp()
    {
        return elapsedTimestamp;
    }

    public long getCurrentTimestamp()
    {
        return currentTimestamp;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Fingerprint that = (Fingerprint) o;

        // Timestamps are compared first, and a null scan is equal only to a null scan.
        return elapsedTimestamp == that.elapsedTimestamp
           && currentTimestamp == that.currentTimestamp
           && (gpsScan != null ? gpsScan.equals(that.gpsScan) : that.gpsScan == null)
           && (wifiScan != null ? wifiScan.equals(that.wifiScan) : that.wifiScan == null)
           && (mobileNetworkScan != null
               ? mobileNetworkScan.equals(that.mobileNetworkScan)
               : that.mobileNetworkScan == null);

    }

    @Override
    public int hashCode()
    {
        int result = gpsScan != null ? gpsScan.hashCode() : 0;
        result = 31 * result + (wifiScan != null ? wifiScan.hashCode() : 0);
        result = 31 * result + (mobileNetworkScan != null ? mobileNetworkScan.hashCode() : 0);
        // Folds each 64-bit timestamp into an int by XORing its high and low halves, the same
        // scheme Long.hashCode uses.
        result = 31 * result + (int) (elapsedTimestamp ^ (elapsedTimestamp >>> 32));
        result = 31 * result + (int) (currentTimestamp ^ (currentTimestamp >>> 32));
        return result;
    }

    @Override
    public String toString()
    {
        return "Fingerprint{" +
                "gpsScan=" + gpsScan +
                ", wifiScan=" + wifiScan +
                ", mobileNetworkScan=" + mobileNetworkScan +
                ", elapsedTimestamp=" + elapsedTimestamp +
                ", currentTimestamp=" + currentTimestamp +
                '}';
    }

    /**
     * A builder can be reused: each build() returns a new Fingerprint from the values set so far,
     * and later setter calls do not affect fingerprints already built.
     */
    public static class FingerprintBuilder
    {
        private GpsScan gpsScan;
        private WifiScan wifiScan;
        private MobileNetworkScan mobileNetworkScan;
        private long elapsedTimestamp;
        private long currentTimestamp;

        public FingerprintBuilder setGpsScan(GpsScan gpsScan)
        {
            this.gpsScan = gpsScan;
            return this;
        }

        public FingerprintBuilder setWifiScan(WifiScan wifiScan)
        {
            this.wifiScan = wifiScan;
            return this;
        }

        public FingerprintBuilder setMobileNetworkScan(MobileNetworkScan mobileNetworkScan)
        {
            this.mobileNetworkScan = mobileNetworkScan;
            return this;
        }

        public FingerprintBuilder setElapsedTimestamp(long elapsedTimestamp)
        {
            this.elapsedTimestamp = elapsedTimestamp;
            return this;
        }

        public FingerprintBuilder setCurrentTimestamp(long currentTimestamp)
        {
            this.currentTimestamp = currentTimestamp;
            return this;
        }

        public Fingerprint build()
        {
            return new Fingerprint(this);
        }
    }
}
