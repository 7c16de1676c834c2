/*
 * Derives layout choices for a native ad template from the ad type, the main image's size type,
 * and which text assets are present. The assets used are call to action, rating, review count and
 * warning, and they are only tested against null.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdType;

public final class ContentFlags {
    private final NativeAdType adType;
    private final String callToAction;
    private final NativeAdImage image;
    private final Float rating;
    private final String reviewCount;
    private final String warning;

    final boolean hasLargeOrWideImage() {
        return this.image != null && ("large".equals(this.image.getSizeType()) || "wide".equals(this.image.getSizeType()));
    }

    private boolean isContentType() {
        // Requires a call to action plus either the CONTENT ad type or no rating and no review
        // count; an app ad with a call to action and rating 4.5 therefore fails.
        return hasCallToAction() && (NativeAdType.CONTENT == this.adType || hasNoRatingOrReviews());
    }

    private boolean hasRatingOrReviews() {
        return (this.rating == null && this.reviewCount == null) ? false : true;
    }

    private boolean hasNoRatingOrReviews() {
        return !hasRatingOrReviews();
    }

    final boolean isTextLayout() {
        // isContentType already needs a call to action, so this holds for content type, or for a
        // call to action with a large or wide image.
        return hasCallToAction() && (isContentType() || hasLargeOrWideImage());
    }

    final boolean hasCallToActionOrRating() {
        return hasCallToAction() || hasRatingOrReviews();
    }

    private boolean hasCallToAction() {
        return this.callToAction != null;
    }

    final boolean isContentLayout() {
        return isContentType();
    }

    final boolean isCompactLayout() {
        // Unlike isTextLayout, a large or wide image with no rating or reviews qualifies here even
        // without a call to action.
        return isContentType() || (hasLargeOrWideImage() && hasNoRatingOrReviews());
    }

    public final boolean hasWarning() {
        return this.warning != null;
    }

    public ContentFlags(@NonNull NativeAdAssets nativeAdAssets, @NonNull NativeAdType adType) {
        this.callToAction = nativeAdAssets.getCallToAction();
        this.image = nativeAdAssets.getImage();
        this.rating = nativeAdAssets.getRating();
        this.reviewCount = nativeAdAssets.getReviewCount();
        this.warning = nativeAdAssets.getWarning();
        this.adType = adType;
    }
}
