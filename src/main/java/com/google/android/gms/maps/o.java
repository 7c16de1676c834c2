/*
 * Passes the zzag callback on to OnInfoWindowLongClickListener.onInfoWindowLongClick, wrapping the
 * received zzp delegate in a freshly built Marker on every call.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzag;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzp;

final class o extends zzag {
    private GoogleMap.OnInfoWindowLongClickListener longClickListener;

    o(GoogleMap map, GoogleMap.OnInfoWindowLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public final void a(zzp delegate) {
        this.longClickListener.onInfoWindowLongClick(new Marker(delegate));
    }
}
