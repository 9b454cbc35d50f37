/*
 * Runnable that, when run, reports failure code 2 with a "Service disconnected" message to its
 * ServiceConnector.
 */
package unnamed;

public final class DisconnectedNotifier implements Runnable {
    public final ServiceConnector connection;

    public DisconnectedNotifier(ServiceConnector connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        connection.fail(2, "Service disconnected");
    }
}
