/*
 * Loads and shows a MailRu interstitial for one request. load reads the slot id from that
 * request's network config, initializes the network, builds the ad, applies the network's custom
 * params, attaches a listener and starts loading. show then displays the same stored ad, so load
 * must have run first.
 */
package com.appodeal.ads.adapters;

import android.app.Activity;
import android.support.annotation.VisibleForTesting;

import com.appodeal.ads.AdManager;
import com.appodeal.ads.AdNetworkAdapter;
import com.appodeal.ads.NetworkConfig;
import com.appodeal.ads.networks.MailRuAdNetwork;
import com.my.target.ads.InterstitialAd;

import org.json.JSONException;

public class MailRuInterstitialAdapter extends AdNetworkAdapter {

    @VisibleForTesting
    InterstitialAd interstitialAd;

    public MailRuInterstitialAdapter(NetworkConfig config) {
        super(config);
    }

    @Override
    public void show(Activity activity, int adTypeId) {
        interstitialAd.show();
    }

    @Override
    public void load(Activity activity, int requestId, int adTypeId) throws JSONException {
        // getInt throws JSONException when "mailru_slot_id" is missing or not numeric, and load
        // passes it on before any ad is created.
        int slotId = AdManager.networkConfigs.get(requestId).params.getInt("mailru_slot_id");
        ((MailRuAdNetwork) getNetwork()).init();
        interstitialAd = new InterstitialAd(slotId, activity);
        ((MailRuAdNetwork) getNetwork()).applyCustomParams(activity, interstitialAd.getCustomParams());

        // The listener is attached before load() so this load's callbacks reach it, tagged with
        // this requestId and adTypeId.
        interstitialAd.setListener(new MailRuInterstitialListener(this, requestId, adTypeId));
        interstitialAd.load();
    }
}
