/*
 * Task that asks the connected measurement service to reset data for a request, logging when that
 * cannot happen.
 */
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class ResetDataTask implements Runnable {
    public final ServiceConnector owner;

    public final ServiceRequest request;

    public ResetDataTask(ServiceConnector owner, ServiceRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        MeasurementService service = owner.service;
        // When not connected, the task only logs and returns, and onServiceCallDone is not called.
        if (service == null) {
            owner.host.getLogger().error.log("Failed to reset data on the service: not connected to service");
        } else {
            try {
                // A null request throws here, and that exception is not caught, so
                // onServiceCallDone is skipped.
                Preconditions.checkNotNull(request);
                service.resetData(request);
            } catch (RemoteException e) {
                this.owner.host.getLogger().error.log("Failed to reset data on the service: remote exception", e);
            }
            // Reached after both a successful call and a logged RemoteException.
            this.owner.onServiceCallDone();
        }
    }
}
