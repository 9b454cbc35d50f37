/*
 * Helper for calling a remote Binder interface. obtainRequestParcel starts a request with the
 * interface token, and the caller writes its arguments into that parcel. transactAndRead then
 * sends it, waits for the reply and rethrows any remote exception. transactOneWay sends it with no
 * reply expected. Both send methods recycle the request parcel, so it must not be used again.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    public final void transactAndRead(int request, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a blocking call that fills reply.
            this.remote.transact(request, data, reply, 0);
            reply.readException();
        } finally {
            // Recycling in finally returns both parcels even when transact or readException
            // throws.
            data.recycle();
            reply.recycle();
        }
    }

    public final void transactOneWay(int request, Parcel data) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY: the call returns without waiting, so no reply parcel
            // is needed.
            this.remote.transact(request, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
