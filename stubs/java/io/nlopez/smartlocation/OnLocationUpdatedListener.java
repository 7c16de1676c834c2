// Stand-in for io.nlopez.smartlocation: receives the location fixes of a started request.
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
