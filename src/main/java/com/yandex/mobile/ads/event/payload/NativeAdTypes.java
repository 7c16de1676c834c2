/*
 * Collects the type value of each native ad block in a response, in block order, for use in event
 * payloads.
 */
package com.yandex.mobile.ads.event.payload;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.nativeads.ImageSizeResolver;
import com.yandex.mobile.ads.nativeads.NativeAdType;
import com.yandex.mobile.ads.nativeads.model.NativeAdBlock;
import com.yandex.mobile.ads.nativeads.model.NativeAdData;
import com.yandex.mobile.ads.network.response.Response;

import java.util.ArrayList;
import java.util.List;

final class NativeAdTypes {
    private final ImageSizeResolver imageSizeResolver = new ImageSizeResolver();

    @NonNull
    static List<String> extractNativeAdTypes(Response<AdResponse<NativeAdData>> result) {
        List<String> types = new ArrayList<String>();
        if (result != null && result.adResponse != null && result.adResponse.getNativeAdData() != null) {
            List<NativeAdBlock> blocks = result.adResponse.getNativeAdData().getBlocks();
            if (blocks != null) {
                for (NativeAdBlock block : blocks) {
                    NativeAdType type = block.getType();
                    if (type != null) {
                        types.add(type.getValue());
                    }
                }
            }
        }
        return types;
    }
}
