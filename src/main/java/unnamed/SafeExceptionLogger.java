/*
 * Wraps another ErrorCallback so that an Exception thrown by its onError is logged under the tag
 * "SafeLogger" instead of reaching the caller; Errors are not caught and still propagate.
 */
package unnamed;

public class SafeExceptionLogger implements ErrorCallback {
	private final ErrorCallback delegate;

	public SafeExceptionLogger(ErrorCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onError(Exception e) {
		try {
			delegate.onError(e);
		}
		catch (Exception ex) {
			com.teragence.client.ErrorLogger.log("SafeLogger", ex);
		}
	}
}
