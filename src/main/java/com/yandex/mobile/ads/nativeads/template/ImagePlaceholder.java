/*
 * Paints a flat placeholder colour behind image views that have no drawable yet, and later fades
 * it out while the image fades in. The constructor applies the backgrounds at once, so animateFade
 * only has an effect once drawables are set and only on views still showing the opaque
 * placeholder.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.widget.ImageView;

final class ImagePlaceholder {
    @VisibleForTesting
    static final int placeholderColor = Color.parseColor("#eaeaea");
    private final ImageView[] images;

    /** Cross-fades from the placeholder background to the loaded image. */
    final void animateFade() {
        for (ImageView image : this.images) {
            // ObjectAnimator needs API 11, so older devices skip the fade and keep the placeholder
            // behind the image.
            if (image != null && Build.VERSION.SDK_INT >= 11) {
                // The cast relies on the background being the ColorDrawable that
                // setBackgroundColor installed in applyPlaceholders.
                ColorDrawable placeholder = (ColorDrawable) image.getBackground();
                Drawable drawable = image.getDrawable();
                // Alpha 255 means the placeholder is still opaque. A view that began with a
                // drawable got a transparent background and is skipped, as is any view that has
                // already faded.
                if (drawable != null && placeholder.getAlpha() == 255) {
                    createFadeAnimator(placeholder, 255, 0).start();
                    createFadeAnimator(drawable, 0, 255).start();
                }
            }
        }
    }

    ImagePlaceholder(@NonNull ImageView... images) {
        this.images = images;
        applyPlaceholders();
    }

    private void applyPlaceholders() {
        for (ImageView image : this.images) {
            if (image != null) {
                if (image.getDrawable() != null) {
                    image.setBackgroundColor(0);
                } else {
                    image.setBackgroundColor(placeholderColor);
                }
            }
        }
    }

    @TargetApi(11)
    private static ObjectAnimator createFadeAnimator(Drawable drawable, int start, int end) {
        ObjectAnimator fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(drawable, new PropertyValuesHolder[]{PropertyValuesHolder.ofInt("alpha", new int[]{start, end})});
        fadeAnimator.setTarget(drawable);
        fadeAnimator.setDuration(500);
        return fadeAnimator;
    }
}
