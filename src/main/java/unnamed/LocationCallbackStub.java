/*
 * Binder stub that receives location callbacks under the ILocationCallback descriptor. It decodes
 * each incoming transaction and routes it to onLocationResult or onLocationAvailability, which
 * subclasses implement. asLocationCallback gives back the in-process object when the binder lives
 * locally, and otherwise wraps the binder in a LocationCallbackProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallbackStub extends BinderStub implements LocationRequestCallback {
    public LocationCallbackStub() {
        super("com.google.android.gms.location.ILocationCallback");
    }

    public static LocationRequestCallback asLocationCallback(IBinder iBinder) {
        // A non-null result means the binder lives in this process and implements the interface
        // directly.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        if (queryLocalInterface instanceof LocationRequestCallback) {
            return (LocationRequestCallback) queryLocalInterface;
        }
        return new LocationCallbackProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 carries a LocationResult and code 2 a LocationAvailability; any other code
        // returns false to mark it unhandled.
        if (i == 1) {
            onLocationResult((LocationResult) ParcelCodec.readTyped(parcel, LocationResult.CREATOR));
            return true;
        } else if (i != 2) {
            return false;
        } else {
            onLocationAvailability((LocationAvailability) ParcelCodec.readTyped(parcel, LocationAvailability.CREATOR));
            return true;
        }
    }
}
