/*
 * Receives locations from an activated LocationSource and pushes each one to the zzah callback
 * that w.a(zzah) supplied.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.zzah;
import com.google.android.gms.maps.model.RuntimeRemoteException;

final class x implements LocationSource.OnLocationChangedListener {
    private zzah remoteCallback;

    x(w sourceDelegate, zzah callback) {
        this.remoteCallback = callback;
    }

    @Override
    public final void onLocationChanged(Location location) {
        try {
            this.remoteCallback.a(location);
        } catch (RemoteException e) {
            // onLocationChanged declares no checked exception, so a RemoteException from the
            // callback is rethrown wrapped in RuntimeRemoteException.
            throw new RuntimeRemoteException(e);
        }
    }
}
