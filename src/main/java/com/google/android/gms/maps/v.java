/*
 * Invokes OnMapLoadedCallback.onMapLoaded each time the zzam callback a() fires; nothing is passed
 * to the callback and nothing is returned.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.zzam;

final class v extends zzam {
    private GoogleMap.OnMapLoadedCallback mapLoadedCallback;

    v(GoogleMap map, GoogleMap.OnMapLoadedCallback callback) {
        this.mapLoadedCallback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        this.mapLoadedCallback.onMapLoaded();
    }
}
