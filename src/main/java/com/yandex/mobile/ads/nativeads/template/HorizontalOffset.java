/*
 * Holds an immutable pair of left and right float offsets that can be passed through an Android
 * Parcel. writeToParcel and the Parcel constructor must keep the same order, left then right.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.os.Parcel;
import android.os.Parcelable;

public final class HorizontalOffset implements Parcelable {
    /**
     * The platform uses this to rebuild instances; createFromParcel delegates to the Parcel
     * constructor and newArray sizes typed arrays.
     */
    public static final Creator<HorizontalOffset> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new HorizontalOffset(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new HorizontalOffset[size];
        }
    };
    private final float left;
    private final float right;

    public HorizontalOffset(float left, float right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final String toString() {
        return this.left + ", " + this.right;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getRight() {
        return this.right;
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
        HorizontalOffset that = (HorizontalOffset) o;
        // Float.compare is used instead of ==, so NaN equals NaN while 0.0 and -0.0 differ.
        if (Float.compare(that.left, this.left) != 0) {
            return false;
        }
        if (Float.compare(that.right, this.right) != 0) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        int i;
        // Since -0.0f != 0.0f is false, both zeros hash to 0, which stays consistent with equals.
        // Example: (1, 0) hashes to floatToIntBits(1f) * 31.
        if (this.left != 0.0f) {
            i = Float.floatToIntBits(this.left);
        } else {
            i = 0;
        }
        return (i * 31) + (this.right != 0.0f ? Float.floatToIntBits(this.right) : 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.left);
        dest.writeFloat(this.right);
    }

    protected HorizontalOffset(Parcel in) {
        this.left = in.readFloat();
        this.right = in.readFloat();
    }
}
