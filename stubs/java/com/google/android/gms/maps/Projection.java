// Stand-in for Google Play services maps: the visible region, computed in Web Mercator from the
// camera and the map view's size in pixels (256 * 2^zoom pixels span 360 degrees).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Only latLngBounds is filled in, from the target, zoom and view size, while the library's region
 * also gives the four corner points and follows tilt and bearing.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        double world = 256 * Math.pow(2, camera.zoom);

        double sinLat = Math.sin(Math.toRadians(camera.target.latitude));
        sinLat = Math.max(-0.9999, Math.min(0.9999, sinLat));
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * world;
        double north = latitudeAt(Math.max(0, centerY - height / 2.0), world);
        double south = latitudeAt(Math.min(world, centerY + height / 2.0), world);

        double west = -180;
        double east = 180;
        if (width < world) {
            double halfSpan = width / 2.0 / world * 360;
            west = wrap(camera.target.longitude - halfSpan);
            east = wrap(camera.target.longitude + halfSpan);
        }

        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    private static double latitudeAt(double y, double world) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
    }

    private static double wrap(double longitude) {
        return ((longitude + 180) % 360 + 360) % 360 - 180;
    }
}
