/*
 * Runs a task that, when executed, completes the pending result of the handler's owner with null,
 * using the connection manager given to the base task.
 */
package unnamed;

public final class DelegatingTask extends BaseTask {
    public final ApiConnectionHandler handler;

    public DelegatingTask(ApiConnectionHandler handler, ClientConnectionManager connectionManager) {
        super(connectionManager);
        this.handler = handler;
    }

    @Override
    public final void execute() {
        handler.owner.pending.complete(null);
    }
}
