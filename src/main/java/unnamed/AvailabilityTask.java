/*
 * Decides whether a set of API clients can be used, then either reports one failure status or
 * binds them. Clients that need sign-in and whose callback is not optional are required; the rest
 * are optional. If any required client is unavailable, or none is required and no optional one
 * reports 0, a task carrying the status code is posted as message 1 on the manager's handler and
 * nothing is bound. On success the holder's result sink is flushed if enabled. Each client is then
 * bound, except a sign-in client that now reports non-zero, which gets a status callback instead.
 */
package unnamed;

import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

public final class AvailabilityTask extends BaseTask {

    public final ConnectionHolder holder;
    /**
     * Each client's callback; its optional flag decides whether a sign-in client is treated as
     * required.
     */
    public final Map<ClientApi.Client, ClientConnectionCallback> clients;

    public AvailabilityTask(ConnectionHolder holder, Map clients) {
        super(holder, null);
        this.holder = holder;
        this.clients = clients;
        return;
    }

    @Override
    @GuardedBy("mLock")
    public final void checkAvailability() {
        AvailabilityChecker checker = new AvailabilityChecker(this.holder.context);
        // Required clients (sign-in needed, callback not optional) go to list, and all others go
        // to list2.
        ArrayList list = new ArrayList();
        ArrayList list2 = new ArrayList();
        Iterator iterator = this.clients.keySet().iterator();
        while (iterator.hasNext()) {
            ClientApi.Client client = (ClientApi.Client) iterator.next();
            if (client.isSignInRequired() && !this.clients.get(client).optional) {
                list.add(client);
            } else {
                list2.add(client);
            }
        }
        // Starts at -1 so an empty client map counts as failure: neither loop runs and -1 reaches
        // the failure branch.
        int i2 = -1;
        if (list.isEmpty()) {
            // Without required clients, one available client is enough.
            Iterator iterator2 = list2.iterator();
            while (iterator2.hasNext()) {
                ClientApi.Client client2 = (ClientApi.Client) iterator2.next();
                i2 = checker.getAvailability(this.holder.clientSettings, client2);
                // Code 0 means available, and the first such optional client is enough; if none
                // succeeds, i2 keeps the last client's code.
                if (i2 == 0) {
                    break;
                }
            }
        } else {
            // Every required client has to be available.
            Iterator iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                ClientApi.Client client2 = (ClientApi.Client) iterator2.next();
                i2 = checker.getAvailability(this.holder.clientSettings, client2);
                // Stops at the first required client whose code is not 0, so that code is the one
                // reported.
                if (i2 != 0) {
                    break;
                }
            }
        }
        if (i2 != 0) {
            TaskItem result = new TaskItem(i2, null);
            ConnectionHolder failedHolder = this.holder;
            ConnectionManager manager = failedHolder.manager;
            AvailabilityCallbackTask task = new AvailabilityCallbackTask(this, failedHolder, result);
            Message message = manager.handler.obtainMessage(1, task);
            manager.handler.sendMessage(message);
            return;
        }
        ConnectionHolder current = this.holder;
        if ((current.flushEnabled) && (current.resultSink != null)) {
            current.resultSink.flush();
        }
        Iterator iterator3 = this.clients.keySet().iterator();
        while (iterator3.hasNext()) {
            ClientApi.Client client3 = (ClientApi.Client) iterator3.next();
            BaseClient.TaskCompleter completer = this.clients.get(client3);
            // Sign-in clients are checked again here, so an optional one that was skipped above
            // and is unavailable gets a status callback rather than a bind.
            if (client3.isSignInRequired() && checker.getAvailability(this.holder.clientSettings, client3) != 0) {
                ConnectionHolder statusHolder = this.holder;
                ConnectionManager statusManager = statusHolder.manager;
                StatusCallbackTask statusTask = new StatusCallbackTask(statusHolder, completer);
                Message statusMessage = statusManager.handler.obtainMessage(1, statusTask);
                statusManager.handler.sendMessage(statusMessage);
            } else {
                client3.bind(completer);
            }
        }
    }
}
