/*
 * Loads and shows a Mobvista rewarded video. load rejects devices below API 17, then reads unit,
 * app and key ids from the request's config and initializes the network. It creates a handler
 * whose listener reports load results, or reports loaded at once if the handler is already ready.
 * show plays the stored reward id, or reports a show failure when the handler is not ready.
 */
package com.appodeal.ads.adapters;

import android.app.Activity;
import android.os.Build;

import com.appodeal.ads.AdManager;
import com.appodeal.ads.AdNetworkAdapter;
import com.appodeal.ads.NetworkConfig;
import com.appodeal.ads.networks.MobvistaAdNetwork;
import com.mobvista.msdk.out.MVRewardVideoHandler;

import org.json.JSONException;

public class MobvistaRewardVideoAdapter extends AdNetworkAdapter {

    private MVRewardVideoHandler rewardVideoHandler;
    private String rewardId;

    public MobvistaRewardVideoAdapter(NetworkConfig config) {
        super(config);
        setMinApiLevel(17);
    }

    @Override
    public void show(Activity activity, int adTypeId) {

        // rewardVideoHandler is assigned only in load, so show depends on load having run for this
        // adapter.
        if (rewardVideoHandler.isReady()) {
            rewardVideoHandler.show(rewardId);
        } else {
            AdManager.getInstance().onShowFailed(true);
        }
    }

    @Override
    public void load(Activity activity, int requestId, int adTypeId) throws JSONException {
        // The Mobvista SDK is not supported below API level 17
        if (Build.VERSION.SDK_INT < 17) {
            // The failure is reported before any config is read, so devices below API 17 never
            // touch the Mobvista SDK.
            AdManager.getInstance().onLoadFailed(requestId, adTypeId, this);
            return;
        }
        // These getString calls throw JSONException when a key is absent, ending load before the
        // network is initialized.
        String unitId = AdManager.networkConfigs.get(requestId).params.getString("unit_id");
        String appId = AdManager.networkConfigs.get(requestId).params.getString("app_id");
        String appKey = AdManager.networkConfigs.get(requestId).params.getString("api_key");
        // optString does not throw when "reward_id" is absent, so a missing reward id does not
        // stop the load.
        rewardId = AdManager.networkConfigs.get(requestId).params.optString("reward_id");
        ((MobvistaAdNetwork) getNetwork()).initialize(activity, appId, appKey);

        rewardVideoHandler = new MVRewardVideoHandler(activity, unitId);
        rewardVideoHandler.setRewardVideoListener(new MobvistaRewardVideoListener(this, requestId, adTypeId, rewardVideoHandler));
        // A handler that is already ready is reported as loaded straight away, without starting
        // another load.
        if (rewardVideoHandler.isReady()) {
            AdManager.getInstance().onLoaded(requestId, adTypeId, MobvistaRewardVideoAdapter.this);
        } else {
            rewardVideoHandler.load();
        }
    }
}
