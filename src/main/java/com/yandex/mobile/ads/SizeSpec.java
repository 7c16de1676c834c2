/*
 * Describes a requested ad size in dp, where width -1 and height -2 stand for the full screen
 * dimension. Getters that take a Context turn those sentinels into the screen size, in dp or in
 * pixels, through DisplayUtils. Equality compares width, height and label but not the type. The
 * hash uses only the label, which stays consistent because equal objects share a label.
 */
package com.yandex.mobile.ads;

import android.content.Context;

import com.yandex.mobile.ads.util.DisplayUtils;

import java.io.Serializable;
import java.util.Locale;

public class SizeSpec implements Serializable {

    public final static int FULL_WIDTH = -1;
    public final static int FULL_HEIGHT = -2;
    private static final long serialVersionUID = 6597381555231144828L;
    final String label;
    private final int sizeType;
    final int height;
    final int width;

    SizeSpec(int n2, int n3, int n4) {
        // The label is built from the raw arguments, so width 320 and height 50 give "320x50".
        this(n2, n3, n4, String.format(Locale.US, "%dx%d", n2, n3));
    }

    private SizeSpec(int n2, int n3, int n4, String string2) {
        // Any negative value other than the matching sentinel becomes 0. For example, width -5
        // becomes 0 while -1 is kept.
        this.width = n2 < 0 && -1 != n2 ? 0 : n2;
        this.height = n3 < 0 && -2 != n3 ? 0 : n3;
        this.sizeType = n4;
        this.label = string2;
    }

    public int getHeight() {
        return this.height;
    }

    public int getHeightInPixels(Context context) {
        // Any height other than FULL_HEIGHT is treated as dp and converted to pixels.
        return -2 != this.height ? DisplayUtils.dpToPx(context, this.height) : DisplayUtils.getScreenHeightPx(context);
    }

    public int getWidth() {
        return this.width;
    }

    public int getWidthInPixels(Context context) {
        return -1 != this.width ? DisplayUtils.dpToPx(context, this.width) : DisplayUtils.getScreenWidthPx(context);
    }

    final int resolveHeight(Context context) {
        // Returns dp, unlike getHeightInPixels, so FULL_HEIGHT becomes the screen height in dp.
        return -2 != this.height ? this.height : DisplayUtils.getScreenHeightDp(context);
    }

    public int getWidth(Context context) {
        return -1 != this.width ? this.width : DisplayUtils.getScreenWidthDp(context);
    }

    @Override
    public boolean equals(Object object) {
        boolean bl = true;
        if (object != this) {
            if (!(object instanceof SizeSpec)) {
                bl = false;
            } else {
                SizeSpec sizeSpec = (SizeSpec)object;
                // sizeType plays no part here, so two specs that differ only in type are equal.
                boolean bl2 = this.width == sizeSpec.width && this.height == sizeSpec.height;
                boolean bl3 = this.label.equals(sizeSpec.label);
                bl = bl2 && bl3;
            }
        }
        return bl;
    }

    @Override
    public int hashCode() {
        return this.label.hashCode();
    }

    @Override
    public String toString() {
        return this.label;
    }

    final int getType() {
        return this.sizeType;
    }

    /**
     * Holds the three int values 1 to 3 used as size types.
     */
    static final class SizeMode {
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final int MODE_THREE = 3;
        private static final int[] a = new int[]{1, 2, 3};

        public static int[] values() {
            // Returns a copy so that callers cannot change the shared array.
            return (int[])a.clone();
        }

        protected SizeMode() {
        }
    }

}
