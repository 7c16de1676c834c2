/*
 * Receives the outcome of a Call: an IOException on failure, or the Response.
 */
package unnamed;

import java.io.IOException;

public interface ResponseCallback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
