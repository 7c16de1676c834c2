package tides;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Ads of the app. This is the pro build, which shows none: the banner container stays empty and
 * hidden, and every other call returns at once.
 */
public class AdManager {

    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showBanner(RelativeLayout container, Activity activity, int adViewId) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void preload(Activity activity) {
    }

    public void showInterstitial(Activity activity, Runnable onClosed) {
    }

    public void onActivityStart(Activity activity) {
    }
}
