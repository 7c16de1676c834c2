/*
 * Turns the zzac callback into an OnInfoWindowClickListener.onInfoWindowClick call, wrapping the
 * zzp delegate in a new Marker each time it fires.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzac;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzp;

final class n extends zzac {
    private GoogleMap.OnInfoWindowClickListener clickListener;

    n(GoogleMap map, GoogleMap.OnInfoWindowClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void a(zzp delegate) {
        this.clickListener.onInfoWindowClick(new Marker(delegate));
    }
}
