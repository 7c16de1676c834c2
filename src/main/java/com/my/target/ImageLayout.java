/*
 * Shows a banner image centered in a transparent RelativeLayout. A close button is pinned to the
 * image's top-right corner and an age-restrictions label to its top-left. setImages stores the
 * landscape and portrait candidates and can swap in a loaded close bitmap. updateImage then picks
 * the candidate that matches the display's current shape. It runs again on every configuration
 * change, so rotating the device switches images. Both overlays align to the image view through
 * one shared view id.
 */
package com.my.target;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.my.target.common.models.ImageData;

public final class ImageLayout extends RelativeLayout {

    /**
     * Static, so every instance uses the same id; the alignment rules of the close button and the
     * label refer to it.
     */
    private static final int imageViewId = ViewHelper.generateViewId();

    @Nullable
    private ImageData portraitImage;

    @Nullable
    private ImageData landscapeImage;

    @NonNull
    private final ViewHelper scaler;

    @NonNull
    private final AspectImageView imageView;

    @NonNull
    private final LayoutParams imageLayoutParams;

    @NonNull
    private final BitmapButtonView closeButton;

    @NonNull
    private final LayoutParams closeButtonParams;

    @NonNull
    private final BorderedTextView ageRestrictionsView;

    public ImageLayout(Context context) {
        super(context);

        setBackgroundColor(0);
        scaler = ViewHelper.from(context);

        imageView = new AspectImageView(context);
        imageView.setId(imageViewId);
        imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLayoutParams.addRule(ImageLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageLayoutParams);
        addView(imageView);

        closeButton = new BitmapButtonView(context);
        // The default close bitmap is built for 28dp in pixels, e.g. 84 px at a display density of
        // 3.
        int closeButtonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        Bitmap closeButtonBitmap = ImageUtils.getCloseButtonBitmap(closeButtonSize);
        closeButton.setBitmap(closeButtonBitmap, false);

        closeButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The button's right and top edges line up with the image view's right and top edges.
        closeButtonParams.addRule(ALIGN_RIGHT, imageViewId);
        closeButtonParams.addRule(ALIGN_TOP, imageViewId);
        closeButton.setLayoutParams(closeButtonParams);

        ageRestrictionsView = new BorderedTextView(context);

        // Added after the image view, so both overlays draw above it.
        addView(closeButton);
        addView(ageRestrictionsView);
    }

    @NonNull
    public BitmapButtonView getCloseButton() {
        return closeButton;
    }

    @NonNull
    public ImageView getImageView() {
        return imageView;
    }

    public void setImages(@Nullable ImageData landscapeImage, @Nullable ImageData portraitImage, @Nullable ImageData closeIcon) {
        this.landscapeImage = landscapeImage;
        this.portraitImage = portraitImage;

        Bitmap closeIconBitmap = closeIcon == null ? null : closeIcon.getBitmap();
        // Without a loaded close icon bitmap, the built-in bitmap and the current margins stay as
        // they are.
        if (closeIconBitmap != null) {
            closeButton.setBitmap(closeIconBitmap, true);

            // The negative left and bottom margins equal the button's width from the last measure
            // pass, which is 0 if no measure has run yet.
            int indent = -closeButton.getMeasuredWidth();

            closeButtonParams.leftMargin = indent;
            closeButtonParams.bottomMargin = indent;
        }

        updateImage();
    }

    public void setAgeRestrictions(@NonNull String ageRestrictions) {
        // Border, padding and colors are reapplied on every call; the margins place the label 10dp
        // in from the image's top-left corner.
        ageRestrictionsView.setBorder(1, 0xFF888888);
        ageRestrictionsView.setPadding(scaler.dpToPixels(2), 0, 0, 0);

        LayoutParams bannerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.leftMargin = scaler.dpToPixels(10);
        bannerLayoutParams.topMargin = scaler.dpToPixels(10);
        bannerLayoutParams.addRule(ALIGN_LEFT, imageViewId);
        bannerLayoutParams.addRule(ALIGN_TOP, imageViewId);
        ageRestrictionsView.setLayoutParams(bannerLayoutParams);
        ageRestrictionsView.setTextColor(0xFFEEEEEE);
        ageRestrictionsView.setBorderWithRadius(1, 0xFFEEEEEE, scaler.dpToPixels(3));
        ageRestrictionsView.setBackgroundColor(0x66000000);

        ageRestrictionsView.setText(ageRestrictions);
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateImage();
    }

    private void updateImage() {
        WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();

            // Landscape means width strictly greater than height; e.g. 1920x1080 gives 1.78 and
            // picks landscape, while a square display counts as portrait.
            boolean isLandscape = ((float) display.getWidth() / display.getHeight() > 1.0f);

            ImageData bestImage = isLandscape ? landscapeImage : portraitImage;
            // If the preferred orientation has no image, landscape is tried first, then portrait;
            // with neither set, the view keeps whatever image it had.
            if (bestImage == null) {
                if (landscapeImage != null) {
                    bestImage = landscapeImage;
                } else {
                    bestImage = portraitImage;
                }
            }

            if (bestImage != null) {
                imageView.setImageData(bestImage);
            }
        }
    }
}
