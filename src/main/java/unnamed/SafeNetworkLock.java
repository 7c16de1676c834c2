/*
 * Wraps another NetworkLock so that release never throws. getLocked is delegated without
 * protection.
 */
package unnamed;

import com.teragence.client.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *	Logs and swallows any exception thrown while releasing the wrapped lock.
 */
public class SafeNetworkLock implements NetworkLock {

    private final NetworkLock wrapped;

    public SafeNetworkLock(NetworkLock wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public AtomicBoolean getLocked() {
        return wrapped.getLocked();
    }

    @Override
    public void release2() {
        try {
            wrapped.release2();
        } catch (Exception e) {
            // Only the exception message is logged, under a fixed tag, and the release failure is
            // not rethrown.
            Logger.error("SafeResourceLock", e.getMessage());
        }
    }

}
