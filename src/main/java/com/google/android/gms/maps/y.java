/*
 * Relays the zzy click callback to an OnGroundOverlayClickListener, wrapping the incoming zzg
 * delegate in a new GroundOverlay on every call before passing it on.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzy;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.internal.zzg;

final class y extends zzy {
    private GoogleMap.OnGroundOverlayClickListener groundOverlayClickListener;

    y(GoogleMap map, GoogleMap.OnGroundOverlayClickListener listener) {
        this.groundOverlayClickListener = listener;
    }

    @Override
    public final void a(zzg delegate) {
        this.groundOverlayClickListener.onGroundOverlayClick(new GroundOverlay(delegate));
    }
}
