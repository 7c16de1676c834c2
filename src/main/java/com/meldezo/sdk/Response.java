/*
 * Wraps an ad server reply. The constructor reads tracking URLs, the winning network's display
 * manager name, the winner identifier and a price from the response headers, and keeps the JSON
 * body as extra data. Every value is fixed once construction ends, and callers only read it
 * afterwards. isValid tells loaders whether a body came with the reply.
 */
package com.meldezo.sdk;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class Response {
    static final String ERROR_UNKNOWN_NETWORK_IN_RESPONSE = "1001";
    
    static final String ERROR_IMPRESSION_REQUEST_ERROR = "1001";
    static final String ERROR_CLICK_REQUEST_ERROR = "1002";
    static final String ERROR_FINISH_REQUEST_ERROR = "1003";
    static final String ERROR_FILL_REQUEST_ERROR = "1004";

    @VisibleForTesting
    static final String HEADER_ERROR_URL = "X-Appodeal-Url-Error";
    @VisibleForTesting
    static final String HEADER_IMPRESSION_URL = "X-Appodeal-Url-Impression";
    @VisibleForTesting
    static final String HEADER_CLICK_URL = "X-Appodeal-Url-Click";
    @VisibleForTesting
    static final String HEADER_FILL_URL = "X-Appodeal-Url-Fill";
    @VisibleForTesting
    static final String HEADER_FINISH_URL = "X-Appodeal-Url-Finish";

    private static final String HEADER_WINNER_ID = "X-Appodeal-Identifier";
    private static final String HEADER_DISPLAY_MANAGER = "X-Appodeal-Displaymanager";
    private static final String HEADER_PRICE = "X-Appodeal-Price";
    private final String clickUrl;
    private final String displayManagerName;
    private final String errorUrl;
    private final JSONObject extraData;
    private final String fillUrl;
    private final String finishUrl;
    private final String impressionUrl;
    private final String winnerId;
    /**
     * Stays 0 when the price header is missing, empty or not a number, so callers never see an
     * unset price.
     */
    private double price;

    Response(Map<String, List<String>> headers, JSONObject extraData) {
        displayManagerName = getHeaderValue(headers, HEADER_DISPLAY_MANAGER);
        clickUrl = getHeaderValue(headers, HEADER_CLICK_URL);
        impressionUrl = getHeaderValue(headers, HEADER_IMPRESSION_URL);
        fillUrl = getHeaderValue(headers, HEADER_FILL_URL);
        finishUrl = getHeaderValue(headers, HEADER_FINISH_URL);
        errorUrl = getHeaderValue(headers, HEADER_ERROR_URL);
        winnerId = getHeaderValue(headers, HEADER_WINNER_ID);
        final String priceStr = getHeaderValue(headers, HEADER_PRICE);
        // Example: a header value "1.25" gives 1.25, while "abc" logs the NumberFormatException
        // and keeps 0.
        if (!TextUtils.isEmpty(priceStr)) {
            try {
                price = Double.valueOf(priceStr);
            } catch (NumberFormatException e) {
                price = 0;
                Log.e("MeldeZo-Response", "", e);
            }
        } else {
            price = 0;
        }
        this.extraData = extraData;
    }

    String getClickUrl() {
        return clickUrl;
    }

    String getDisplayManagerName() {
        return displayManagerName;
    }

    String getErrorUrl() {
        return errorUrl;
    }

    JSONObject getExtraData() {
        return extraData;
    }

    String getFillUrl() {
        return fillUrl;
    }

    String getFinishUrl() {
        return finishUrl;
    }

    String getImpressionUrl() {
        return impressionUrl;
    }

    double getPrice() {
        return price;
    }

    public String getWinnerId() {
        return winnerId;
    }

    /**
     * Only the body decides validity. A reply with every header but no body is invalid, and one
     * with a body but no headers is valid.
     */
    boolean isValid() {
        return extraData != null;
    }

    /**
     * Only the first value of a repeated header is used. A header absent from the map yields null,
     * so every string getter may return null.
     */
    private String getHeaderValue(Map<String, List<String>> headers, String headerName) {
        return headers.containsKey(headerName) ? headers.get(headerName).get(0) : null;
    }
}
