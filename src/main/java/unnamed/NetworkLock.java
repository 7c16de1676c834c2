/*
 * A releasable lock exposing a shared AtomicBoolean locked flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public interface NetworkLock {

    public abstract AtomicBoolean getLocked();

    public abstract void release2();

}
