/*
 * resetData is a binder call across processes, hence the RemoteException when that call fails.
 */
package unnamed;

import android.os.RemoteException;

/**
 * Play services measurement: the remote measurement service.
 */
public interface MeasurementService {

    void resetData(ServiceRequest request) throws RemoteException;
}
