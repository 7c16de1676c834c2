/*
 * Forwards Mobvista reward video callbacks to AdManager for one request, using the adapter,
 * requestId and adTypeId passed in by load. A close counts as finished only when playback
 * completed. A load success is not reported at once. Instead, a task polls the handler once a
 * second until it is ready and then reports loaded, or reports a load failure after repeated
 * misses.
 */
package com.appodeal.ads.adapters;

import com.appodeal.ads.AdManager;
import com.appodeal.ads.AdNetworkAdapter;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.utils.TaskScheduler;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.RewardVideoListener;

import java.util.concurrent.TimeUnit;

class MobvistaRewardVideoListener implements RewardVideoListener {

    private final AdNetworkAdapter adapter;
    private final int requestId;
    private final int adTypeId;
    /**
     * The same handler the adapter created, kept so the polling task can ask it whether it is
     * ready.
     */
    private final MVRewardVideoHandler videoHandler;

    MobvistaRewardVideoListener(AdNetworkAdapter adapter, int requestId, int adTypeId, MVRewardVideoHandler videoHandler) {
        this.adapter = adapter;
        this.requestId = requestId;
        this.adTypeId = adTypeId;
        this.videoHandler = videoHandler;

    }

    @Override
    public void onAdClose(boolean isComplete, String rewardName, float rewardAmount) {
        // onFinished is called before onClosed, so a completed view is recorded before the close
        // is reported.
        if (isComplete)
            AdManager.getInstance().onFinished(requestId, adapter);

        AdManager.getInstance().onClosed(requestId, adapter);
    }

    @Override
    public void onAdShow() {
        AdManager.getInstance().onShown(requestId, adapter);
    }

    @Override
    public void onShowFail(String errorMessage) {
        AdManager.getInstance().onShowFailed(true);
    }


    @Override
    public void onVideoLoadFail(String errorMessage) {
        AdManager.getInstance().onLoadFailed(requestId, adTypeId, adapter);

    }

    @Override
    public void onVideoLoadSuccess(String unitId) {
        // Poll once a second until the handler reports ready, giving up after 20 retries
        TaskScheduler.executor.schedule(new Runnable() {
            // The counter lives in this Runnable instance, and rescheduling `this` keeps its value
            // across runs.
            int attempts = 0;

            @Override
            public void run() {
                try {
                    if (videoHandler.isReady()) {
                        AdManager.getInstance().onLoaded(requestId, adTypeId, adapter);
                    } else {
                        // attempts is checked before it is incremented: runs with attempts 0 to 19
                        // reschedule, and the run with attempts 20 reports failure. That makes 21
                        // checks, the last about 21 seconds after the load success.
                        if (attempts < 20) {
                            TaskScheduler.executor.schedule(this, 1, TimeUnit.SECONDS);
                        } else {
                            AdManager.getInstance().onLoadFailed(requestId, adTypeId, adapter);
                        }
                    }
                } catch (Exception e) {
                    // If a check or callback throws, the exception is logged and the task is not
                    // scheduled again.
                    Appodeal.logException(e);
                }
                attempts++;
            }
        }, 1, TimeUnit.SECONDS);
    }

    @Override
    public void onVideoAdClicked(String unitId) {
        AdManager.getInstance().onClicked(requestId, adapter);

    }


}
