/*
 * Turns any BaseBanner subclass into an interstitial card by copying its navigation,
 * call-to-action, rating, domain and category fields onto a new card. VideoBanner keeps a list of
 * such cards.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;

import com.my.target.AdItem;
import com.my.target.ClickArea;

public final class InterstitialCard extends AdItem {

    @NonNull
    public static InterstitialCard newCard(@NonNull BaseBanner banner) {
        InterstitialCard card = new InterstitialCard();
        card.ctaText = banner.ctaText;

        card.navigationType = banner.navigationType;
        card.urlscheme = banner.urlscheme;
        card.bundleId = banner.bundleId;
        card.directLink = banner.directLink;

        card.openInBrowser = banner.openInBrowser;
        card.usePlayStoreAction = banner.usePlayStoreAction;
        card.deeplink = banner.deeplink;
        // This replaces the interstitial default set in the constructor, so the card always ends
        // up with the source banner's click area.
        card.clickArea = banner.clickArea;
        card.rating = banner.rating;
        card.votes = banner.votes;
        card.domain = banner.domain;

        card.category = banner.category;
        card.subCategory = banner.subCategory;
        return card;
    }

    private InterstitialCard() {
        clickArea = ClickArea.INTERSTITIAL;
    }
}
