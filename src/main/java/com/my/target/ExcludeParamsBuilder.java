/*
 * Adds an "exb" request parameter on top of the base builder's parameters. Its value lists,
 * comma-joined, the banner ids currently held in BannerResult's shared LRU cache.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.common.MyTargetPrivacy;

import java.util.Map;

/**
 * ParamsBuilder implementation to append exclude list parameter to request params
 */

public final class ExcludeParamsBuilder extends ParamsHolder.BaseParamsBuilder {

    @NonNull
    public static ExcludeParamsBuilder newBuilder() {
        return new ExcludeParamsBuilder();
    }

    private ExcludeParamsBuilder() {
    }

    @NonNull
    @Override
    protected final Map<String, String> buildParams(@NonNull AdConfig adConfig, @NonNull Context context) {
        Map<String, String> result = super.buildParams(adConfig, context);

        // Only an explicit refusal of consent suppresses the list; unspecified consent and given
        // consent both send it.
        if (!MyTargetPrivacy.isConsentSpecified() || MyTargetPrivacy.isUserConsent()) {
            // LruCache.snapshot returns a copy ordered from least to most recently used, so
            // iterating it is unaffected by later puts. Ids a, b and c give "a,b,c".
            Map<String, String> excludeIds = BannerResult.getBannerIdCache().snapshot();
            if ((excludeIds != null) && (excludeIds.size() > 0)) {
                StringBuilder sb = new StringBuilder();
                // The flag adds a separator before every id except the first, so there is no
                // leading or trailing comma.
                boolean comma = false;
                for (String id : excludeIds.keySet()) {
                    if (comma) {
                        sb.append(",");
                    } else {
                        comma = true;
                    }
                    sb.append(id);
                }

                String exclude = sb.toString();
                result.put("exb", exclude);
                Logger.debug("Exclude list: " + exclude);
            }
        }

        return result;
    }

}
