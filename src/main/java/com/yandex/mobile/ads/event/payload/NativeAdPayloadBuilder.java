/*
 * Extends the shared request and response parameter maps with native-ad details. On the request
 * side it adds the requested image sizes. On the response side it derives a status, gathers every
 * image size from the returned blocks and lists the block types through NativeAdTypes.
 */
package com.yandex.mobile.ads.event.payload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.AdRequestParams;
import com.yandex.mobile.ads.AdResponse;
import com.yandex.mobile.ads.event.AdEvent;
import com.yandex.mobile.ads.nativeads.ImageSizeResolver;
import com.yandex.mobile.ads.nativeads.model.NativeAdBlock;
import com.yandex.mobile.ads.nativeads.model.NativeAdData;
import com.yandex.mobile.ads.network.response.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NativeAdPayloadBuilder extends PayloadBuilder<NativeAdData> {
    private final NativeAdTypes typeResolver = new NativeAdTypes();

    @NonNull
    @Override
    protected final Map<String, Object> buildParams(@NonNull AdRequestParams requestParams) {
        Map<String, Object> params = super.buildParams(requestParams);
        String[] imageSizes = requestParams.getImageSizes();
        // A null or empty size array leaves the key out instead of sending an empty list.
        if ((imageSizes != null) && (imageSizes.length > 0)) {
            params.put("image_sizes", requestParams.getImageSizes());
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    protected final Map<String, Object> buildParams(@Nullable Response<AdResponse<NativeAdData>> result,
                                                    int code, @NonNull AdRequestParams requestParams) {
        Map<String, Object> params = super.buildParams(result, code, requestParams);
        AdEvent.AdStatus status = null;
        // Code 204 gives NO_ADS. Code 200 with native data reads the status stored in the data's
        // parameters. Anything else gives ERROR, including 200 with no data.
        if (204 == code) {
            status = AdEvent.AdStatus.NO_ADS;
        } else if (result != null && result.adResponse != null &&
                result.adResponse.getNativeAdData() != null && 200 == code) {
            // The parameter may be absent, in which case status stays null and the map gets a null
            // status value.
            status = (AdEvent.AdStatus) result.adResponse.getNativeAdData().getParameters().get("status");
        } else {
            status = AdEvent.AdStatus.ERROR;
        }
        params.put("status", (status != null ? status.getValue() : null));

        List<String> sizes = new ArrayList<String>();
        if (result != null && result.adResponse != null && result.adResponse.getNativeAdData() != null) {
            List<NativeAdBlock> blocks = result.adResponse.getNativeAdData().getBlocks();
            if (blocks != null) {
                // Sizes from all blocks are concatenated without removing duplicates, so two
                // blocks that each report the same size add it twice.
                for (NativeAdBlock block : blocks) {
                    sizes.addAll(ImageSizeResolver.getImageSizes(block));
                }
            }
        }
        if (sizes.size() > 0) {
            params.put("image_sizes", sizes.toArray(new String[sizes.size()]));
        }

        List<String> nativeAdTypes = NativeAdTypes.extractNativeAdTypes(result);
        // Unlike image_sizes, this key is always present; it holds an empty array when no block
        // has a type.
        params.put("native_ad_types", nativeAdTypes.toArray(new String[nativeAdTypes.size()]));

        return params;
    }
}
