/*
 * Runnable that finishes a service connection. Under the owner's lock it clears connectionPending
 * and, if the client is not yet connected, logs the event. It then stores the service on the
 * client, calls onConnected and runs pending tasks.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class ServiceConnectedRunnable implements Runnable {
    public final MeasurementService connection;
    public final MeasurementServiceConnection owner;

    public ServiceConnectedRunnable(MeasurementServiceConnection serviceConnector, MeasurementService remoteService) {
        this.owner = serviceConnector;
        this.connection = remoteService;
    }

    @Override
    public final void run() {
        // Locking on the owner makes the flag change and the handoff one step for any other code
        // that locks the owner.
        synchronized (this.owner) {
            this.owner.connectionPending = false;
            if (!this.owner.client.isConnected()) {
                this.owner.client.host.getLogger().debugLog.log("Connected to remote service");
                ServiceConnector client = this.owner.client;
                MeasurementService service = this.connection;
                client.checkState();
                // A null service throws here, before the client's service field is assigned.
                Preconditions.checkNotNull(service);
                client.service = service;
                client.onConnected();
                client.runPendingTasks();
            }

        }
    }
}
