/*
 * Wraps another ErrorCallback, logging each error's message under the tag "ExceptionLogger" before
 * passing the same exception on to it.
 */
package unnamed;

import com.teragence.client.Logger;

public class LoggingExceptionHandler
  implements ErrorCallback
{
  private final ErrorCallback delegate;

  public LoggingExceptionHandler(ErrorCallback delegate)
  {
    this.delegate = delegate;
  }

  @Override
  public void onError(Exception error) {
    Logger.log("ExceptionLogger", error.getMessage());
    this.delegate.onError(error);
  }
}
