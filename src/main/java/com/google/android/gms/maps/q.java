/*
 * Bridges the two zzi callbacks to a GoogleMap.InfoWindowAdapter: each wraps the zzp delegate in a
 * new Marker, calls the adapter's same-named method and returns its result through zzn.a as an
 * IObjectWrapper.
 */
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.zzn;
import com.google.android.gms.maps.internal.zzi;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzp;

final class q extends zzi {
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;

    q(GoogleMap map, GoogleMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    @Override
    public final IObjectWrapper a(zzp delegate) {
        return zzn.a(this.infoWindowAdapter.a(new Marker(delegate)));
    }

    @Override
    public final IObjectWrapper b(zzp delegate) {
        return zzn.a(this.infoWindowAdapter.b(new Marker(delegate)));
    }
}
