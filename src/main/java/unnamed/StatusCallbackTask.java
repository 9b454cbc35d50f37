/*
 * When executed, completes its callback with a TaskItem built from code 16 and no payload; execute
 * is annotated as running under mLock.
 */
package unnamed;

import javax.annotation.concurrent.GuardedBy;

public final class StatusCallbackTask extends BaseTask {
    public final ServiceClient.TaskCompleter callback;

    public StatusCallbackTask(ClientConnectionManager connectionManager, ServiceClient.TaskCompleter completer) {
        super(connectionManager);
        callback = completer;
    }

    @Override // unnamed.BaseTask
    @GuardedBy("mLock")
    public final void execute() {
        callback.complete(new TaskItem(16, null));
    }
}
