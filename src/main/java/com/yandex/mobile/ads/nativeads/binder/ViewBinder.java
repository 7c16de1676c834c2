/*
 * Base for binding one asset value to one view. The constructor prepares the view and keeps only a
 * weak reference, so getView returns null when no view was given or the view has been collected.
 */
package com.yandex.mobile.ads.nativeads.binder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class ViewBinder<V extends View, T> {
    private final WeakReference<V> view;

    public abstract boolean isValueApplied(@NonNull V v, @NonNull T t);

    public abstract void applyValue(@NonNull V v, @NonNull T t);

    public ViewBinder(@Nullable V view) {
        // prepareView runs here, before any subclass field is assigned, so overrides must not read
        // their own fields.
        this.view = view == null ? null : prepareView(view);
    }

    /** Hides the view, clears its listeners and selection and keeps it weakly. */
    protected WeakReference<V> prepareView(@NonNull V view) {
        WeakReference<V> viewWeakReference = new WeakReference<>(view);
        view.setVisibility(8);
        view.setOnClickListener(null);
        view.setOnTouchListener(null);
        view.setSelected(false);
        return viewWeakReference;
    }

    @Nullable
    public final V getView() {
        if (this.view != null) {
            return this.view.get();
        }
        return null;
    }
}
