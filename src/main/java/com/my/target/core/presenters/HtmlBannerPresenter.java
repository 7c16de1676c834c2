/*
 * Shows an HTML banner in a RelativeLayout that holds a full-size HtmlWebView and a close button
 * pinned to the right, hidden at first. bindBanner loads the banner's raw JSON and HTML into the
 * web view, makes this object its listener, and either shows the close button at once or posts a
 * delayed runnable to reveal it. Events from the web view drive a small PlaybackState: "onReady"
 * sends a start command once, and after that pause and resume send matching commands and flip the
 * paused flag. Error, completion and no-ad events end in the PresenterListener's onClose, and
 * resume re-arms the close delay from a stored absolute deadline.
 */
package com.my.target.core.presenters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.my.target.AdClickEvent;
import com.my.target.BitmapButtonView;
import com.my.target.ErrorEvent;
import com.my.target.ErrorReporter;
import com.my.target.Event;
import com.my.target.GenericCommand;
import com.my.target.HtmlWebView;
import com.my.target.ImageUtils;
import com.my.target.Logger;
import com.my.target.StartCommand;
import com.my.target.StatSender;
import com.my.target.ViewHelper;
import com.my.target.VisitConfig;
import com.my.target.common.models.ImageData;
import com.my.target.ExtendedBannerData;
import com.my.target.core.models.banners.MraidBanner;

import org.json.JSONException;
import org.json.JSONObject;

public final class HtmlBannerPresenter implements HtmlWebView.WebViewListener, Presenter {

    @NonNull
    private final HtmlWebView webView;
    @NonNull
    private final BitmapButtonView closeButton;
    @NonNull
    private final RelativeLayout container;
    /**
     * Shared by onEvent, which sets ready and started, and by pause and resume, which only act
     * once started is true.
     */
    @NonNull
    private final PlaybackState state = new PlaybackState();
    // Time at which the close button becomes visible; -1 while nothing is scheduled.
    private long closeAtMillis = -1;
    /**
     * A new instance is made on each bindBanner; scheduleClose passes the same instance to
     * removeCallbacks, so a reschedule cancels the earlier post.
     */
    @Nullable
    private ShowCloseRunnable closeRunnable;
    /**
     * Set only when both raw data and HTML are present; it is attached to JS error reports and
     * stays null if binding bailed out.
     */
    @Nullable
    private String bannerId;
    @Nullable
    private PresenterListener listener;

    @NonNull
    public static HtmlBannerPresenter create(@NonNull Context context) {
        return new HtmlBannerPresenter(context);
    }

    private HtmlBannerPresenter(@NonNull Context context) {

        webView = new HtmlWebView(context);
        closeButton = new BitmapButtonView(context);
        container = new RelativeLayout(context);

        closeButton.setContentDescription("Close");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setVisibility(View.GONE);
        closeButton.setLayoutParams(layoutParams);


        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        webView.setLayoutParams(frameLayoutParams);

        container.addView(webView);
        // The button was just created, so its parent is null here; the check keeps addView from
        // throwing for a child that already has a parent.
        if (closeButton.getParent() == null) {
            container.addView(closeButton);
        }

        // The default close bitmap is sized to 28 dp in pixels; bindBanner replaces it when the
        // banner has its own close icon, and the button has no bitmap if decoding returns null.
        int closeButtonSize = ViewHelper.from(context).dpToPixels(28);
        Bitmap closeButtonBitmap = ImageUtils.decodeBitmap(closeButtonSize);
        if (closeButtonBitmap != null) {
            closeButton.setBitmap(closeButtonBitmap, false);
        }
    }

    @Override
    public final void bindBanner(@NonNull final ExtendedBannerData bannerData, @NonNull MraidBanner banner) {

        closeRunnable = new ShowCloseRunnable();

        final JSONObject rawData = bannerData.getRawData();
        final String html = bannerData.getHtml();
        // With no raw data or no HTML, the listener is told to close straight away, and nothing
        // else is set up.
        if (rawData == null) {
            notifyClosed();
        } else if (html == null) {
            notifyClosed();
        } else {

            this.bannerId = banner.getId();

            // The listener is registered before loadHtml so that events raised during loading
            // reach onEvent.
            webView.setBannerWebViewListener(this);
            webView.loadHtml(rawData, html);

            ImageData closeIcon = banner.getCloseIcon();
            if (closeIcon != null) {
                closeButton.setBitmap(closeIcon.getBitmap(), false);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloseClick();
                    }
                }
            });

            // The delay is in seconds as a float: 2.5 becomes 2500 ms, and the cast truncates, so
            // 0.0004 becomes a 0 ms post. Zero or a negative value shows the button at once.
            if (banner.getAllowCloseDelay() > 0.0f) {
                Logger.debug("banner will be allowed to close in " + banner.getAllowCloseDelay() + " seconds");
                scheduleClose((long) (banner.getAllowCloseDelay() * 1000));
            } else {
                Logger.debug("banner is allowed to close");
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void setListener(@Nullable PresenterListener presenterListener) {
        listener = presenterListener;
    }

    @Override
    public final void pause() {
        // A JSONException returns before the flag changes, so paused stays false and a later pause
        // tries again.
        if(state.isStarted()) {
            if (!state.isPaused()) {
                try {
                    webView.sendCommand(new GenericCommand("pause"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                state.setPaused(true);
            } else {
                Logger.debug("already paused");
            }
        } else {
            Logger.debug("not started");
        }
    }

    @Override
    public final void resume() {
        // The command is sent only when started and paused; the close-delay handling below runs
        // whatever the playback state is.
        if(state.isStarted()) {
            if (state.isPaused()) {
                try {
                    webView.sendCommand(new GenericCommand("resume"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                state.setPaused(false);
            } else {
                Logger.debug("already started");
            }
        } else {
            Logger.debug("not started");
        }

        // Example: a 5 s delay set at t=1000 gives a deadline of 6000. A resume at t=4000 reposts
        // for 2000 ms, and a resume at t=7000 shows the button directly. The deadline is never
        // cleared, so every later resume just sets the button visible again.
        long time = System.currentTimeMillis();
        if (closeAtMillis != -1) {
            if (time >= closeAtMillis) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                scheduleClose(closeAtMillis - time);
            }
        }
    }

    @Override
    public final void destroy() {
        // The web view is detached from the container before it is destroyed; the close button
        // stays in the container.
        webView.removeCallbacks(closeRunnable);
        container.removeView(webView);
        webView.destroy();
    }

    @NonNull
    @Override
    public final View getView() {
        return container;
    }

    @Override
    public final void onEvent(@NonNull Event event) {
        // Dispatch is by type string. The error, click and stat branches cast the event to
        // ErrorEvent, AdClickEvent or VisitConfig and rely on the web view sending those
        // subclasses for those types.
        switch (event.getType()) {
            case "onReady":
                state.setReady();
                if (state.isReady()) {
                    if(state.isStarted()) {
                        Logger.debug("already started");
                    } else {
                        // The start command carries "fullscreen" and the current configuration
                        // orientation. If it throws, started stays false, so a later "onReady"
                        // retries.
                        int orientation = container.getContext().getResources().getConfiguration().orientation;
                        try {
                            webView.sendCommand(new StartCommand("fullscreen", null, orientation));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        state.setStarted(true);
                    }
                } else {
                    Logger.debug("not ready");
                }
                break;
            case "onError":
            case "onAdError":
                // Both error types are reported under "JS error", with the message appended when
                // present (a message "x" gives "JS error: x"), plus the web view's current URL and
                // the bannerId. Only "onError" then closes; "onAdError" is only reported.
                ErrorEvent errorEvent = (ErrorEvent) event;
                String reason = "JS error";
                if (errorEvent.getMessage() != null) {
                    reason = reason + ": " + errorEvent.getMessage();
                }
                String url = webView.getUrl();
                ErrorReporter.forType("JS error").withMessage(reason).withUrl(url).withBannerId(bannerId).send(webView.getContext());
                if (event.getType().equals("onError")) {
                    if (state.isReady()) {
                        notifyClosed();
                    } else {
                        notifyClosed();
                    }
                }
                break;
            case "onComplete":
                // Clearing both flags makes later pause and resume calls send nothing.
                state.setStarted(false);
                state.setPaused(false);
                notifyClosed();
                break;
            case "onNoAd":
                // If ready, only started is cleared; otherwise every flag is reset. Both paths
                // close.
                if(state.isReady()) {
                    state.setStarted(false);
                    notifyClosed();
                }
                else {
                    state.reset();
                    notifyClosed();
                }
                break;
            case "onAdStart":
                if (listener != null) {
                    listener.onAdStart(container.getContext());
                }
                break;
            case "onAdClick":
                AdClickEvent adClickEvent = (AdClickEvent) event;
                if (listener != null) {
                    listener.openUrl(adClickEvent.getUrl(), container.getContext());
                }
                break;
            // These event types are accepted and deliberately ignored.
            case "onExpand":
            case "onCollapse":
            case "onCloseClick":
            case "onAdStop":
            case "onAdPause":
            case "onAdResume":
            case "onAdComplete":
            case "onSizeChange":
            case "onRequestNewAds":
                break;
            case "onStat":
                VisitConfig data = (VisitConfig) event;
                // The event's payload goes to StatSender with the container's context.
                StatSender.send(data.getData(), container.getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(@NonNull String message) {
        notifyClosed();
    }

    @Override
    public final void onOpenUrl(@NonNull String url) {
        if (listener != null) {
            listener.openUrl(url, container.getContext());
        }
    }

    /**
     * The pending post of the same runnable is removed first, so only one reveal is pending. The
     * absolute deadline is stored so that resume can work out the remaining time.
     */
    private void scheduleClose(long offset) {
        webView.removeCallbacks(closeRunnable);
        closeAtMillis = System.currentTimeMillis() + offset;
        webView.postDelayed(closeRunnable, offset);
    }

    private void notifyClosed() {
        // With no listener set, the close notification is dropped.
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Posted through the web view's postDelayed, so it runs on the UI thread and touches the outer
     * closeButton directly.
     */
    private final class ShowCloseRunnable implements Runnable {
        @Override
        public final void run() {
            Logger.debug("banner became just closeable");
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ready only becomes true through setReady, and reset is the only way to clear it.
     */
    private static final class PlaybackState {
        private boolean ready;
        private boolean paused;
        private boolean started;

        final boolean isPaused() {
            return paused;
        }

        final boolean isReady() {
            return ready;
        }

        final boolean isStarted() {
            return started;
        }

        final void setPaused(boolean isPaused) {
            paused = isPaused;
        }

        final void setReady() {
            ready = true;
        }

        final void setStarted(boolean isStarted) {
            started = isStarted;
        }

        final void reset() {
            ready = false;
            paused = false;
            started = false;
        }
    }
}
