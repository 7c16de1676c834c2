/*
 * Decorator that writes a debug line naming the callback and lock, then passes both unchanged to
 * the delegate.
 */
package unnamed;

import com.teragence.client.Logger;

public class LoggingUseCase implements UseCase {

    private final UseCase delegate;

    public LoggingUseCase(UseCase delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute2(Callback callback, NetworkLock resourceLock) {
        // Concatenation renders each argument through toString, or as "null" when it is absent.
        Logger.debug("LCheckNetworkUseCase", "execute() called with: callback = [" + callback + "], resourceLock = [" + resourceLock + "]");
        delegate.execute2(callback, resourceLock);
    }
}
