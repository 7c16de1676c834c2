/*
 * Declares a typed HTTP call that runs synchronously or through a callback, can be cancelled and
 * cloned, and exposes its Request.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;

public interface HttpCall<T> extends Cloneable {

    HttpResponse<T> execute() throws IOException;

    void enqueue(HttpCallback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    HttpCall<T> cloneCall();

    Request request();
}
