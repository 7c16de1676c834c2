// Stand-in for Google Play services maps: there is nothing to initialise, so it only calls back
// (on the main looper) with the renderer asked for.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {
    public enum Renderer { LATEST, LEGACY }

    private MapsInitializer() {
    }

    public static void initialize(Context context, final Renderer renderer, final OnMapsSdkInitializedCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapsSdkInitialized(renderer);
            }
        });
    }
}
