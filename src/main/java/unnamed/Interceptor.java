/*
 * Hook that receives a request and the previous response and may return a Result; NONE always
 * returns null.
 */
package unnamed;

import java.io.IOException;

import javax.annotation.Nullable;

public interface Interceptor {
    @Nullable Result intercept(Request loadRequest, Response previousResponse) throws IOException;
    Interceptor NONE = new Interceptor() {
        @Override
        public Result intercept(Request loadRequest, Response previousResponse) {
            return null;
        }
    };
}
