/*
 * Client-side binder proxy that forwards map-fragment lifecycle calls to a remote delegate. Each
 * method packs its arguments into a Parcel in a fixed order and sends it under a fixed transaction
 * code, and the remote side must read them back in that same order under that same code. The calls
 * that return data go through e and read the reply Parcel. The rest go through m and read nothing
 * back.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public final class MapFragmentDelegateProxy extends RemoteProxy implements MapFragmentDelegate {
    public MapFragmentDelegateProxy(IBinder iBinder) {
        // The descriptor string names the remote interface and must match the one the remote side
        // declares.
        super(iBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
    }

    @Override
    public final void getMapAsync(MapStateCallback mapStateCallback) throws RemoteException {
        Parcel data = k();
        ParcelUtils.b(data, mapStateCallback);
        m(12, data);
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel data = k();
        ParcelUtils.a(data, bundle);
        m(3, data);
    }

    @Override
    public final ObjectWrapper onCreateView(ObjectWrapper objectWrapper, ObjectWrapper objectWrapper2, Bundle bundle) throws RemoteException {
        Parcel data = k();
        ParcelUtils.b(data, objectWrapper);
        ParcelUtils.b(data, objectWrapper2);
        ParcelUtils.a(data, bundle);
        // The reply carries the created view as a strong binder, which is wrapped back into an
        // ObjectWrapper before the reply is recycled.
        Parcel reply = e(4, data);
        ObjectWrapper view = ObjectWrapper.a.k(reply.readStrongBinder());
        reply.recycle();
        return view;
    }

    @Override
    public final void onDestroy() throws RemoteException {
        m(16, k());
    }

    @Override
    public final void onDestroyView() throws RemoteException {
        m(15, k());
    }

    @Override
    public final void onInflate(ObjectWrapper objectWrapper, GoogleMapOptions googleMapOptions, Bundle bundle) throws RemoteException {
        Parcel data = k();
        ParcelUtils.b(data, objectWrapper);
        ParcelUtils.a(data, googleMapOptions);
        ParcelUtils.a(data, bundle);
        m(2, data);
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        m(9, k());
    }

    @Override
    public final void onPause() throws RemoteException {
        m(6, k());
    }

    @Override
    public final void onResume() throws RemoteException {
        m(7, k());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel data = k();
        ParcelUtils.a(data, bundle);
        // An int flag comes before the state: non-zero means saved state follows and is read into
        // the caller's bundle in place, and zero leaves the bundle unchanged.
        Parcel reply = e(10, data);
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final void onStart() throws RemoteException {
        m(8, k());
    }

    @Override
    public final void onStop() throws RemoteException {
        m(5, k());
    }
}
