/*
 * Pairs a cached fingerprint with its hit count for JSON storage, and converts between a
 * FingerprintCacheEntry and that JSON form through ScanBatch.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;
import com.nornera.android.core.private_.StorageException;

import org.json.JSONObject;

@SuppressWarnings({"unused"})
public class FingerprintResult extends JsonSerializable2
{
    @ConfigKey(key = "hits")
    private int hits;

    @ConfigKey(key = "fingerprint")
    private ScanBatch fingerprint;

    public FingerprintResult()
    {
    }

    public FingerprintResult(@NonNull JSONObject json) throws StorageException
    {
        this();
        this.parseFromJSON(json);
    }

    public FingerprintResult(@NonNull FingerprintCacheEntry cacheEntry)
    {
        this.hits = cacheEntry.getHits();
        this.fingerprint = new ScanBatch(cacheEntry.getFingerprint());
    }

    public @Nullable FingerprintCacheEntry toModel()
    {
        // Returns null when no fingerprint was parsed, for example from JSON holding only hits, so
        // the caller gets no entry at all. Otherwise the stored hit count travels with the rebuilt
        // fingerprint.
        return (fingerprint != null) ? new FingerprintCacheEntry(fingerprint.toModel(), hits) : null;
    }
}
