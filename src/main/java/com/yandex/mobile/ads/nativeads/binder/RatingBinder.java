/*
 * Binds a rating string to a view that implements Rating. The rating is reset to zero when the
 * binder is built, and on apply it is set to the parsed value, floored at zero.
 */
package com.yandex.mobile.ads.nativeads.binder;

import android.support.annotation.NonNull;
import android.view.View;

import com.yandex.mobile.ads.nativeads.Rating;

import java.lang.ref.WeakReference;

public final class RatingBinder<V extends View & Rating> extends ViewBinder {
    @Override
    public final WeakReference<V> prepareView(@NonNull View view) {
        ((Rating) ((V) view)).setRating(0.0F);
        return super.prepareView((V) view);
    }

    @Override
    public final boolean isValueApplied(@NonNull View view, @NonNull Object value) {
        // Always reports the value as applied, whatever the view currently shows.
        return true;
    }

    @Override
    public final void applyValue(@NonNull View view, @NonNull Object value) {
        String ratingText = (String) value;
        // A string that is not a float, such as "4.x", leaves the rating unchanged; a null string
        // makes parseFloat throw NullPointerException, which is not caught.
        try {
            // Negative ratings are shown as zero.
            ((Rating) ((V) view)).setRating(Math.max(Float.parseFloat(ratingText), (float) 0));
        } catch (NumberFormatException e) {
            String.format("Could not parse rating value. Rating value is %s", new Object[]{ratingText});
        }
    }

    public RatingBinder(V view) {
        super(view);
    }
}
