/*
 * Builds VAST request and response events from a VideoAdRequest. Both events get the partner id,
 * block id, page reference and target reference, and the response event also gets the result code.
 */
package com.yandex.mobile.ads.event.payload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.event.AdEvent;
import com.yandex.mobile.ads.network.response.Response;
import com.yandex.mobile.ads.video.VideoAdRequest;

import java.util.HashMap;
import java.util.Map;

public final class VideoAdPayloadFactory implements PayloadFactory {
    @Override
    public final AdEvent createRequestPayload(Object rawRequest) {
        VideoAdRequest request = (VideoAdRequest) rawRequest;
        Map<String, Object> params = new HashMap<String, Object>();
        // The partner id is read through getBlocksInfo(), so a request whose blocks info is null
        // throws here.
        params.put("partner_id", request.getBlocksInfo().getPartnerId());
        params.put("block_id", request.getBlockId());
        params.put("page_ref", request.getPageRef());
        params.put("target_ref", request.getTargetRef());
        return new AdEvent(AdEvent.AdEventType.VAST_REQUEST, params);
    }

    @Override
    public final AdEvent createResponsePayload(
            @Nullable Response response,
            int code,
            @NonNull Object rawRequest
    ) {
        // The response body is ignored; only the request fields and the code shape the event.
        VideoAdRequest request = (VideoAdRequest) rawRequest;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("partner_id", request.getBlocksInfo().getPartnerId());
        params.put("block_id", request.getBlockId());
        params.put("page_ref", request.getPageRef());
        params.put("target_ref", request.getTargetRef());
        // A code of -1 omits the key, the same rule the blocks-info factory uses.
        if (code != -1) {
            params.put("code", code);
        }
        return new AdEvent(AdEvent.AdEventType.VAST_RESPONSE, params);
    }
}
