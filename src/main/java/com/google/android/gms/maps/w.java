/*
 * Exposes a LocationSource through ILocationSourceDelegate.zza: a() with no arguments deactivates
 * it, and a(zzah) activates it with an x that relays updates to that callback.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.zzah;

final class w extends ILocationSourceDelegate.zza {
    private LocationSource locationSource;

    w(GoogleMap map, LocationSource source) {
        this.locationSource = source;
    }

    @Override
    public final void a() {
        this.locationSource.deactivate();
    }

    @Override
    public final void a(zzah callback) {
        this.locationSource.activate(new x(this, callback));
    }
}
