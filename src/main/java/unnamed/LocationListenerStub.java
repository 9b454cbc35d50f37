/*
 * Receives location updates across a Binder as the ILocationListener interface. asInterface hands
 * back the local implementation when the binder lives in this process and otherwise wraps it in a
 * proxy; dispatchTransaction unpacks incoming calls and forwards each location to
 * onLocationChanged.
 */
package unnamed;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LocationListenerStub extends BaseBinderStub implements ILocationListener {
    public LocationListenerStub() {
        super("com.google.android.gms.location.ILocationListener");
    }

    public static ILocationListener asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
        if (queryLocalInterface instanceof ILocationListener) {
            return (ILocationListener) queryLocalInterface;
        }
        return new LocationListenerProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Transaction 1 carries a single location update.
        if (code != 1) {
            // Returning false reports the code as not handled here.
            return false;
        }
        onLocationChanged(ParcelUtils.readNullable(data, Location.CREATOR));
        return true;
    }
}
