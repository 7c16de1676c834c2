/*
 * Prepares a parsed full-screen ad for display by preloading its images, then decides whether the
 * ad is usable, returning it or null. Promo banners gather every present image, the video preview
 * and the card images, and swap a cacheable video's data for its cached entry. Plain banners pick
 * the one portrait and one landscape image that best fit the screen. MRAID banners load only their
 * close icon. A missing section, or one of another type, yields null.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.WindowManager;

import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.BannerData;
import com.my.target.core.models.banners.BaseBanner;
import com.my.target.core.models.banners.InterstitialCard;
import com.my.target.core.models.banners.MraidBanner;
import com.my.target.core.models.banners.PromoBanner;

import java.util.ArrayList;
import java.util.List;

public final class InterstitialAdResultProcessor extends BannerProcessor<ExtendedBannerData> {
	@NonNull
	public static InterstitialAdResultProcessor newProcessor() {
		return new InterstitialAdResultProcessor();
	}

	private InterstitialAdResultProcessor() {
	}

	@Override
	@Nullable
	public ExtendedBannerData process(@NonNull ExtendedBannerData ad, @NonNull AdConfig adConfig/*not used*/, @NonNull Context context) {
		final BaseBanner baseBanner = ad.getSection();
		if (baseBanner == null) return null;
		boolean result = false;
		if (baseBanner instanceof PromoBanner) {
			final PromoBanner interstitialVideoBanner = (PromoBanner) baseBanner;
			final ArrayList<ImageData> imageList = new ArrayList<>();

			final VideoBanner<VideoData> videoBanner = interstitialVideoBanner.getVideoBanner();
			if (videoBanner != null) {
				if (videoBanner.getPreview() != null) {
					imageList.add(videoBanner.getPreview());
				}

				final VideoData video = videoBanner.getMediaData();
				if ((video != null) && video.isCacheable()) {
					final CacheManager cacheManager = CacheManager.getInstance();
					// The value the cache returns for the video URL is stored as the video's data.
					final String videoUrl = (String) cacheManager.getCachedFile(video.getUrl(), context);
					video.setData(videoUrl);
				}
			}

			if (interstitialVideoBanner.getImage() != null) {
				imageList.add(interstitialVideoBanner.getImage());
			}

			if (interstitialVideoBanner.getIcon() != null) {
				imageList.add(interstitialVideoBanner.getIcon());
			}

			if (interstitialVideoBanner.getCloseIcon() != null) {
				imageList.add(interstitialVideoBanner.getCloseIcon());
			}

			if (interstitialVideoBanner.getPlayIcon() != null) {
				imageList.add(interstitialVideoBanner.getPlayIcon());
			}

			if (interstitialVideoBanner.getStoreIcon() != null) {
				imageList.add(interstitialVideoBanner.getStoreIcon());
			}

			final List<InterstitialCard> cards = interstitialVideoBanner.getInterstitialAdCards();
			if (!cards.isEmpty()) {
				for (final InterstitialCard card : cards) {
					final ImageData i = card.getImage();
					if (i != null) {
						imageList.add(i);
					}
				}
			}
			// Promo banners always succeed here, whether or not any image was found or loaded.
			result = true;
			if (imageList.size() > 0) {
				ImageLoader.of(imageList).load(context);
			}
		} else if (baseBanner instanceof BannerData) {
			final BannerData interstitialAdBanner = (BannerData) baseBanner;
			//choose suitable portrait, landscape images
			final ArrayList<ImageData> imageList = new ArrayList<>();
			final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final Display display = wm != null ? wm.getDefaultDisplay() : null;
			final Point point = new Point();
			// If no display is obtained, the point stays 0x0, both image choices return null, and
			// the banner is rejected.
			if (display != null) {
				// Real size, available from API 17, includes system decorations; older versions
				// fall back to getSize, which leaves them out.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					display.getRealSize(point);
				} else {
					display.getSize(point);
				}
			}
			int deviceWidth = point.x;
			int deviceHeight = point.y;
			// Portrait fitting uses the short side as width and the long side as height, whatever
			// the current orientation; landscape fitting swaps them.
			final ImageData portrait = selectOptimalImage(interstitialAdBanner.getPortraitImages(), Math.min(deviceWidth, deviceHeight), Math.max(deviceWidth, deviceHeight));
			if (portrait != null) {
				imageList.add(portrait);
				interstitialAdBanner.setOptimalPortraitImage(portrait);
			}

			final ImageData landscape = selectOptimalImage(interstitialAdBanner.getLandscapeImages(), Math.max(deviceWidth, deviceHeight), Math.min(deviceWidth, deviceHeight));
			if (landscape != null) {
				imageList.add(landscape);
				interstitialAdBanner.setOptimalLandscapeImage(landscape);
			}

			// The close icon is loaded only when at least one background image was chosen.
			if ((portrait != null) || (landscape != null)) {
				final ImageData closeIcon = interstitialAdBanner.getCloseIcon();
				if (closeIcon != null) {
					imageList.add(closeIcon);
				}
			}

			if (imageList.size() > 0) {
				ImageLoader.of(imageList).load(context);
			}
			// Success needs a bitmap on a chosen image once the load call returns, so an ad whose
			// images did not load is dropped.
			result = (portrait != null && portrait.getBitmap() != null) || (landscape != null && landscape.getBitmap() != null);
		} else if (baseBanner instanceof MraidBanner) {
			final MraidBanner interstitialMraidBanner = (MraidBanner) baseBanner;
			result = true;
			if (interstitialMraidBanner.getCloseIcon() != null) {
				ImageLoader.of(interstitialMraidBanner.getCloseIcon()).load(context);
			}
		}
		return result ? ad : null;
	}

	/**
	 * Scales each image down, never up, to fit inside w by h while keeping its aspect ratio, and
	 * keeps the one that covers the largest area. Images with a non-positive width or height are
	 * skipped; resultAspect holds that best area, not a ratio.
	 */
	@Nullable
	private static ImageData selectOptimalImage(@NonNull List<ImageData> imageList, int w, int h) {
		if (imageList.size() == 0) return null;
		ImageData resultImage = null;
		if (h == 0 || w == 0) {
			Logger.debug("[InterstitialAdResultProcessor] display size is zero");
			return null;
		}

		final float screenAspect = (float) w / (float) h;
		float resultAspect = 0.0f;
		float currentAspect;
		float currentSquare;
		for (ImageData image : imageList) {
			if (image.getWidth() <= 0 || image.getHeight() <= 0) continue;

			float currentWidth;
			float currentHeight;

			currentAspect = (float) image.getWidth() / (float) image.getHeight();
			// With w 1080 and h 1920 (screen aspect 0.5625), a 1200x1600 image has aspect 0.75, so
			// its width is capped at 1080 and its height becomes 1440, area 1,555,200. A 720x1280
			// image fits by height at 1280 by 720, area 921,600.
			if (screenAspect < currentAspect) {
				// fitIn by width
				currentWidth = image.getWidth() > w ? w : image.getWidth();
				currentHeight = currentWidth / currentAspect;
			} else {
				// fitIn by height
				currentHeight = image.getHeight() > h ? h : image.getHeight();
				currentWidth = currentHeight * currentAspect;
			}
			currentSquare = currentWidth * currentHeight;
			if (currentSquare > resultAspect) {
				resultAspect = currentSquare;
				resultImage = image;
				continue;
			}
			// The scan stops at the first image whose fitted area is not larger than the best so
			// far, so images after it are never compared.
			break;
		}
		return resultImage;
	}
}
