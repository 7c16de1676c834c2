/*
 * Builds content cards from a Banner through newCard, the only way to get one since the
 * constructor is private. The factory copies the banner's call-to-action, navigation, store,
 * rating, domain and category fields onto a fresh card.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;

import com.my.target.AdItem;

public final class ContentCard extends AdItem {

    @NonNull
    public static ContentCard newCard(@NonNull Banner banner) {
        // Fields are assigned one by one, so the card shares any mutable objects with the banner
        // rather than holding its own copies.
        ContentCard contentCard = new ContentCard();
        contentCard.ctaText = banner.ctaText;
        contentCard.navigationType = banner.navigationType;
        contentCard.urlscheme = banner.urlscheme;
        contentCard.bundleId = banner.bundleId;
        contentCard.directLink = banner.directLink;

        contentCard.openInBrowser = banner.openInBrowser;
        contentCard.usePlayStoreAction = banner.usePlayStoreAction;
        contentCard.deeplink = banner.deeplink;
        contentCard.clickArea = banner.clickArea;
        contentCard.rating = banner.rating;
        contentCard.votes = banner.votes;
        contentCard.domain = banner.domain;

        contentCard.category = banner.category;
        contentCard.subCategory = banner.subCategory;
        return contentCard;
    }

    private ContentCard() {}
}
