/*
 * Binds a loaded ad image to an ImageView. Building the binder clears and hides the view. Each
 * apply resolves the LoadedImage to a bitmap through the AdContainer and sets it only when one
 * exists. isValueApplied compares the view's current drawable with that same resolved bitmap.
 */
package com.yandex.mobile.ads.nativeads.binder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.yandex.mobile.ads.nativeads.AdContainer;
import com.yandex.mobile.ads.nativeads.assets.LoadedImage;
import com.yandex.mobile.ads.utils.image.DrawableTransition;

import java.lang.ref.WeakReference;

public final class ImageViewBinder extends ViewBinder {
    private final AdContainer container;
    private final DrawableTransition transition;

    @Override
    public final WeakReference<ImageView> prepareView(@NonNull View view) {
        ((ImageView) view).setImageDrawable(null);
        return super.prepareView((ImageView) view);
    }

    /** The value counts as applied when the view already shows the image's bitmap. */
    @Override
    public final boolean isValueApplied(@NonNull View view, @NonNull Object value) {
        ImageView imageView = (ImageView) view;
        LoadedImage image = (LoadedImage) value;
        Drawable currentDrawable = imageView.getDrawable();
        Bitmap bitmap = this.container.getBitmap(image);
        // With no current drawable or no resolved bitmap there is nothing to compare, so the value
        // counts as not applied.
        if (currentDrawable == null || bitmap == null) {
            return false;
        }
        return DrawableTransition.forDrawable(currentDrawable).matches(currentDrawable, bitmap);
    }

    @Override
    public final void applyValue(@NonNull View view, @NonNull Object value) {
        ImageView imageView = (ImageView) view;
        LoadedImage image = (LoadedImage) value;
        Bitmap bitmap = this.container.getBitmap(image);
        // A bitmap the container cannot supply leaves the view's current drawable untouched.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public ImageViewBinder(@Nullable ImageView imageView, @NonNull AdContainer container) {
        super(imageView);
        this.container = container;
        this.transition = new DrawableTransition();
    }
}
