/*
 * Holds an optional ImageView for an image ad view. The field stays null until setImageView is
 * called. Only code in this package can read it back, through getImageView.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NativeImageAdView extends VisitConfig<NativeImageAdImpl> {
    private ImageView imageView;

    public NativeImageAdView(Context context) {
        super(context);
    }

    public NativeImageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeImageAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    final ImageView getImageView() {
        return imageView;
    }
}
