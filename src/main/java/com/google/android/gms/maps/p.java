/*
 * Hands the zzae callback to OnInfoWindowCloseListener.onInfoWindowClose, wrapping the incoming
 * zzp delegate in a new Marker each time it is invoked.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzae;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzp;

final class p extends zzae {
    private GoogleMap.OnInfoWindowCloseListener closeListener;

    p(GoogleMap map, GoogleMap.OnInfoWindowCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public final void a(zzp delegate) {
        this.closeListener.onInfoWindowClose(new Marker(delegate));
    }
}
