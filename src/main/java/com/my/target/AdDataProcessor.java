/*
 * Post-processes a parsed ad section after loading. It may save the raw response to a disk cache
 * keyed by slot id, then, when image auto-loading is on, collects every non-null icon from each
 * promo banner and loads them all in one batch. The same section object that came in is returned.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.BannerPromo;

import java.util.ArrayList;

public final class AdDataProcessor extends BannerProcessor {
  /**
   * Instances are obtained only through this factory because the constructor is private.
   */
  @NonNull
  public static AdDataProcessor newInstance() {
    return new AdDataProcessor();
  }

  private AdDataProcessor() {
  }

  @Override
  @Nullable
  public AdContainer cacheAndPreload(@NonNull AdContainer ad, @NonNull AdConfig adConfig, @NonNull Context context) {
    // Precondition: ad must be an AdSection2, or this cast throws ClassCastException.
    final AdSection2 AdSectio2 = (AdSection2) ad;

    // Raw data is saved only when caching is enabled by a positive period, the section is not
    // primary, and raw data exists.
    if ((adConfig.getCachePeriod() > 0) && (!AdSectio2.isPrimary()) && (AdSectio2.getRawData() != null)) {
      final DiskCache diskCache = DiskCache.open(context);
      final int slotId = adConfig.getSlotId();

      if (diskCache != null) {
        diskCache.save(slotId, AdSectio2.getRawData().toString(), false);
      } else {
        // A failure to open the cache only logs; image preloading below still runs.
        Logger.debug("unable to open disk cache and save data for slotId " + slotId);
      }
    }
    if (adConfig.isAutoLoadImages()) {
      final ArrayList<ImageData> promoImages = new ArrayList<ImageData>();
      // Collecting extra images from AdSectio2 and adding them to promoImages
      for (BannerPromo banner : AdSectio2.getBanners()) {
        final ImageData statusIcon = banner.getStatusIcon();
        final ImageData coinsIcon = banner.getCoinsIcon();
        final ImageData gotoAppIcon = banner.getGotoAppIcon();
        final ImageData icon = banner.getIcon();
        final ImageData labelIcon = banner.getLabelIcon();
        final ImageData bubbleIcon = banner.getBubbleIcon();
        final ImageData itemHighlightIcon = banner.getItemHighlightIcon();
        final ImageData crossNotifIcon = banner.getCrossNotifIcon();
        if (statusIcon != null) {
          promoImages.add(statusIcon);
        }
        if (coinsIcon != null) {
          promoImages.add(coinsIcon);
        }
        if (gotoAppIcon != null) {
          promoImages.add(gotoAppIcon);
        }
        if (icon != null) {
          promoImages.add(icon);
        }
        if (labelIcon != null) {
          promoImages.add(labelIcon);
        }
        if (bubbleIcon != null) {
          promoImages.add(bubbleIcon);
        }
        if (itemHighlightIcon != null) {
          promoImages.add(itemHighlightIcon);
        }
        if (crossNotifIcon != null) {
          promoImages.add(crossNotifIcon);
        }
      }
      // The loader is skipped when no banner had any icon.
      if (promoImages.size() > 0) {
        ImageLoader.forImages(promoImages).load(context);
      }
    }
    // The input object is always returned, even though the method is marked nullable.
    return AdSectio2;
  }
}
