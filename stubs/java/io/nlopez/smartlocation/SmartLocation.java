// Stand-in for io.nlopez.smartlocation: starts and stops location requests, one running request
// per context, so with(context).location().stop() stops what with(context) started.
package io.nlopez.smartlocation;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import io.nlopez.smartlocation.location.LocationProvider;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesWithFallbackProvider;

public final class SmartLocation {
    private static final Map<Context, LocationProvider> RUNNING = new WeakHashMap<Context, LocationProvider>();

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl(context, new LocationGooglePlayServicesWithFallbackProvider(context));
    }

    public LocationControl location(LocationProvider provider) {
        return new LocationControl(context, provider);
    }

    public static final class LocationControl {
        private final Context context;
        private final LocationProvider provider;
        private boolean oneFix;

        private LocationControl(Context context, LocationProvider provider) {
            this.context = context;
            this.provider = provider;
        }

        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        /** Stops the request this context had running, then starts this one. */
        public void start(OnLocationUpdatedListener listener) {
            stop();
            synchronized (RUNNING) {
                RUNNING.put(context, provider);
            }
            provider.start(listener, oneFix);
        }

        public void stop() {
            LocationProvider running;
            synchronized (RUNNING) {
                running = RUNNING.remove(context);
            }
            if (running != null) {
                running.stop();
            }
        }
    }
}
