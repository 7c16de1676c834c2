/*
 * Decorator that runs the delegate and, if it throws, reports the exception to errorReporter and
 * then to the callback.
 */
package unnamed;

public class ErrorReportingUseCase implements UseCase {

    private final UseCase delegate;
    private final ErrorCallback errorReporter;

    public ErrorReportingUseCase(UseCase delegate, ErrorCallback errorReporter) {
        this.delegate = delegate;
        this.errorReporter = errorReporter;
    }

    @Override
    public void execute2(Callback callback, NetworkLock resourceLock) {
        try {
            delegate.execute2(callback, resourceLock);
        } catch (Exception e) {
            // Only exceptions thrown synchronously by the delegate are caught here; failures the
            // delegate reports itself through onError pass straight through.
            errorReporter.onError(e);
            callback.onError(e);
        }
    }
}
