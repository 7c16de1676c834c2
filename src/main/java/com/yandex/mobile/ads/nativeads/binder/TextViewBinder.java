/*
 * Binds a string to a TextView: the text is emptied when the binder is built and replaced on
 * apply.
 */
package com.yandex.mobile.ads.nativeads.binder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextViewBinder extends ViewBinder {
    @Override
    public final WeakReference<TextView> prepareView(@NonNull View view) {
        ((TextView) view).setText("");
        return super.prepareView((TextView) view);
    }

    @Override
    public final boolean isValueApplied(@NonNull View view, @NonNull Object value) {
        // Case is ignored, so "Install" shown over a value of "INSTALL" counts as applied and the
        // view keeps its own casing.
        return ((TextView) view).getText().toString().equalsIgnoreCase((String) value);
    }

    @Override
    public final void applyValue(@NonNull View view, @NonNull Object value) {
        ((TextView) view).setText((String) value);
    }

    public TextViewBinder(@Nullable TextView textView) {
        super(textView);
    }
}
