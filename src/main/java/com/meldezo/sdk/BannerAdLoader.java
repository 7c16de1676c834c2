/*
 * Banner variant of AdLoader. It reports load failures to the app's BannerListener, asks each
 * adapter for banner request parameters, and hands the server's winning response to the matching
 * registered adapter. The app's listener is wrapped so that clicks are tracked and the ad id and
 * network name are filled in.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BannerAdLoader extends AdLoader {
    private final BannerView bannerView;
    private final BannerListener bannerListener;

    BannerAdLoader(@NonNull Activity activity, @NonNull BannerView bannerView, @NonNull List<JSONObject> adapters, @NonNull BannerListener bannerListener) {
        super(activity, adapters);
        this.bannerView = bannerView;
        this.bannerListener = bannerListener;
    }

    @Override
    void fail(AdError adError) {
        bannerListener.onBannerFailedToLoad(adError);
    }

    @Override
    JSONArray getInfo(InternalAdapterInterface adapter, JSONObject adapterProperties) {
        return adapter.getBannerRequestInfo(adapterProperties);
    }

    @Override
    void loadAd(@NonNull Activity activity, @NonNull Response response) {
        // The adapter is chosen by the response's display manager name. The lookup gives null when
        // that adapter was never registered through MeldeZo.initialize.
        InternalAdapterInterface adapter = MeldeZo.getRegisteredAdapters().get(response.getDisplayManagerName());
        EventTracker eventTracker = new EventTracker(response);

        if (adapter != null) {
            // The fill pixel is sent and the tracker is attached to the view before loadBanner, so
            // trackImpression already works if the adapter reports success synchronously.
            eventTracker.onFill();
            bannerView.setEventTracker(eventTracker);
            adapter.loadBanner(activity, bannerView, response.getExtraData(), new InternalBannerListener(bannerListener, eventTracker));
        } else {
            fail(AdError.InternalError);
            eventTracker.onError("1001");
        }
    }
}
