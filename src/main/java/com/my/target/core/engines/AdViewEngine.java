/*
 * Drives the banner shown inside a MyTargetView: load picks a presenter from the card's style
 * type, sizes and centers that presenter's container for the configured format, and hands it the
 * card. The presenter reports clicks and slide timeouts back through PresenterListener. A timeout
 * may ask the loader for a new card, which arrives in AdLoadCallback and updates the current
 * presenter in place. The presenter and refreshEnabled fields are shared by load and both inner
 * classes. Lifecycle calls are passed to the presenter only while one exists; destroy clears it,
 * so they do nothing until the next load.
 */
package com.my.target.core.engines;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.my.target.AdConfig;
import com.my.target.AdContainer;
import com.my.target.AdItem;
import com.my.target.AdLoader;
import com.my.target.ClickHandler;
import com.my.target.FixedSizeFrameLayout;
import com.my.target.Logger;
import com.my.target.PromoCardData;
import com.my.target.PromoCardFactory;
import com.my.target.StatSender;
import com.my.target.ViewHelper;
import com.my.target.ads.MyTargetView;
import com.my.target.core.presenters.BannerPresenter;
import com.my.target.core.presenters.NativeBannerPresenter;
import com.my.target.core.presenters.StandardPresenter;

public final class AdViewEngine {
    @NonNull
    private final Context context;

    @NonNull
    private final AdLoader<PromoCardData> loader;
    @NonNull
    final MyTargetView view;

    @NonNull
    private final AdConfig adConfig;

    @NonNull
    private final BannerPresenter.Listener presenterListener;

    @NonNull
    private final AdLoadCallback loadCallback;
    /**
     * Taken from each card's additional-ads flag; together with the config's refresh setting it
     * decides whether a slide timeout fetches a new card.
     */
    private boolean refreshEnabled;

    /**
     * Null before the first load that finds a listener, and again after destroy; every lifecycle
     * method checks it before use.
     */
    @Nullable
    private BannerPresenter presenter;

    @NonNull
    public static AdViewEngine newInstance(@NonNull MyTargetView myTargetView, @NonNull AdConfig adConfig) {
        return new AdViewEngine(myTargetView, adConfig);
    }

    private AdViewEngine(@NonNull MyTargetView myTargetView, @NonNull AdConfig adConfig) {
        this.view = myTargetView;
        this.adConfig = adConfig;
        this.context = myTargetView.getContext();
        this.presenterListener = new PresenterListener();
        this.loadCallback = new AdLoadCallback();
        // Built once from the config and reused for every refresh request made in onSlideTimeout.
        this.loader = PromoCardFactory.newFactory(adConfig);
    }

    /**
     * A style type of "native" selects NativeBannerPresenter and any other type selects
     * StandardPresenter. Both branches return early, leaving the presenter field as it was, when
     * the view has no listener.
     */
    public final void load(@NonNull PromoCardData promoCardData) {

        // Set before the listener check, so it is updated even when load returns early.
        refreshEnabled = promoCardData.isHasAdditionalAds();

        if ("native".equals(promoCardData.getStyle().getType())) {
            final MyTargetView.MyTargetViewListener nativeBannerListener = view.getListener();
            if (nativeBannerListener == null) {
                return;
            }

            String format = adConfig.getFormat();
            if (presenter != null) {
                presenter.destroy();
            }
            this.presenter = NativeBannerPresenter.create(format, context);

            presenter.setListener(presenterListener);

            final String nativeBannerFormat = format;
            applyLayout(presenter.getContainer(), nativeBannerFormat);
            presenter.load(promoCardData);

            // On the native path the listener hears onLoad right after presenter.load returns,
            // without waiting for a callback from the presenter.
            nativeBannerListener.onLoad(view);
        } else {

            final MyTargetView.MyTargetViewListener mt = view.getListener();
            if (mt == null) {
                return;
            }

            String formatStandart = adConfig.getFormat();
            if (presenter != null) {
                presenter.destroy();
            }
            StandardPresenter presenterStandart = StandardPresenter.create(formatStandart, context);
            this.presenter = presenterStandart;

            presenterStandart.setListener(presenterListener);

            // Passes the standard presenter's load result on to the view's listener. The listener
            // is fetched again on each call, so one set on the view after load still receives the
            // result.
            presenterStandart.setListener(new StandardPresenter.StandardPresenterListener() {
                @Override
                public final void onLoad() {
                    final MyTargetView.MyTargetViewListener listener = view.getListener();
                    if (listener != null) {
                        listener.onLoad(view);
                    }
                }

                @Override
                public final void onNoAd(@NonNull String reason) {
                    final MyTargetView.MyTargetViewListener listener = view.getListener();
                    if (listener != null) {
                        listener.onNoAd(reason, view);
                    }
                }
            });

            // The container is sized and attached to the view before the card is loaded into it.
            applyLayout(presenterStandart.getContainer(), formatStandart);
            presenterStandart.load(promoCardData);
        }
    }

    public final void destroy() {
        view.removeAllViews();

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    public final void resume() {
        if (presenter != null) {
            presenter.resume();
        }
    }

    public final void pause() {
        if (presenter != null) {
            presenter.pause();
        }
    }

    public final void stop() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    public final void start() {
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * Sizes are given in dp and converted to pixels. "standard_300x250" gives 300 by 250 dp and
     * "standard_728x90" gives 728 by 90 dp. Any other format, unknown ones included, gets 320 by
     * 50 dp with a flexible width capped at 640 dp.
     */
    private void applyLayout(@NonNull FixedSizeFrameLayout container, @NonNull String format) {
        ViewHelper viewHelper = ViewHelper.from(container.getContext());
        switch (format) {
            case "standard_300x250":
                container.setFixedSize(
                        viewHelper.dpToPixels(300),
                        viewHelper.dpToPixels(250)
                );
                break;
            case "standard_728x90":
                container.setFixedSize(
                        viewHelper.dpToPixels(728),
                        viewHelper.dpToPixels(90)
                );
                break;
            default:

                container.setFixedSize(
                        viewHelper.dpToPixels(320),
                        viewHelper.dpToPixels(50)
                );
                container.setFlexibleWidth(true);
                container.setMaxWidth(viewHelper.dpToPixels(640));
                break;

        }

        // Wrap-content parameters keep the fixed size set above, and the container is centered in
        // the view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(lp);

        // Clearing the view first means only this container is shown.
        view.removeAllViews();
        view.addView(container);
    }

    private final class PresenterListener implements BannerPresenter.Listener {
        private PresenterListener() {
        }

        @Override
        public final void onBannerClick(@NonNull AdItem ads, @Nullable String url) {
            final MyTargetView.MyTargetViewListener listener = AdViewEngine.this.view.getListener();
            if (listener != null) {
                listener.onClick(AdViewEngine.this.view);
            }
            ClickHandler clickHandler = ClickHandler.getInstance();
            if (TextUtils.isEmpty(url)) {
                clickHandler.handleClick(ads, AdViewEngine.this.context);
            } else {
                clickHandler.handleClick(ads, url, AdViewEngine.this.context);
            }
        }

        @Override
        public final void onBannerClick(@NonNull AdItem ads) {
            StatSender.send(
                    ads.getStatHolder().getStat("playbackStarted"),
                    AdViewEngine.this.context
            );
        }

        @Override
        public final void onSlideTimeout() {
            // A refresh needs both the last card's additional-ads flag and the config's refresh
            // setting. The request starts with load(context), and its result arrives in
            // AdLoadCallback.
            if (refreshEnabled && adConfig.isRefreshAd()) {
                Logger.debug("load new standard ad");
                loader.load(loadCallback).load(context);
            } else {
                Logger.debug("not allowed to load new ad");
            }
        }
    }

    private final class AdLoadCallback implements PromoCardFactory.FactoryListener {
        private AdLoadCallback() {
        }

        @Override
        public final void onLoad(@Nullable AdContainer containers, @Nullable String message) {

            // The loader's result is cast to PromoCardData; a null result means no new ad was
            // returned.
            PromoCardData promoCardData = (PromoCardData) containers;

            if (promoCardData != null) {
                // If destroy ran while the request was pending, the presenter is null and the card
                // is dropped without changing refreshEnabled.
                if (presenter != null) {
                    refreshEnabled = promoCardData.isHasAdditionalAds();
                    presenter.update(promoCardData);
                }
            } else {
                Logger.debug("No new ad");
            }
        }
    }
}
