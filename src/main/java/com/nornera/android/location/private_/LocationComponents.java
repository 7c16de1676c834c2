/*
 * Dependency that exposes, through plain getters, the core components and the location module's
 * services, such as configuration, scheduling, geofencing and wifi information, so that they can
 * all be obtained from one provider.
 */
package com.nornera.android.location.private_;

import com.nornera.android.core.private_.CoreComponents;
import com.nornera.android.core.private_.Dependency;
import com.nornera.android.location.LocationApi;
import com.nornera.android.location.geofencing.GeofenceManager;

public interface LocationComponents extends Dependency {

    CoreComponents getCoreComponents();

    VisitsListener getVisitsListener();

    LocationConfig3 getLocationConfig();

    WifiInfoProvider getWifiInfoProvider();

    LocationApi getLocationApi();

    GeofenceManager getGeofenceManager();

    LocationScheduler2 getLocationScheduler();

    Scheduler getScheduler();

    Initializable getInitializable();

    CollectionStatusManager getCollectionStatusManager();
}
