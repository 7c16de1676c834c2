/*
 * Post-processes a parsed promo card container: for the native style it loads every icon and
 * image, then drops banners of type banner whose image gave no bitmap; other styles pass through
 * untouched.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.SimpleBanner;

import java.util.ArrayList;

public final class PromoCardProcessor extends BannerProcessor {

	@Override
	@Nullable
	public AdContainer process(@NonNull final AdContainer container,
	                           @NonNull final AdConfig adConfig,
	                           @NonNull final Context context) {

		final PromoCardData dataContainer = (PromoCardData) container;
		if ("native".equals(dataContainer.getStyle().getType())) {

			final ArrayList<ImageData> images = new ArrayList<>();
			for (final SimpleBanner banner : dataContainer.getBanners()) {
				final ImageData icon = banner.getIcon();
				if (icon != null) {
					images.add(icon);
				}
				final ImageData image = banner.getImage();
				if (image != null) {
					images.add(image);
				}
			}
			if (images.size() > 0) {
				// Loading must run before the loop below, which reads getBitmap to decide what to
				// drop.
				ImageLoader.create(images).load(context);
			}
			// getBanners returns a copy, so removing from the container inside this loop does not
			// disturb iteration. Example: three banners of type banner where one lacks a bitmap
			// leave two.
			for (final SimpleBanner banner : dataContainer.getBanners()) {
				if ("banner".equals(banner.getType())) {
					final ImageData image = banner.getImage();
					if (image != null && image.getBitmap() != null) {
						continue;
					}
					dataContainer.removeBanner(banner);
				}
			}
			if (dataContainer.getBannersCount() == 0) {
				return null;
			}
		}
		return dataContainer;
	}

	@NonNull
	public static PromoCardProcessor create() {
		return new PromoCardProcessor();
	}

	private PromoCardProcessor() {
	}
}
