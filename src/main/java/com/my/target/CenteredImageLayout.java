/*
 * A frame that holds one CacheImageView at its own wrap-content size, centred in the frame;
 * setImageBitmap only forwards to that view.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.FrameLayout;

public final class CenteredImageLayout extends FrameLayout {

    @NonNull
    private final CacheImageView imageView;

    public CenteredImageLayout(@NonNull Context context) {
        super(context);
        imageView = new CacheImageView(context);
        // Wrap-content with centre gravity keeps an image smaller than the frame at its own size
        // instead of stretching it.
        LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        addView(imageView, imageLayoutParams);
    }

    public final void setImageBitmap(@Nullable Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

}
