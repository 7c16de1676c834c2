/*
 * Declares a location request that answers through a callback, plus a stop call.
 */
package unnamed;

import com.teragence.client.Callback;
import com.teragence.client.service.LocationResult;

public interface Fetcher {
    void stop();

    void request(final Callback<LocationResult> callback, final boolean force);
}
