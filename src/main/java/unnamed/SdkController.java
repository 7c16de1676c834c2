/*
 * Singleton that coordinates ad sessions with script loading and app foreground state. init runs
 * once per application context and registers this as the ad-session registry's listener. When a
 * session is added before the script exists, it starts AvidLoader. When loading finishes, it
 * re-injects scripts into every registered ad controller and starts the session if any is active.
 * After that, app state changes start or pause AdSessionProcessor, and losing the active sessions
 * or the session id ends everything.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.VisibleForTesting;

public class SdkController
        implements AvidLoader.LoadListener, AppStateWatcher.Listener, AdSessionRegistryListener {
    private static SdkController instance = new SdkController();
    private static Context appContext;

    public static SdkController getInstance() {
        return instance;
    }

    public void init(Context context) {
        // appContext is static and cleared by endSession, so init runs its setup again after a
        // session ends.
        if (appContext == null) {
            appContext = context.getApplicationContext();
            AppStateWatcher.getInstance().init(appContext);
            AdSessionRegistry.getInstance().setListener(this);
            AppContextHolder.init(appContext);
        }
    }

    public void register(AdUnit helper, AdController adController) {
        AdSessionRegistry.getInstance().register(helper, adController);
    }

    public AdUnit getAdUnit(String adUnitId) {
        return AdSessionRegistry.getInstance().getAdUnit(adUnitId);
    }

    public AdController getAdController(String adUnitId) {
        return AdSessionRegistry.getInstance().getAdController(adUnitId);
    }

    public void setActivity(Activity activity) {
        ActivityHolder.getInstance().setActivity(activity);
    }

    private void startSession() {
        AppStateWatcher.getInstance().setListener(this);
        AppStateWatcher.getInstance().start();
        // The processor starts here only if the app is already active; otherwise onAppStateChanged
        // starts it later.
        if (AppStateWatcher.getInstance().isActive()) {
            AdSessionProcessor.getInstance().start();
        }
    }

    private void endSession() {
        ActivityHolder.getInstance().clear();
        AdSessionProcessor.getInstance().stop();
        AppStateWatcher.getInstance().stop();
        AvidLoader.getInstance().onFinished();
        // Clearing appContext is what lets a later init set everything up again.
        appContext = null;
    }

    private boolean isInactive() {
        return !AdSessionRegistry.getInstance().isActive();
    }

    private void refreshAds() {
        // The registry listener is detached while scripts are injected, so registry callbacks
        // raised during injection do not reach this controller, then it is reattached.
        AdSessionRegistry.getInstance().setListener((AdSessionRegistryListener) null);
        for (AdController controller : AdSessionRegistry.getInstance().getAdControllers()) {
            controller.getScriptInjector().injectScript();
        }
        AdSessionRegistry.getInstance().setListener(this);
    }

    @Override
    public void onFinished() {
        if (isInactive()) {
            refreshAds();
            if (AdSessionRegistry.getInstance().hasActiveSessions()) {
                startSession();
            }
        }
    }

    @Override
    public void onAppStateChanged(boolean isActive) {
        if (isActive) {
            AdSessionProcessor.getInstance().start();
        } else {
            AdSessionProcessor.getInstance().pause();
        }
    }

    @Override
    public void onSessionAdded(AdSessionRegistry state) {
        // Loading starts only when the registry is not yet active and no session id exists, and it
        // uses the context stored by init.
        if ((!state.isActive()) && (!SessionState.hasSession())) {
            AvidLoader.getInstance().setListener(this);
            AvidLoader.getInstance().init(appContext);
        }
    }

    @Override
    public void onSessionStateChanged(AdSessionRegistry state) {
        if ((state.hasActiveSessions()) && (SessionState.hasSession())) {
            startSession();
        } else {
            endSession();
        }
    }

    @VisibleForTesting
    static void setInstance(SdkController sdkController) {
        instance = sdkController;
    }
}
