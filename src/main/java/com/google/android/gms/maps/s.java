/*
 * Delivers updates from the zzay callback to an OnMyLocationChangeListener by unwrapping the
 * IObjectWrapper with zzn.a.
 */
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.zzn;
import com.google.android.gms.maps.internal.zzay;

final class s extends zzay {
    private GoogleMap.OnMyLocationChangeListener locationChangeListener;

    s(GoogleMap map, GoogleMap.OnMyLocationChangeListener listener) {
        this.locationChangeListener = listener;
    }

    @Override
    public final void a(IObjectWrapper wrapper) {
        // A non-null object that is not a Location makes this cast throw ClassCastException.
        this.locationChangeListener.onMyLocationChange((Location) zzn.a(wrapper));
    }
}
