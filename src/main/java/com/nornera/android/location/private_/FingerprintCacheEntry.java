/*
 * Pairs a fingerprint with a hit count in an immutable entry; two entries are equal only when both
 * the count and the fingerprint are equal.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

public class FingerprintCacheEntry
{
    @NonNull
    private Fingerprint fingerprint;
    /**
     * Stored as given, with no range check; zero or negative counts are accepted.
     */
    private int hits;

    public FingerprintCacheEntry(@NonNull Fingerprint fingerprint, int hits)
    {
        this.fingerprint = fingerprint;
        this.hits = hits;
    }

    @NonNull
    public Fingerprint getFingerprint()
    {
        return fingerprint;
    }

    public int getHits()
    {
        return hits;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FingerprintCacheEntry that = (FingerprintCacheEntry) o;

        // The fingerprint must not be null, because both this method and hashCode call its methods
        // directly.
        return hits == that.hits && fingerprint.equals(that.fingerprint);
    }

    @Override
    public int hashCode()
    {
        int result = fingerprint.hashCode();
        result = 31 * result + hits;
        return result;
    }

    @Override
    public String toString()
    {
        return "FingerprintCacheEntry{" +
                "fingerprint=" + fingerprint +
                ", hits=" + hits +
                '}';
    }
}
