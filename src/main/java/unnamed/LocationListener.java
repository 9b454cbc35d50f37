/*
 * Binder interface with one callback receiving a Location, which may throw RemoteException.
 */
package unnamed;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

public interface LocationListener extends IInterface {
    void onLocationChanged(Location location) throws RemoteException;
}
