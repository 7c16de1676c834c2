/*
 * Turns a BlocksInfoRequest into request and response events. Both events carry the request's
 * partner and category ids, and the response event also carries the result code; the response body
 * is never read.
 */
package com.yandex.mobile.ads.event.payload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.event.AdEvent;
import com.yandex.mobile.ads.network.response.Response;
import com.yandex.mobile.ads.video.BlocksInfoRequest;

import java.util.HashMap;
import java.util.Map;

public final class BlocksInfoPayloadFactory implements PayloadFactory {
    @Override
    public final AdEvent createRequestPayload(Object request) {
        // PayloadFactory is used raw and takes Object, so any argument that is not a
        // BlocksInfoRequest fails here with ClassCastException.
        BlocksInfoRequest blocksInfoRequest = (BlocksInfoRequest) request;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("partner_id", blocksInfoRequest.getPartnerId());
        params.put("category_id", blocksInfoRequest.getCategoryId());
        return new AdEvent(AdEvent.AdEventType.BLOCKS_INFO_REQUEST, params);
    }

    @Override
    public final AdEvent createResponsePayload(@Nullable Response response, int code, @NonNull Object request) {
        BlocksInfoRequest blocksInfoRequest = (BlocksInfoRequest) request;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("partner_id", blocksInfoRequest.getPartnerId());
        params.put("category_id", blocksInfoRequest.getCategoryId());
        // A code of -1 leaves the key out, so consumers see no code at all rather than -1.
        if (code != -1) {
            params.put("code", code);
        }
        return new AdEvent(AdEvent.AdEventType.BLOCKS_INFO_RESPONSE, params);
    }
}
