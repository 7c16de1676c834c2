/*
 * A request that executes synchronously, returning a Response or throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface Call extends Cloneable {
    Response execute() throws IOException;
}
