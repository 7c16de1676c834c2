// Stand-in for io.nlopez.smartlocation: a source of location fixes.
package io.nlopez.smartlocation.location;

import io.nlopez.smartlocation.OnLocationUpdatedListener;

public interface LocationProvider {
    /** Starts sending fixes to the listener; after the first one when oneFix is set, it stops. */
    void start(OnLocationUpdatedListener listener, boolean oneFix);

    void stop();
}
