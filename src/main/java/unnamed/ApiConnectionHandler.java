/*
 * Routes API calls for a ConnectionManager and tracks whether a disconnect is still owed.
 * execute() registers each pending result with the listener's task holder, binds it to that
 * holder's owner, looks up the client by the result's key, and then either fails the result with
 * status 17 or runs it on the client. A DeadObjectException posts an ApiRetryTask as message 1 to
 * the manager's handler. The pending flag links isConnected() and disconnect(): isConnected() sets
 * it when callbacks are outstanding, and disconnect() posts its task only while the flag is set.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;

import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.Set;

public final class ApiConnectionHandler implements ClientConnectionManager {
    public final ConnectionManager client;
    /**
     * Set by isConnected() when callbacks are still outstanding, cleared by disconnect(), and
     * reported to the result handler on suspension.
     */
    public boolean pending;

    public ApiConnectionHandler(ConnectionManager client) {
        this.pending = false;
        this.client = client;
    }

    @Override
    public final void disconnect() {
        if (!this.pending) {
            return;
        }
        // The flag is cleared before the task is posted, so a repeated disconnect() call posts
        // nothing until isConnected() sets the flag again.
        this.pending = false;
        Message message = client.handler.obtainMessage(1, new ApiDisconnectTask(this, this));
        client.handler.sendMessage(message);
    }

    @Override
    public final void onResultReady(TaskItem item, ClientApi<?> clientApi, boolean flag) {
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int n) {
        client.setState(null);
        // Passes the suspension cause together with whether callbacks were still outstanding.
        client.resultHandler.onSuspended(n, this.pending);
    }

    @Override
    public final <A extends ClientApi.AnyClient, R extends StatusResult, T extends ApiPendingResult<R, A>> T submit(final T t) {
        // submit() differs from execute() only in its type bounds, and it returns the same object
        // it received.
        this.execute(t);
        return t;
    }

    @Override
    public final boolean isConnected() {
        // Once the flag is set, this returns false without looking at the callbacks again.
        if (this.pending) {
            return false;
        }
        final Set<PendingCallback> pendingCallbacks = client.listener.pendingCallbacks;

        if (pendingCallbacks != null && !pendingCallbacks.isEmpty()) {
            // Each outstanding callback is detached from its owner, and the handler reports itself
            // as not connected.
            this.pending = true;
            final Iterator<PendingCallback> iterator = pendingCallbacks.iterator();

            while (iterator.hasNext()) {
                iterator.next().owner = null;
            }
            return false;
        }

        // The state is reset only when the callback set is null or empty.
        client.setState(null);

        return true;
    }

    @Override
    public final void connect() {
    }

    @Override
    public final <A extends ClientApi.AnyClient, T extends ApiPendingResult<? extends StatusResult, A>> T execute(final T t) {
        try {
            TaskHolder taskHolder = client.listener.taskHolder;
            // The result joins the holder before the client lookup, so it is tracked even if that
            // lookup throws.
            taskHolder.items.add(t);
            TaskOwner owner = taskHolder.owner;
            t.ownerRef.set(owner);
            final Player listener = client.listener;
            final ClientApi.ClientKey clientKey = t.clientKey;
            final ClientApi.Client client = listener.clientMap.get(clientKey);
            Preconditions.checkNotNull(client, "Appropriate Api was not requested.");
            // The result fails with status 17 only when its client is disconnected and a callback
            // is registered for its key; in every other case, including a disconnected client with
            // no callback, it is run on the client.
            if (!client.isConnected() && this.client.callbacks.containsKey(t.clientKey)) {
                t.setFailedResult(new Status(17, null));
            }
            else {
                t.execute(client);
            }
        }
        catch (DeadObjectException ex) {
            // The result is still returned with no result set here; retrying is left to the posted
            // ApiRetryTask.
            Message message = this.client.handler.obtainMessage(1, new ApiRetryTask(this, this));
            this.client.handler.sendMessage(message);
        }
        return t;
    }
}
