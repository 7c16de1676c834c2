/*
 * Answers the zzaw boolean callback by asking an OnMyLocationButtonClickListener, and returns the
 * listener's result unchanged to whoever called a().
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.zzaw;

final class t extends zzaw {
    private GoogleMap.OnMyLocationButtonClickListener buttonClickListener;

    t(GoogleMap map, GoogleMap.OnMyLocationButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    public final boolean a() throws RemoteException {
        return this.buttonClickListener.onMyLocationButtonClick();
    }
}
