/*
 * Computes the pixel size of an ad image from an available width and the image's original
 * dimensions, using one of three strategies: a fixed dp width, a share of the width bounded by a
 * height limit, or a plain share of the width. Each subclass normalises its ratio through
 * clampRatio, which the base constructor calls before any subclass field exists. Size carries the
 * result as a value object with equality.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;

import com.yandex.mobile.ads.utils.DisplayUtils;

abstract class SizeCalculator {
    protected final float ratio;

    static final class MinWidthCalculator extends SizeCalculator {
        public MinWidthCalculator(float ratio) {
            super(ratio);
        }

        @Override
        public final Size calculateSize(Context context, int maxWidth, int originalWidth, int originalHeight) {
            // Here ratio is a width in dp, capped by maxWidth, and the height keeps the original
            // aspect. Example: if dpToPx gives 200 px and maxWidth is 150, width is 150 and a
            // 300x200 original becomes 150x100.
            int width = Math.min(DisplayUtils.dpToPx(context, this.ratio), maxWidth);
            return new Size(width, Math.round((((float) width) / ((float) originalWidth)) * ((float) originalHeight)));
        }

        @Override
        protected final float clampRatio(float ratio) {
            // A dp width below 10 is raised to 10, and there is no upper bound.
            return ratio < 10.0f ? 10.0f : ratio;
        }
    }

    static final class MaxWidthCalculator extends SizeCalculator {
        public MaxWidthCalculator(float ratio) {
            super(ratio);
        }

        /** Scales the original size down to fit the width limit and a height of 140dp. */
        @Override
        public final Size calculateSize(Context context, int maxWidth, int originalWidth, int originalHeight) {
            int maxHeight = DisplayUtils.dpToPx(context, 140.0f);
            // Example: ratio 0.5, maxWidth 600 and a 280 px limit. A 400x400 original first
            // shrinks to 300x300, then width becomes round(300 / (300/280)) = 280 and height 280.
            // Smaller originals are returned unchanged and never enlarged.
            int width = Math.round(((float) maxWidth) * this.ratio);
            int height = originalHeight;
            if (originalWidth > width) {
                height = Math.round(((float) originalHeight) / (((float) originalWidth) / ((float) width)));
                originalWidth = width;
            }
            if (height > maxHeight) {
                originalWidth = Math.round(((float) originalWidth) / (((float) height) / ((float) maxHeight)));
                height = maxHeight;
            }
            return new Size(originalWidth, height);
        }

        @Override
        protected final float clampRatio(float ratio) {
            return SizeCalculator.clamp(ratio);
        }
    }

    static final class ScaledCalculator extends SizeCalculator {
        public ScaledCalculator(float ratio) {
            super(ratio);
        }

        @Override
        public final Size calculateSize(Context context, int maxWidth, int originalWidth, int originalHeight) {
            // Width is always this share of maxWidth, even when it exceeds the original, so small
            // images grow: ratio 0.5, maxWidth 600 and a 100x50 original give 300x150. An
            // originalWidth of 0 makes the division infinite, and Math.round turns that into
            // Integer.MAX_VALUE.
            int width = Math.round(((float) maxWidth) * this.ratio);
            return new Size(width, Math.round((((float) width) / ((float) originalWidth)) * ((float) originalHeight)));
        }

        @Override
        protected final float clampRatio(float ratio) {
            return SizeCalculator.clamp(ratio);
        }
    }

    static final class Size {
        private final int height;
        private final int width;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public final int getWidth() {
            return this.width;
        }

        public final int getHeight() {
            return this.height;
        }

        @Override
        public final boolean equals(Object o) {
            boolean z = true;
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Size size = (Size) o;
            if (this.width != size.width) {
                return false;
            }
            if (this.height != size.height) {
                z = false;
            }
            return z;
        }

        @Override
        public final int hashCode() {
            // Example: a 100x50 size hashes to 100 * 31 + 50 = 3150.
            return (this.width * 31) + this.height;
        }
    }

    public abstract Size calculateSize(Context context, int maxWidth, int originalWidth, int originalHeight);

    protected abstract float clampRatio(float ratio);

    SizeCalculator(float ratio) {
        this.ratio = clampRatio(ratio);
    }

    /** Keeps the ratio within [0.01, 1]. */
    protected static float clamp(float ratio) {
        if (ratio < 0.01f) {
            return 0.01f;
        }
        if (ratio > 1.0f) {
            return 1.0f;
        }
        return ratio;
    }
}
