/*
 * Callback that receives an exception raised by some operation.
 */
package unnamed;

public interface ErrorCallback {

    public void onError(Exception e);

}
