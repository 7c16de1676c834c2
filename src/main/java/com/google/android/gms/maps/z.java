/*
 * Forwards the zzw callback to OnCircleClickListener.onCircleClick, wrapping the zzd delegate in a
 * newly built Circle each time.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzw;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.internal.zzd;

final class z extends zzw {
    private GoogleMap.OnCircleClickListener circleClickListener;

    z(GoogleMap map, GoogleMap.OnCircleClickListener listener) {
        this.circleClickListener = listener;
    }

    @Override
    public final void a(zzd delegate) {
        this.circleClickListener.onCircleClick(new Circle(delegate));
    }
}
