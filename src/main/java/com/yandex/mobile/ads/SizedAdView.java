/*
 * An ad view that takes its width and height either from its SizeSpec alone or from the ad
 * response, with the spec's width as fallback. It picks between them once, in the constructor.
 * loadAd turns the current dimensions and the spec's type into an AdSize, checks it with
 * AdSizeValidator and reports the outcome to the listener. The loadPending flag makes that happen
 * at most once, so the first loadAd call, direct or through applyHeight, decides the result.
 */
package com.yandex.mobile.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

public final class SizedAdView extends AdViewBase {

    @VisibleForTesting
    final int width;
    @VisibleForTesting
    int height;
    @VisibleForTesting
    AdSize adSize;
    private boolean loadPending = true;
    private final SizeSpec sizeSpec;

    SizedAdView(Context context, @NonNull AdResponse adResponse, @NonNull SizeSpec sizeSpec) {
        super(context, adResponse);
        this.sizeSpec = sizeSpec;
        if (this.hasFixedSize()) {
            this.width = sizeSpec.getWidth(context);
            this.height = sizeSpec.resolveHeight(context);
            return;
        }
        // A response width of 0 falls back to the spec's width in dp. The height is copied as is,
        // so it may be 0 until applyHeight sets it.
        this.width = adResponse.getWidth() == 0 ? sizeSpec.getWidth(context) : adResponse.getWidth();
        this.height = adResponse.getHeight();
    }

    @Override
    protected final void loadAd() {
        if (this.loadPending) {
            this.adSize = new AdSize(this.width, this.height, this.sizeSpec.getType());
            boolean bl = AdSizeValidator.isValid(this.getContext(), this.adSize, this.sizeSpec);
            // When the size is valid, onAdViewReady always comes before onAdViewLoaded. An invalid
            // size skips both and reports INVALID_SIZE instead.
            if (this.adListener != null && bl) {
                this.adListener.onAdViewReady(this, this.getAdInfo());
            }
            if (this.adListener != null) {
                if (bl) {
                    this.adListener.onAdViewLoaded(this);
                } else {
                    this.adListener.onAdFailedToLoad(LocationUtils.INVALID_SIZE);
                }
            }
            // The flag is cleared even after a failure, so later calls, including those from
            // applyHeight, change nothing.
            this.loadPending = false;
        }
    }

    @Override
    protected final String buildInfo() {
        String string2 = new StringBuilder().append(this.adResponse.shouldAppendWidth() ? SizeFormatter.formatWidth(this.width) : "").toString();
        Context context = this.getContext();
        int n2 = this.sizeSpec.getWidth(context);
        int n3 = this.sizeSpec.resolveHeight(context);
        // Adds the spec's resolved size only in fixed-size mode, then appends the base class info.
        return new StringBuilder().append(string2).append(this.hasFixedSize() ? SizeFormatter.formatSize(n2, n3) : "").append(super.buildInfo()).toString();
    }

    @Override
    protected final void applyHeight(int n2, String string2) {
        super.applyHeight(n2, string2);
        // The height must be stored before loadAd runs so that the AdSize uses it.
        this.height = n2;
        this.loadAd();
    }

    @Override
    @SuppressLint(value={"AddJavascriptInterface"})
    final void addActionsInterface(Context context) {
        this.addJavascriptInterface(new AdViewBase.PerformActionsInterface(context), "AdPerformActionsJSI");
    }

    /**
     * Both spec dimensions must be positive. FULL_WIDTH and FULL_HEIGHT count as positive because
     * they resolve to screen size in dp.
     */
    @VisibleForTesting
    private boolean hasFixedSize() {
        Context context = this.getContext();
        return this.usesSpecSize() && this.adResponse.getWidth() == 0 && this.adResponse.getHeight() == 0 && this.sizeSpec.getWidth(context) > 0 && this.sizeSpec.resolveHeight(context) > 0;
    }
}
