/*
 * Forwards the zzba callback to OnMyLocationClickListener.onMyLocationClick, handing over the very
 * Location reference it received without wrapping it or building a new object.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.zzba;

final class u extends zzba {
    private GoogleMap.OnMyLocationClickListener locationClickListener;

    u(GoogleMap map, GoogleMap.OnMyLocationClickListener listener) {
        this.locationClickListener = listener;
    }

    @Override
    public final void a(@android.support.annotation.af Location location) throws RemoteException {
        this.locationClickListener.onMyLocationClick(location);
    }
}
