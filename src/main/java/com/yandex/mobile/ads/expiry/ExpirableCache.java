package com.yandex.mobile.ads.expiry;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.network.response.LoadResult;

/**
 * Facility that could be usefull to recognize expiration of the underline cached data.
 */
public interface ExpirableCache<T> {

    /**
     * Check for expiration of underline data.
     *
     * @return {@code true} if data already expired.
     */
    boolean isExpired();

    /**
     * Could be used as hook on completion of data request.
     *
     * @param result could contain data retrieved from executed request.
     */
    @Nullable
    T load(@NonNull LoadResult result);
}
