/*
 * Wraps a UseCase so that execute2 returns at once, while the delegate runs on the executor with
 * the same callback and lock.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public class AsyncUseCase implements UseCase {

    private final UseCase delegate;
    private final ExecutorService executor;

    public AsyncUseCase(UseCase delegate, ExecutorService executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void execute2(final Callback callback, final NetworkLock resourceLock) {
        // Exceptions thrown by the delegate are raised on the executor thread and never reach the
        // caller of execute2.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.execute2(callback, resourceLock);
            }
        });
    }
}
