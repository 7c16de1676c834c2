/*
 * Lists the event type names as string constants and requires each event to report its type. The
 * type is a plain string, so subclasses such as AdClickEvent, AdStartEvent and ErrorEvent fix
 * theirs by passing one of these constants to the base constructor.
 */
package com.my.target;

import android.support.annotation.NonNull;

public interface Event {

    String ON_READY = "onReady";
    String ON_EXPAND = "onExpand";
    String ON_COLLAPSE = "onCollapse";
    String ON_ERROR = "onError";
    String ON_AD_ERROR = "onAdError";
    String ON_CLOSE_CLICK = "onCloseClick";
    String ON_COMPLETE = "onComplete";
    String ON_NO_AD = "onNoAd";
    String ON_AD_START = "onAdStart";
    String ON_AD_STOP = "onAdStop";
    String ON_AD_PAUSE = "onAdPause";
    String ON_AD_RESUME = "onAdResume";
    String ON_AD_COMPLETE = "onAdComplete";
    String ON_AD_CLICK = "onAdClick";
    String ON_STAT = "onStat";
    String ON_SIZE_CHANGE = "onSizeChange";
    String ON_REQUEST_NEW_ADS = "onRequestNewAds";

    @NonNull
    String getType();
}
