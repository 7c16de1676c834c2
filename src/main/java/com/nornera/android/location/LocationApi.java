/*
 * Declares the network operations of the location layer: sending one or many visit events,
 * registering URLs, fetching configuration bytes, requesting geofences and reverse geocoding. All
 * except findAddress report through a ResultCallback. findAddress returns its result directly and
 * may return null.
 */
package com.nornera.android.location;

import android.support.annotation.Nullable;

import com.nornera.android.core.private_.RequestHandle;
import com.nornera.android.core.private_.ResultCallback;
import com.nornera.android.location.geofencing.GeofenceRequest;
import com.nornera.android.location.geofencing.GeofencesServerModel;
import com.nornera.android.location.models.SerializableAddress;
import com.nornera.android.location.private_.VisitEvent;
import com.nornera.android.location.private_.VisitResult;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface LocationApi
{
    void sendVisit(VisitEvent visit, ResultCallback<VisitResult> components);

    void sendVisits(Collection<VisitEvent> visits, ResultCallback<Set<VisitResult>> components);

    /**
     * Returns one handle per request started, so each URL can be followed separately.
     */
    List<RequestHandle> registerUrls(Collection<String> urls, ResultCallback<Void> components);

    void fetchConfig(ResultCallback<byte[]> components);

    void requestGeofences(GeofenceRequest request, ResultCallback<GeofencesServerModel> components);

    @Nullable
    SerializableAddress findAddress(double lat, double lon);
}
