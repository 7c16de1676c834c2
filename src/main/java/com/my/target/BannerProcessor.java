/*
 * Generic step that takes a filled AdContainer and returns it, a changed container, or null when
 * nothing usable remains.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class BannerProcessor<T extends AdContainer> {
    public BannerProcessor() {

    }

    @Nullable
    public abstract T process(@NonNull T container, @NonNull AdConfig adConfig, @NonNull Context context);
}
