/*
 * Hosts a single CacheImageView centred inside a FrameLayout; callers pass bitmaps through
 * setImageBitmap, which forwards them straight to that inner view.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

public final class ImageFrame extends FrameLayout
{
    @NonNull
    private final CacheImageView imageView;
    
    public ImageFrame(@NonNull final Context context) {
        super(context);
        this.imageView = new CacheImageView(context);
        // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the image keeps its own size and sits
        // centred.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        this.addView(this.imageView, layoutParams);
    }

    public final void setImageBitmap(@NonNull final Bitmap imageBitmap) {
        this.imageView.setImageBitmap(imageBitmap);
    }
}
