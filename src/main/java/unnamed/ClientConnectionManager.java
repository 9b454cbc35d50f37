/*
 * Declares what a client connection must provide: connect and disconnect, a connected check, two
 * callbacks taking a Bundle or an int cause, an update request, and two generic calls that return
 * the same pending-result object they receive.
 */
package unnamed;

import android.os.Bundle;

public interface ClientConnectionManager {
    void connect();
    void requestUpdates(TaskItem taskItem, ClientApi<?> clientApi, boolean bool);

    boolean isConnected();
    void disconnect();
    void onConnected(Bundle connectionHint);
    void onConnectionSuspended(int cause);
    <A extends ClientApi.Options, R extends StatusResult, T extends ApiPendingResult<R, A>> T submit(T call);
    <A extends ClientApi.Options, T extends ApiPendingResult<? extends StatusResult, A>> T execute(T task);
}
