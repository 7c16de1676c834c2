/*
 * Contract between the ad view code and a presenter. load() and loadPending() supply ads, the
 * lifecycle methods control playback, and Listener receives banner reports, clicks and the end of
 * a rotation section.
 */
package com.my.target.core.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.AdItem;
import com.my.target.FixedSizeFrameLayout;
import com.my.target.PromoCardData;

public interface BannerPresenter {

    void load(@NonNull PromoCardData data);

    void loadPending(@NonNull PromoCardData data);

    void start();

    void stop();

    void pause();

    void resume();

    void destroy();

    @NonNull
    FixedSizeFrameLayout getContainer();

    void setListener(@Nullable BannerPresenter.Listener listener);

    /**
     * The presenter calls back on a banner shown or clicked and when the rotation time runs out.
     */
    interface Listener {

        void onBannerClick(@NonNull AdItem banner, @Nullable String id);

        void onBannerClick(@NonNull AdItem banner);

        void onSlideTimeout();
    }
}
