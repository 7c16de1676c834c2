// Stand-in for io.nlopez.smartlocation: with no Play services here, it always takes the fallback,
// Android's LocationManager, on the best enabled provider (GPS, then network).
package io.nlopez.smartlocation.location.providers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.location.LocationProvider;

public class LocationGooglePlayServicesWithFallbackProvider implements LocationProvider {
    private final LocationManager locationManager;
    private LocationListener updates;

    public LocationGooglePlayServicesWithFallbackProvider(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void start(final OnLocationUpdatedListener listener, final boolean oneFix) {
        stop();
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        // With no enabled provider no fix comes.
        if (provider == null) {
            return;
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (oneFix) {
                    stop();
                }
                listener.onLocationUpdated(location);
            }
        };
        locationManager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
    }

    @Override
    public void stop() {
        if (updates != null) {
            locationManager.removeUpdates(updates);
            updates = null;
        }
    }
}
