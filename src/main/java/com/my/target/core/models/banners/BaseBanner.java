/*
 * Abstract parent for full-screen banners. It adds close-button settings to the shared ad fields:
 * an optional close icon, a close delay and a flag that allows closing.
 */
package com.my.target.core.models.banners;

import android.support.annotation.Nullable;

import com.my.target.AdItem;
import com.my.target.ClickArea;
import com.my.target.common.models.ImageData;

/**
 * Base banner class with close icon and close settings
 */
public abstract class BaseBanner extends AdItem {

    @Nullable
    private ImageData closeIcon;
    private float allowCloseDelay;
    /**
     * Closing is allowed by default; the delay stays 0 and the icon stays null until their setters
     * are called.
     */
    private boolean allowClose = true;

    protected BaseBanner() {
        // Subclasses start with the interstitial click area unless they set another one.
        clickArea = ClickArea.INTERSTITIAL;
    }

    @Nullable
    public ImageData getCloseIcon() {
        return closeIcon;
    }

    public void setCloseIcon(@Nullable ImageData closeIcon) {
        this.closeIcon = closeIcon;
    }

    public float getAllowCloseDelay() {
        return allowCloseDelay;
    }

    public void setAllowCloseDelay(float allowCloseDelay) {
        this.allowCloseDelay = allowCloseDelay;
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public boolean isAllowClose() {
        return allowClose;
    }
}
