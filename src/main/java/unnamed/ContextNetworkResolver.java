/*
 * Finds a network connection for a chosen host by handing the stored Context to NetworkProber, and
 * turns a null result into NetworkUnavailableException.
 */
package unnamed;

import android.content.Context;

import com.teragence.client.NetworkConnection;

import java.net.InetAddress;

/** Receives a context in ctor and resolves the network with the context */
public class ContextNetworkResolver implements NetworkResolver {
    private final Context context;

    public ContextNetworkResolver(final Context context) {
        this.context = context;
    }

    @Override
    public NetworkConnection resolve(final InetAddress selectedHost, final boolean isBlocking) {
        final NetworkConnection network = NetworkProber.probe(context, selectedHost, isBlocking);
        // Callers never receive null; since resolve declares no checked exceptions, this exception
        // must be unchecked.
        if(network==null) throw new NetworkUnavailableException("No network available");
        return network;
    }
}
