/*
 * Unchecked Error thrown when a value cannot be pushed to native code.
 */
package mocl;

public class UnsupportedArgumentError extends Error {

  private static final long serialVersionUID = 3565296416744651649L;

  public UnsupportedArgumentError(String detailMessage) {
    super(detailMessage);
  }
}
