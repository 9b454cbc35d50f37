/*
 * A request that can be run synchronously, returning an HttpRequest, or cancelled.
 */
package unnamed;

import java.io.IOException;

public interface RequestCall {

    HttpRequest execute() throws IOException;

    void cancel();
}
