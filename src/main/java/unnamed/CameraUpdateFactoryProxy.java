/*
 * Client-side binder proxy for the interface named in the constructor: F0 marshals a LatLng and a
 * float into a request and wraps the strong binder read from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactoryProxy extends s51 implements in1 {

    public CameraUpdateFactoryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }


    @Override
    public final vv0 F0(LatLng latLng, float f) throws RemoteException {
        final Parcel data = k();
        u51.a(data, latLng);
        // The float follows the LatLng; a parcel is read sequentially, so the receiving side must
        // read them in this same order.
        data.writeFloat(f);
        // transaction 9 on the remote delegate
        final Parcel reply = e(9, data);
        final vv0 wrapper = vv0.a.k(reply.readStrongBinder());
        reply.recycle();
        return wrapper;

    }
}
