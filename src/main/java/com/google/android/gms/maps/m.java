/*
 * Relays the three zzau callbacks to a GoogleMap.OnMarkerDragListener, turning each zzp delegate
 * into a new Marker.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzau;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzp;

final class m extends zzau {
    private GoogleMap.OnMarkerDragListener markerDragListener;

    m(GoogleMap map, GoogleMap.OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    @Override
    public final void a(zzp delegate) {
        // a, b and c forward to the listener's same-named method, and every call builds its own
        // Marker.
        this.markerDragListener.a(new Marker(delegate));
    }

    @Override
    public final void b(zzp delegate) {
        this.markerDragListener.b(new Marker(delegate));
    }

    @Override
    public final void c(zzp delegate) {
        this.markerDragListener.c(new Marker(delegate));
    }
}
